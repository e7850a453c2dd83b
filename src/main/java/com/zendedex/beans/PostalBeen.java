package com.zendedex.beans;

/**
 * Three int amounts, 0 until set, and two boolean flags, false until set, with no logic.
 */
public class PostalBeen {
    /**
     * ints, so no fractional amounts can be held.
     */
    private int coupon;
    private int redPackage;
    private int coin;
    /**
     * Stored as given; nothing here derives it from the amounts.
     */
    private boolean canWithdraw;
    private boolean hasAlipay;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getRedPackage() {
        return redPackage;
    }

    public void setRedPackage(int redPackage) {
        this.redPackage = redPackage;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public boolean isHasAlipay() {
        return hasAlipay;
    }

    public void setHasAlipay(boolean hasAlipay) {
        this.hasAlipay = hasAlipay;
    }
}
