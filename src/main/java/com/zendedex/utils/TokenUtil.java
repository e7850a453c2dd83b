/*
 * Persists the login token as a fastjson string under "user_token", with its refresh token also
 * stored as plain text under its own key, and reads the token back by parsing that string.
 * Clearing writes empty strings to both keys instead of removing them.
 */
package com.zendedex.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zendedex.beans.TokenBean;
import com.zendedex.library.parse.JSONParse;
import com.zendedex.library.utils.PreferenceUtils;

/** The stored token and its refresh token ("user_refresh_token"). */
public class TokenUtil {
    private static final String TOKEN = "user_token";
    private static final String REFRESH = "user_refresh_token";

    public static void saveToken(Context context, TokenBean token) {
        // A null token leaves both stored values unchanged instead of clearing them.
        if (token == null) {
            return;
        }
        PreferenceUtils.putString(context, TOKEN, JSON.toJSONString(token));
        PreferenceUtils.putString(context, REFRESH, token.getRefreshToken());
    }

    /** The stored token, or null. */
    public static TokenBean getToken(Context context) {
        // A null context answers null without touching preferences.
        return context == null ? null : JSONParse.jsonToBean(PreferenceUtils.getString(context, TOKEN), TokenBean.class);
    }

    public static void clearToken(Context context) {
        PreferenceUtils.putString(context, TOKEN, "");
        PreferenceUtils.putString(context, REFRESH, "");
    }
}
