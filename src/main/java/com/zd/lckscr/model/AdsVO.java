/*
 * Carries the details of one ad together with unlock, timing and sharing counters, as a
 * serializable bag of values with no behaviour of its own. Every getter returns its field
 * unchanged and every setter overwrites it with no validation, so any range, format or consistency
 * rule must be applied by whoever fills the object. Durations and instants are split between int
 * seconds and Strings, and this class never parses or converts between them. Because
 * serialVersionUID is fixed, serialized instances stay readable after compatible field additions,
 * but renaming or retyping a field still changes the serial form.
 */
package com.zd.lckscr.model;

import java.io.Serializable;

/**
 * @描述 广告信息
 **/
public class AdsVO implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = -2165348254115105109L;

    /**
     * 广告主ID
     */
    private String   accountID;
    /**
     * 广告ID
     */
    private int      adsID;
    /**
     * 小图路径
     */
    private String   smallPicture;
    /**
     * 大图路径
     */
    private String   picture;
    /**
     * 标题
     */
    private String   title;
    /**
     * 简介
     */
    private String   summary;
    /**
     * 单次价格
     */
    private int      adsGold;
    /**
     * 份额
     **/
    private int      totleQty;
    /**
     * 本人解锁次数
     */
    private int      unlockNum;

    /**
     * 所需时长(单位：秒）
     */
    private int requiredTm;

    /**
     * 实际健在时长(单位：秒）
     */
    private String usedTime;
    /**
     * 是否已经领取过奖励
     */
    private boolean  isRewarded;
    /**
     * 最终有效时间
     */
    private String endDt;
    /**
     * 剩余时长
     */
    private String remainingTm;

    /**
     * Kept separately from adsID; nothing in this class ties the two ints together, so setting one
     * leaves the other untouched.
     */
    private int    id;
    private int    category;
    /**
     * autoLink and telephone are free-form Strings; no format is checked when they are set.
     */
    private String autoLink;
    private String telephone;
    //1已下载，0未下载
    private int    adsFlg;
    /**
     * adsDldTm and startTm2 are raw Strings; this class neither parses them nor relates them to
     * startDtTm or endDtTm.
     */
    private String adsDldTm;
    private String startTm2;

    /**
     * 广告开始的时间 时分秒
     */
    private String startDtTm;
    /**
     * 广告结束的时间 时分秒
     */
    private String endDtTm;

    /**
     * 已解锁量
     */
    private int useQty;

    /**
     * 分享额度
     */
    private int shareaMount;

    /**
     * 分享所需金币
     */
    private int shareGold;

    /**
     * 已分享的人数
     */
    private int useShare;


    /**
     * useQty is stored independently of totleQty; this class never compares them, so any limit
     * between the two belongs to the caller.
     */
    public int getUseQty() {
        return useQty;
    }

    public void setUseQty(int useQty) {
        this.useQty = useQty;
    }

    /**
     * shareaMount, shareGold and useShare are plain ints with no cross-checks between them; each
     * starts at 0 on a new instance.
     */
    public int getShareaMount() {
        return shareaMount;
    }

    public void setShareaMount(int shareaMount) {
        this.shareaMount = shareaMount;
    }

    public int getShareGold() {
        return shareGold;
    }

    public void setShareGold(int shareGold) {
        this.shareGold = shareGold;
    }

    public int getUseShare() {
        return useShare;
    }

    public void setUseShare(int useShare) {
        this.useShare = useShare;
    }

    public String getStartTm2() {
        return startTm2;
    }

    public void setStartTm2(String startTm2) {
        this.startTm2 = startTm2;
    }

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

    public String getSmallPicture() {
        return smallPicture;
    }

    public void setSmallPicture(String smallPicture) {
        this.smallPicture = smallPicture;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getAdsGold() {
        return adsGold;
    }

    public void setAdsGold(int adsGold) {
        this.adsGold = adsGold;
    }

    public int getTotleQty() {
        return totleQty;
    }

    public void setTotleQty(int totleQty) {
        this.totleQty = totleQty;
    }

    public int getRequiredTm() {
        return requiredTm;
    }

    public void setRequiredTm(int requiredTm) {
        this.requiredTm = requiredTm;
    }

    /**
     * Returned as a String, unlike requiredTm which is an int, so comparing the two needs a
     * conversion that this class does not supply.
     */
    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * Follows the JavaBeans boolean pattern, so bean introspection exposes this as a property
     * named rewarded, not isRewarded, which matters to any serializer or binder keyed on property
     * names.
     */
    public boolean isRewarded() {
        return isRewarded;
    }

    /**
     * Assigns the field without this., which works only because the parameter is named rewarded
     * rather than isRewarded; renaming the parameter to match the field would silently assign it
     * to itself.
     */
    public void setRewarded(boolean rewarded) {
        isRewarded = rewarded;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getRemainingTm() {
        return remainingTm;
    }

    public void setRemainingTm(String remainingTm) {
        this.remainingTm = remainingTm;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getAutoLink() {
        return autoLink;
    }

    public void setAutoLink(String autoLink) {
        this.autoLink = autoLink;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * A new instance reads 0 here until the setter is called, since an int field defaults to zero.
     */
    public int getAdsFlg() {
        return adsFlg;
    }

    public void setAdsFlg(int adsFlg) {
        this.adsFlg = adsFlg;
    }

    public String getAdsDldTm() {
        return adsDldTm;
    }

    public void setAdsDldTm(String adsDldTm) {
        this.adsDldTm = adsDldTm;
    }

    public String getStartDtTm() {
        return startDtTm;
    }

    public void setStartDtTm(String startDtTm) {
        this.startDtTm = startDtTm;
    }

    public String getEndDtTm() {
        return endDtTm;
    }

    public void setEndDtTm(String endDtTm) {
        this.endDtTm = endDtTm;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }
}
