/*
 * One recommendation for a match not yet started, an element of RankingRecommend's
 * notStartRecommend list, which fastjson fills through the setters. It mixes match data, text,
 * counters and payment state. No value here is derived from another, so every field is exactly
 * what the response carried.
 */
package com.zendedex.beans.programme;

public class NotStartRecommend {
    /**
     * The int, long and boolean fields keep 0 or false when their key is absent, while the String
     * fields stay null.
     */
    private int id;
    private String name_JS;
    private String ya;
    private String dx;
    private String spf;
    private int commentCount;
    private String slogan;
    private int read_count;
    private int goodSclass;
    private String homeTeam;
    private String guestTeam;
    /**
     * matchTime and create_time are raw longs; this class applies no unit or time zone, so
     * whatever reads them must know the unit the server sends.
     */
    private long matchTime;
    private long create_time;
    /**
     * Because the default is false, a recommendation whose payed key is missing reads as unpaid.
     */
    private boolean payed;
    private int amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_JS() {
        return name_JS;
    }

    public void setName_JS(String name_JS) {
        this.name_JS = name_JS;
    }

    public String getYa() {
        return ya;
    }

    public void setYa(String ya) {
        this.ya = ya;
    }

    public String getDx() {
        return dx;
    }

    public void setDx(String dx) {
        this.dx = dx;
    }

    public String getSpf() {
        return spf;
    }

    public void setSpf(String spf) {
        this.spf = spf;
    }

    public int getcommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public int getGoodSclass() {
        return goodSclass;
    }

    public void setGoodSclass(int goodSclass) {
        this.goodSclass = goodSclass;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
