package com.zendedex.beans;

/**
 * Holds an int id, a title, a nickname and an int amount, with no logic; the ints start at 0 and
 * the Strings at null.
 */
public class ArticleModelBean {
    private int id;
    private String title;
    private String nickname;
    /**
     * An int, so only whole numbers can be held.
     */
    private int amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
