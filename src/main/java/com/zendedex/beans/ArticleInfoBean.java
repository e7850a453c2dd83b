package com.zendedex.beans;

/**
 * Plain holder of seven fields with getters and setters and no logic; the int id starts at 0 and
 * each String at null.
 */
public class ArticleInfoBean {
    private int id;
    /**
     * Text, the same type as BaseFragment.getUserId's result, unlike the int id of this class.
     */
    private String user_id;
    private String nickname;
    private String name_JS;
    private String homeTeam;
    private String guestTeam;
    /**
     * Stored as given; nothing here trims or checks it.
     */
    private String contentInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName_JS() {
        return name_JS;
    }

    public void setName_JS(String name_JS) {
        this.name_JS = name_JS;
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

    public String getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }
}
