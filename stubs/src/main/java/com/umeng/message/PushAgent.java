// Stand-in for the Umeng push PushAgent (not served): keeps settings locally, answers through callbacks.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
        prefs.edit().putBoolean("debug", debug).apply();
    }

    public void setResourcePackageName(String packageName) {
        prefs.edit().putString("resource_package", packageName).apply();
    }

    public void register(final IUmengRegisterCallback callback) {
        // The Umeng SDK gets the device token from its servers and can report failure; this stub
        // makes a random token once, keeps it in preferences, and, like every method here, never
        // calls onFailure.
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean enabled, final IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", enabled).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void addExclusiveAlias(final String alias, String type, final UTrack.ICallBack callback) {
        prefs.edit().putString("alias_" + type, alias).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, alias);
            }
        });
    }
}
