/*
 * Writes error-level log lines under the fixed tag "LogUtils"; a null message is logged as the
 * text "null".
 */
package com.zendedex.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
