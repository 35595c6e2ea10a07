/*
 * Plain data holder for one message, all fields strings with a plain getter and setter each and no
 * logic.
 */
package com.zd.lckscr.model;

/**
 * 消息中心的消息；字段名与服务器返回的 JSON 键相同。
 */
public class MessageVO {
    private String id;
    private String title;
    private String content;
    /**
     * MessageExpandAdapter treats "1" or "1.0" as a system message and any other value as
     * personal.
     */
    private String type;
    private String sender;
    private String receiver;
    /**
     * Shown as given in both time views; nothing here parses it.
     */
    private String createDtTm;
    /**
     * A value of "0" or "0.0" makes MessageExpandAdapter show the unread prompt.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getCreateDtTm() {
        return createDtTm;
    }

    public void setCreateDtTm(String createDtTm) {
        this.createDtTm = createDtTm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
