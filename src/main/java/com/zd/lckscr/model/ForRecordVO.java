/*
 * Holds one exchange record, with every value, including gold and money amounts and the status,
 * kept as a String. Fields have package access, so classes in this package can bypass the getters
 * and setters, which themselves only copy values. Unlike AdsVO it does not implement Serializable,
 * so it cannot be written with Java object serialization.
 */
package com.zd.lckscr.model;

public class ForRecordVO {
    String id;
    String accountID;
    String exchangeDtTm;
    String exchangeChannel;
    /**
     * exchangeGold and exchangeMoney are Strings, so arithmetic or comparison needs parsing first,
     * and a null or non-numeric value surfaces only at that point in the caller.
     */
    String exchangeGold;
    String exchangeMoney;
    String exchangeAccount;
    String exchangeName;
    /**
     * exchangeID is distinct from id; the class keeps no link between them.
     */
    String exchangeID;
    /**
     * isDel and the four audit fields after it are filled only by callers; nothing here stamps
     * times or users on create or update.
     */
    String isDel;
    String createDtTm;
    String creator;
    String updateDtTm;
    String updater;
    /**
     * status is free text with no fixed set of values defined in this class.
     */
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getExchangeDtTm() {
        return exchangeDtTm;
    }

    public void setExchangeDtTm(String exchangeDtTm) {
        this.exchangeDtTm = exchangeDtTm;
    }

    public String getExchangeChannel() {
        return exchangeChannel;
    }

    public void setExchangeChannel(String exchangeChannel) {
        this.exchangeChannel = exchangeChannel;
    }

    public String getExchangeGold() {
        return exchangeGold;
    }

    public void setExchangeGold(String exchangeGold) {
        this.exchangeGold = exchangeGold;
    }

    public String getExchangeMoney() {
        return exchangeMoney;
    }

    public void setExchangeMoney(String exchangeMoney) {
        this.exchangeMoney = exchangeMoney;
    }

    public String getExchangeAccount() {
        return exchangeAccount;
    }

    public void setExchangeAccount(String exchangeAccount) {
        this.exchangeAccount = exchangeAccount;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public void setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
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
