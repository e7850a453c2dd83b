package com.zendedex.library.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/** String values in the app's default preferences. */
public class PreferenceUtils {

    /** The stored value, or "" when unset. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
