/*
 * Plain data holder for one question with its id, question and answer strings; FaqExpandAdapter
 * reads the question and answer for a row's title and expanded text.
 */
package com.zd.lckscr.model;

/**
 * 常见问题；字段名与服务器返回的 JSON 键相同。
 */
public class FaqVO {
    private String id;
    private String question;
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
