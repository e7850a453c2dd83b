// Stand-in for Umeng analytics (not served): records each call in the log and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "profile sign-in " + userId);
    }
}
