package com.zendedex.utils;

import android.util.Log;

public class LogUtil {

    /** Logs msg under the simple class name of who. */
    public static void log(Object who, String msg) {
        Log.d(who == null ? "LogUtil" : who.getClass().getSimpleName(), String.valueOf(msg));
    }
}
