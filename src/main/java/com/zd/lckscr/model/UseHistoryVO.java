/*
 * Holds one gold-gain history entry with origin, amount, time and two status fields, all Strings
 * that the accessors copy unchanged.
 */
package com.zd.lckscr.model;

public class UseHistoryVO {
    private String origin;
    private String gainGold;
    private String gainDtTm;
    /**
     * status and statusflg are stored separately; this class does not keep them consistent with
     * each other.
     */
    private String status;
    private String statusflg;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getGainGold() {
        return gainGold;
    }

    public void setGainGold(String gainGold) {
        this.gainGold = gainGold;
    }

    public String getGainDtTm() {
        return gainDtTm;
    }

    public void setGainDtTm(String gainDtTm) {
        this.gainDtTm = gainDtTm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusflg() {
        return statusflg;
    }

    public void setStatusflg(String statusflg) {
        this.statusflg = statusflg;
    }
}
