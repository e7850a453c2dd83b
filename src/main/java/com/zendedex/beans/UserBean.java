/*
 * A user's profile as ResultParse.parseUserBean builds it from a response body, each field filled
 * by fastjson from the matching JSON key. String fields stay null when their key is absent. The
 * nested UserDetail exists only when the body carries one, so callers must check getUserDetail
 * before reading the level name.
 */
package com.zendedex.beans;

public class UserBean {
    private String id;
    private String nickname;
    private String pic;
    private String mobile;
    private String analyst;
    private String analysttype;
    /**
     * A primitive int, so an absent or null key reads as 0, and "no followers" cannot be told
     * apart from "not sent".
     */
    private int followerCount;
    private String diamondDesc;
    /**
     * Null unless the body carries a userDetail object, so getUserDetail().getLevelName() throws
     * NullPointerException for users sent without one.
     */
    private UserDetail userDetail;

    /** The user's analyst details. */
    public static class UserDetail {
        private String levelName;

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAnalyst() {
        return analyst;
    }

    public void setAnalyst(String analyst) {
        this.analyst = analyst;
    }

    public String getAnalysttype() {
        return analysttype;
    }

    public void setAnalysttype(String analysttype) {
        this.analysttype = analysttype;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public String getDiamondDesc() {
        return diamondDesc;
    }

    public void setDiamondDesc(String diamondDesc) {
        this.diamondDesc = diamondDesc;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
