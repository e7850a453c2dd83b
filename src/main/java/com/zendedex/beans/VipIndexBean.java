/*
 * VIP state from ResultParse.parseVipIndexData: whether it is open, which reads false when absent,
 * and the end time kept as unparsed text.
 */
package com.zendedex.beans;

public class VipIndexBean {
    private boolean open;
    private String vipEndTime;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
