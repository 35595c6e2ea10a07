/*
 * Holds one account's gold summary: counts and gold for two ad groups, other, extra, changed,
 * current and total gold, plus a rank time and audit fields. Every value, numeric or not, is a
 * String, and fields are package-private. No method derives one value from another, so
 * totalAccountGold is not computed from the parts here and any sum must be done by the caller
 * after parsing.
 */
package com.zd.lckscr.model;

public class TreVO {
    String accountID;
    /**
     * littleAdsCount and bigAdsCount are counts held as Strings; a caller adding them must parse
     * both, e.g. "3" and "5" give 8 only after Integer.parseInt, while string concatenation would
     * give "35".
     */
    String littleAdsCount;
    String littleAccountGold;
    String bigAdsCount;
    String bigAccountGold;
    String otherAccountGold;
    String totalAccountGold;
    String extraGold;
    String changeGold;
    /**
     * currentGold is a String here but an int in UsrBaseInfo, so moving it between the two needs
     * conversion.
     */
    String currentGold;
    /**
     * rankDtTm is an unparsed String; ordering by it relies on the caller knowing its format.
     */
    String rankDtTm;
    /**
     * Audit fields are set only through the setters; nothing here fills them on its own.
     */
    String isDel;
    String createDtTm;
    String creator;
    String updateDtTm;
    String updater;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getLittleAdsCount() {
        return littleAdsCount;
    }

    public void setLittleAdsCount(String littleAdsCount) {
        this.littleAdsCount = littleAdsCount;
    }

    public String getLittleAccountGold() {
        return littleAccountGold;
    }

    public void setLittleAccountGold(String littleAccountGold) {
        this.littleAccountGold = littleAccountGold;
    }

    public String getBigAdsCount() {
        return bigAdsCount;
    }

    public void setBigAdsCount(String bigAdsCount) {
        this.bigAdsCount = bigAdsCount;
    }

    public String getBigAccountGold() {
        return bigAccountGold;
    }

    public void setBigAccountGold(String bigAccountGold) {
        this.bigAccountGold = bigAccountGold;
    }

    public String getOtherAccountGold() {
        return otherAccountGold;
    }

    public void setOtherAccountGold(String otherAccountGold) {
        this.otherAccountGold = otherAccountGold;
    }

    public String getTotalAccountGold() {
        return totalAccountGold;
    }

    public void setTotalAccountGold(String totalAccountGold) {
        this.totalAccountGold = totalAccountGold;
    }

    public String getExtraGold() {
        return extraGold;
    }

    public void setExtraGold(String extraGold) {
        this.extraGold = extraGold;
    }

    public String getChangeGold() {
        return changeGold;
    }

    public void setChangeGold(String changeGold) {
        this.changeGold = changeGold;
    }

    public String getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(String currentGold) {
        this.currentGold = currentGold;
    }

    public String getRankDtTm() {
        return rankDtTm;
    }

    public void setRankDtTm(String rankDtTm) {
        this.rankDtTm = rankDtTm;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getCreateDtTm() {
        return createDtTm;
    }

    public void setCreateDtTm(String createDtTm) {
        this.createDtTm = createDtTm;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getUpdateDtTm() {
        return updateDtTm;
    }

    public void setUpdateDtTm(String updateDtTm) {
        this.updateDtTm = updateDtTm;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }
}
