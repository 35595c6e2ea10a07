/*
 * Holds one piece of user feedback, its type and its creation time as Strings, with fields left
 * package-private so same-package code can read or write them without the accessors.
 */
package com.zd.lckscr.model;

public class FeedbackVO {
    String usrFeedback;
    String usrFeedbackType;

    String createDtTm;

    public String getCreateDtTm() {
        return createDtTm;
    }

    public void setCreateDtTm(String createDtTm) {
        this.createDtTm = createDtTm;
    }

    public String getUsrFeedback() {
        return usrFeedback;
    }

    public void setUsrFeedback(String usrFeedback) {
        this.usrFeedback = usrFeedback;
    }

    public String getUsrFeedbackType() {
        return usrFeedbackType;
    }

    public void setUsrFeedbackType(String usrFeedbackType) {
        this.usrFeedbackType = usrFeedbackType;
    }
}
