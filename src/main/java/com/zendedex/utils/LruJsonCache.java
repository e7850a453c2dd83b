/*
 * Holds up to 32 JSON objects in memory under string keys, evicting the least recently used entry
 * when a 33rd key is put. The single instance is shared by every caller of get, so put, read and
 * clear all act on the same entries.
 */
package com.zendedex.utils;

import android.content.Context;
import android.util.LruCache;

import org.json.JSONObject;

/** In-memory LRU cache of JSON objects. */
public class LruJsonCache {
    private static final LruJsonCache INSTANCE = new LruJsonCache();
    /**
     * sizeOf is not overridden, so LruCache counts entries and 32 means 32 objects whatever their
     * size.
     */
    private final LruCache<String, JSONObject> cache = new LruCache<>(32);

    public static LruJsonCache get(Context context) {
        return INSTANCE;
    }

    public void put(String key, JSONObject value) {
        cache.put(key, value);
    }

    /** The cached object, or null. */
    public JSONObject getAsJSONObject(String key) {
        return cache.get(key);
    }

    public void clear() {
        cache.evictAll();
    }
}
