/*
 * Index information from ResultParse.parseIndexInfoBean, carrying only the ver string.
 */
package com.zendedex.beans.pageBean;

public class IndexInfoBean {
    private String ver;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
