package com.zendedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendedex.activity.GQUserCenter3Activity;
import com.zendedex.activity.GQUserLoginActivity;
import com.zendedex.picker.ImagePickerActivity;

/** Opens the app's screens. */
public class IntentUtils {

    public static void gotoActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /** For result when context is an activity (the result comes back to that activity). */
    public static void gotoActivityWithRequest(Context context, Class<?> cls, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, cls), requestCode);
        } else {
            gotoActivity(context, cls);
        }
    }

    public static void gotoLoginActivity(Context context) {
        gotoActivity(context, GQUserLoginActivity.class);
    }

    /** The analyst page of userId. */
    public static void gotoUserCenter(Context context, String userId, String nickName) {
        Intent intent = new Intent(context, GQUserCenter3Activity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userNick", nickName);
        intent.putExtra("style", "1");
        start(context, intent);
    }

    /** The image picker; it answers requestCode with the chosen paths under "select_result". */
    public static void choosePicture(Context context, int requestCode) {
        gotoActivityWithRequest(context, ImagePickerActivity.class, requestCode);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
