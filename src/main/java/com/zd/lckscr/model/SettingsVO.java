/*
 * Holds one account's lock-screen, notice, sound, password and weather settings, each as a String.
 * The flag fields have no boolean type or value set here, so their encoding is decided entirely by
 * the code that reads and writes them. Accessors only copy values, and the package-private fields
 * can also be set directly from the same package.
 */
package com.zd.lckscr.model;

public class SettingsVO {
    String accountID;
    /**
     * Each Flg field starts as null on a new instance, which callers have to tell apart from an
     * explicit off value.
     */
    String appLckScrFlg;
    String sysLckScrFlg;
    String noticeFlg;
    String soundFlg;
    String statShowFlg;
    String pwdOpnFlg;
    /**
     * lckScrPwd is kept exactly as given; this class applies no transformation or check to it.
     */
    String lckScrPwd;
    /**
     * needPwdTm is a String, so any time arithmetic on it requires parsing by the caller.
     */
    String needPwdTm;
    String weatherCity;
    /**
     * isDel and the audit fields follow the same String layout as ForRecordVO and TreVO, and are
     * never set automatically.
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

    public String getAppLckScrFlg() {
        return appLckScrFlg;
    }

    public void setAppLckScrFlg(String appLckScrFlg) {
        this.appLckScrFlg = appLckScrFlg;
    }

    public String getSysLckScrFlg() {
        return sysLckScrFlg;
    }

    public void setSysLckScrFlg(String sysLckScrFlg) {
        this.sysLckScrFlg = sysLckScrFlg;
    }

    public String getNoticeFlg() {
        return noticeFlg;
    }

    public void setNoticeFlg(String noticeFlg) {
        this.noticeFlg = noticeFlg;
    }

    public String getSoundFlg() {
        return soundFlg;
    }

    public void setSoundFlg(String soundFlg) {
        this.soundFlg = soundFlg;
    }

    public String getStatShowFlg() {
        return statShowFlg;
    }

    public void setStatShowFlg(String statShowFlg) {
        this.statShowFlg = statShowFlg;
    }

    public String getPwdOpnFlg() {
        return pwdOpnFlg;
    }

    public void setPwdOpnFlg(String pwdOpnFlg) {
        this.pwdOpnFlg = pwdOpnFlg;
    }

    public String getLckScrPwd() {
        return lckScrPwd;
    }

    public void setLckScrPwd(String lckScrPwd) {
        this.lckScrPwd = lckScrPwd;
    }

    public String getNeedPwdTm() {
        return needPwdTm;
    }

    public void setNeedPwdTm(String needPwdTm) {
        this.needPwdTm = needPwdTm;
    }

    public String getWeatherCity() {
        return weatherCity;
    }

    public void setWeatherCity(String weatherCity) {
        this.weatherCity = weatherCity;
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
