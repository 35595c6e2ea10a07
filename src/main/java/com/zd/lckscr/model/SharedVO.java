/*
 * Groups an account and ad id with the ad's position, login and unlock state, timing, price, title
 * and picture paths. Only currentPosition has a non-default starting value; everything else starts
 * at null, 0 or false until a setter runs. The getters and setters only copy values.
 */
package com.zd.lckscr.model;

public class SharedVO {
    private String accountID;
    /**
     * 广告ID
     */
    private int adsID;

    /**
     * 当前广告的位置
     * 初始值为备用图所在位置 99
     */
    private int currentPosition = 99;

    /**
     * 登录状态
     */
    private boolean loginState;
    /**
     * 广告状态（是否已解锁）
     */
    private boolean adsState;
    /**
     * 广告开始时间、倒计时、结束时间
     */
    private Long startDtTm;
    /**
     * Boxed Long like startDtTm, so it is null until set, and unboxing it into a long while null
     * throws NullPointerException.
     */
    private Long remainingTime;
    /**
     * endDt is a String while the start and remaining times are Long, so combining them needs
     * conversion by the caller.
     */
    private String endDt;
    /**
     * 广告的价格
     */
    private int adsGold;
    /**
     * 广告所需时长
     */
    private int requiredTm;

    /**
     * 广告标题
     */
    private String title;
    /**
     * 小图路径
     */
    private String smallPicturePath;

    /**
     * Full picture path, paired with smallPicturePath; neither is checked for existence or format.
     */
    private String picturePath;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public int getAdsID() {
        return adsID;
    }

    public void setAdsID(int adsID) {
        this.adsID = adsID;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Any int is accepted; nothing here restricts the value, so 99 can be restored or overwritten
     * freely.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * A new instance reports false for both loginState and adsState.
     */
    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public boolean isAdsState() {
        return adsState;
    }

    public void setAdsState(boolean adsState) {
        this.adsState = adsState;
    }

    public Long getStartDtTm() {
        return startDtTm;
    }

    public void setStartDtTm(Long startDtTm) {
        this.startDtTm = startDtTm;
    }

    public Long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(Long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public int getAdsGold() {
        return adsGold;
    }

    public void setAdsGold(int adsGold) {
        this.adsGold = adsGold;
    }

    public int getRequiredTm() {
        return requiredTm;
    }

    public void setRequiredTm(int requiredTm) {
        this.requiredTm = requiredTm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallPicturePath() {
        return smallPicturePath;
    }

    public void setSmallPicturePath(String smallPicturePath) {
        this.smallPicturePath = smallPicturePath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
