/*
 * One entry of ProgrammeDean's ranking list: a user's identity and picture, the int red, winRate
 * and profitRate as text, and notStartRecommend, the nested NotStartRecommend beans for that
 * entry. Nothing is computed here; every value is as the response carried it.
 */
package com.zendedex.beans.programme;

import java.util.List;

public class RankingRecommend {
    private String userID;
    private String nickName;
    private String analystname;
    private String analystLabel;
    /**
     * An int, so an absent key reads as 0.
     */
    private int red;
    /**
     * Kept as Strings, so no arithmetic happens here; parse them before comparing rates, since in
     * text order "9" sorts after "10".
     */
    private String winRate;
    private String profitRate;
    private String pic;
    /**
     * Null when the key is absent, so loops over it must check for null first.
     */
    private List<NotStartRecommend> notStartRecommend;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAnalystname() {
        return analystname;
    }

    public void setAnalystname(String analystname) {
        this.analystname = analystname;
    }

    public String getAnalystLabel() {
        return analystLabel;
    }

    public void setAnalystLabel(String analystLabel) {
        this.analystLabel = analystLabel;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<NotStartRecommend> getNotStartRecommend() {
        return notStartRecommend;
    }

    public void setNotStartRecommend(List<NotStartRecommend> notStartRecommend) {
        this.notStartRecommend = notStartRecommend;
    }
}
