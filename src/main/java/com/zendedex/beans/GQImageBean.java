package com.zendedex.beans;

/**
 * Plain holder of nine fields: two ints that start at 0 and seven Strings that start at null, with
 * no logic.
 */
public class GQImageBean {
    private String id;
    private String pic;
    private int watingtime;
    /**
     * linkType is an int while tabType below is a String, so the two are set and compared
     * differently.
     */
    private int linkType;
    private String tabType;
    /**
     * Stored as given; nothing here checks its form.
     */
    private String url;
    private String title;
    private String content;
    /**
     * Kept as text; nothing here parses it as a time.
     */
    private String updatetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getWatingtime() {
        return watingtime;
    }

    public void setWatingtime(int watingtime) {
        this.watingtime = watingtime;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
