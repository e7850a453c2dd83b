/*
 * Stores each value as its String.valueOf text in a private SharedPreferences file named ACache.
 * get builds a new wrapper over that file on every call.
 */
package com.zendedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small persistent key/value cache. */
public class ACache {
    private final SharedPreferences prefs;

    private ACache(Context context) {
        prefs = context.getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    public void put(String key, Object value) {
        prefs.edit().putString(key, String.valueOf(value)).commit();
    }

    public boolean getAsBoolean(String key, boolean defValue) {
        String v = prefs.getString(key, null);
        // Any stored text other than "true" (in any case) reads as false, including "1". Only a
        // missing key gives defValue.
        return v == null ? defValue : Boolean.parseBoolean(v);
    }
}
