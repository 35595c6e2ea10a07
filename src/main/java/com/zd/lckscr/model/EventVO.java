/*
 * Plain data holder for one event: five string fields, each with a getter and setter and no other
 * logic. Every value, including id, is kept as a string, so callers parse any number themselves.
 */
package com.zd.lckscr.model;

/**
 * 活动（额外收益）；字段名与服务器返回的 JSON 键相同。
 */
public class EventVO {
    private String id;
    private String title;
    private String url;
    private String content;
    private String img;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
