package com.zendedex.library.app;

/** Facts about the installed app, filled by MApplication at start. */
public class DAppInfo {
    public static String appVersionName = "";
}
