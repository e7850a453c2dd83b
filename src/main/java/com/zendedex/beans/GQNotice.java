package com.zendedex.beans;

/**
 * Holds an int catalog, a target id, a title and a url, with no logic; catalog starts at 0 and the
 * Strings at null.
 */
public class GQNotice {
    private int catalog;
    /**
     * Text, unlike the int catalog.
     */
    private String targetid;
    private String title;
    private String url;

    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
