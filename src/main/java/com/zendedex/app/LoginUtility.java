/*
 * Keeps the signed-in user as JSON text, and other string settings, in one private
 * SharedPreferences file reached through the application instance. Signing out writes "" under the
 * user key. Reading parses the stored text back into a UserBean, and isLogin is true only when
 * that gives non-null. While the application instance is null, reads give "" and writes do
 * nothing.
 */
package com.zendedex.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zendedex.MApplication;
import com.zendedex.beans.UserBean;
import com.zendedex.library.parse.JSONParse;

/** The signed-in user and the local settings, in the "saveScoreSettings" preferences. */
public class LoginUtility {
    private static final String FILE = "saveScoreSettings";
    private static final String USER = "login_user";

    private static SharedPreferences prefs() {
        Context context = MApplication.getInstance();
        // Null before the application instance exists; every caller checks for it.
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return getLoginUserBean() != null;
    }

    /** The signed-in user, or null. */
    public static UserBean getLoginUserBean() {
        return JSONParse.jsonToBean(getLocalInfo(USER), UserBean.class);
    }

    public static UserBean getLoginUser() {
        return getLoginUserBean();
    }

    /** Signs user in; null signs out. */
    public static void setLoginUserBean(UserBean user) {
        // JSON.toJSONString serialises the user through its getters.
        saveLocalInfo(USER, user == null ? "" : JSON.toJSONString(user));
    }

    public static void clearLoginUser() {
        setLoginUserBean(null);
    }

    /** The stored value, or "" when unset. */
    public static String getLocalInfo(String key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(key, "");
    }

    public static void saveLocalInfo(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // commit writes on the calling thread and returns whether it succeeded; that result is
            // ignored.
            p.edit().putString(key, value).commit();
        }
    }
}
