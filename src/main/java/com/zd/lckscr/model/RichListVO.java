/*
 * Plain data holder for one ranking row: six string fields with plain getters and setters. Gold,
 * score and rank are strings too, so they must be parsed before any arithmetic or numeric sorting.
 */
package com.zd.lckscr.model;

/**
 * 富豪榜/积分榜的一行；字段名与服务器返回的 JSON 键相同。
 */
public class RichListVO {
    private String accountID;
    private String nicknm;
    private String headPic;
    private String gold;
    private String score;
    /**
     * Compared as text, "10" would sort before "9".
     */
    private String rank;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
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

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
