/*
 * Reads and writes single values in the app's private preferences file "config". Each write opens
 * its own editor and commits synchronously, so the call returns only after the value is stored and
 * any later read sees it.
 */
package com.zendedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in the app's "config" preferences. */
public class SharedPreferenceUtils {

    /**
     * Looked up again on every call; the platform hands back the same SharedPreferences object for
     * the same name, so this costs little.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when unset. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * defValue is returned when the key is unset.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
