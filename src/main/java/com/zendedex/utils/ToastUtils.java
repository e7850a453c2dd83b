/*
 * Shows short or long toasts with the application context by posting them to the main looper, so
 * callers on any thread can use it. Nothing is shown before the application instance exists, or
 * when the text is null or empty.
 */
package com.zendedex.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendedex.MApplication;

/** Toasts from any thread; an empty text shows nothing. */
public class ToastUtils {

    public static void toastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id is resolved through the application, so before the instance exists the call
     * is dropped.
     */
    public static void toastShort(int resId) {
        MApplication app = MApplication.getInstance();
        if (app != null) {
            show(app.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void toastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        final MApplication app = MApplication.getInstance();
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is built on the main thread even when show is called from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, duration).show();
            }
        });
    }
}
