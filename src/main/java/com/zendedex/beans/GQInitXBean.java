package com.zendedex.beans;

import java.util.List;

/**
 * Top-level holder of an int version, a currency string, a flag and the tab-bar list; nothing here
 * validates any of them.
 */
public class GQInitXBean {
    private int ver;
    private String currency;
    private boolean showbut;
    /**
     * Null until set, so a missing list differs from an empty one; the list is stored and returned
     * as given.
     */
    private List<GQTabBarBean> tabBar;

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isShowbut() {
        return showbut;
    }

    public void setShowbut(boolean showbut) {
        this.showbut = showbut;
    }

    public List<GQTabBarBean> getTabBar() {
        return tabBar;
    }

    public void setTabBar(List<GQTabBarBean> tabBar) {
        this.tabBar = tabBar;
    }
}
