/*
 * Holds a user's profile, current ad, rank and gold counters in one mutable object whose private
 * fields are reached only through plain getters and setters. Counters are ints starting at 0,
 * while adTime, rank and old are Strings, so no arithmetic is done here. No method relates
 * totalAccountGold to mmoney, emoney or omeony, so changing one leaves the others as they were.
 */
package com.zd.lckscr.model;

public class UsrBaseInfo {
    /**
     * accountID is a String here, matching the other model classes that carry the same field.
     */
    private String accountID;
    /** 电话 */
    private String tel;
    /**昵称**/
    private String nicknm;
    /** 头像*/
    private String headPic;
    /**
     *  本人解锁的广告数量
     */
    private int unlockNum;
    /**
    当前宣传的广告ID
     */
    private int adsID;
    /**
    宣传时长(秒）
     */
    private String adTime;
    /** 用户等级*/
    private String rank;
    /** 现有金币*/
    private int currentGold;
    /** 解锁自己的广告获得金币**/
    private int mmoney;
    /** 解锁他人的广告获得金币**/
    private int emoney;
    /** 被解锁获得金币**/
    private int omeony;
    /** 广告被解锁次数**/
    private int outmeony;
    /**
     * 总获得金数
     */
    private int totalAccountGold;
    /**
     * 性别
     */
    private int gender;
    /**
     * 背景图片
     */
    private int titlePagePic;
    /**
     * 年龄
     */
    private String old;

    /**
     * 职业
     */
    private String profession;

    /**
     * 婚姻
     */
    private String marry;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNicknm() {
        return nicknm;
    }

    public void setNicknm(String nicknm) {
        this.nicknm = nicknm;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }


    /**
     * A new instance reads 0 for adsID, and the int type cannot hold null, so an unset ad and ad
     * id 0 look the same.
     */
    public int getAdsID() {
        return adsID;
    }

    public void setAdsID(int adsID) {
        this.adsID = adsID;
    }

    /**
     * adTime is returned as a String even though the counters around it are ints; callers parse it
     * before any timing arithmetic.
     */
    public String getAdTime() {
        return adTime;
    }

    public void setAdTime(String adTime) {
        this.adTime = adTime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(int currentGold) {
        this.currentGold = currentGold;
    }

    public int getMmoney() {
        return mmoney;
    }

    public void setMmoney(int mmoney) {
        this.mmoney = mmoney;
    }

    public int getEmoney() {
        return emoney;
    }

    public void setEmoney(int emoney) {
        this.emoney = emoney;
    }

    public int getOmeony() {
        return omeony;
    }

    public void setOmeony(int omeony) {
        this.omeony = omeony;
    }

    /**
     * outmeony is an int counter and, like the gold fields, accepts negatives or any other value
     * without check.
     */
    public int getOutmeony() {
        return outmeony;
    }

    public void setOutmeony(int outmeony) {
        this.outmeony = outmeony;
    }

    public int getTotalAccountGold() {
        return totalAccountGold;
    }

    public void setTotalAccountGold(int totalAccountGold) {
        this.totalAccountGold = totalAccountGold;
    }

    /**
     * gender is an int defaulting to 0; this class defines no meaning for its values.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * titlePagePic is an int while headPic is a String; the two picture fields are not
     * interchangeable.
     */
    public int getTitlePagePic() {
        return titlePagePic;
    }

    public void setTitlePagePic(int titlePagePic) {
        this.titlePagePic = titlePagePic;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getMarry() {
        return marry;
    }

    public void setMarry(String marry) {
        this.marry = marry;
    }
}
