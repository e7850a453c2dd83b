package com.zendedex.beans;

/**
 * One entry of GQInitXBean's tabBar: a title, a url, two image strings, an int loadH5, a flag, a
 * GQNavBean and a className, held without logic.
 */
public class GQTabBarBean {
    private String title;
    private String url;
    private String defaultImage;
    private String selectImage;
    /**
     * An int rather than a boolean, so values other than 0 and 1 can be stored.
     */
    private int loadH5;
    private boolean nav_hidden;
    /**
     * GQNavBean is Serializable but this class is not, so only nav can go into an intent or bundle
     * on its own.
     */
    private GQNavBean nav;
    /**
     * Plain text; nothing here checks that it names a class.
     */
    private String className;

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

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getSelectImage() {
        return selectImage;
    }

    public void setSelectImage(String selectImage) {
        this.selectImage = selectImage;
    }

    public int getLoadH5() {
        return loadH5;
    }

    public void setLoadH5(int loadH5) {
        this.loadH5 = loadH5;
    }

    public boolean isNav_hidden() {
        return nav_hidden;
    }

    public void setNav_hidden(boolean nav_hidden) {
        this.nav_hidden = nav_hidden;
    }

    public GQNavBean getNav() {
        return nav;
    }

    public void setNav(GQNavBean nav) {
        this.nav = nav;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
