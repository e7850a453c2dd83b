package com.zendedex.beans;

/** A pager tab: its id and position follow the list order, so only the name is kept. */
public class GQPagerTitleBean {
    private final String titleName;

    public GQPagerTitleBean(int id, String titleName, int position) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }
}
