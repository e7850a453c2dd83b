package com.zendedex.constant;

/** App-wide switches. */
public class Constants {
    /** Lottery features shown; the remote control (/control/all) turns it off. */
    public static boolean lotteryShow = true;
}
