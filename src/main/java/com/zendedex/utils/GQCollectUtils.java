/*
 * Keeps one shared instance that flips whether a schedule is followed. changeCollect takes the
 * current state and may show a toast. It posts the scheduleId to the del or add endpoint through
 * OkHttpUtil, then tells each listener the new state and returns it. The new state is reported
 * before the request finishes, and the request callbacks only log, so a failed request changes
 * nothing callers were told.
 */
package com.zendedex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendedex.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class GQCollectUtils {

    /**
     * Created by the first getInstance call and shared after that.
     */
    public static GQCollectUtils mInstance;

    private List<String> collects = new ArrayList<>();

    private List<onCollectChangeListener> mListeners = new ArrayList<>();

    private GQCollectUtils() {
    }

    public static GQCollectUtils getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new GQCollectUtils();
        }
        return mInstance;
    }

    /**
     * Returns the live list itself, so a caller's changes are seen by every other user of the
     * singleton.
     */
    public List<String> getCollects() {
        return collects;
    }

    /**
     * isCollect is the state before the call: true unfollows and false follows. For example,
     * changeCollect(true, "42", false, ctx) sends the del request for 42, calls each listener with
     * false and returns false.
     */
    public boolean changeCollect(boolean isCollect, String scheduleId, boolean isShowToast, Context context) {
        boolean attSign;
        if(isCollect ) {
            if(isShowToast) {
                ToastUtils.toastLong("关注已取消");
            }
            attSign = false;
            OkHttpUtil.getInstance(context).post("https://app.example:442/interface/v3.6/attentionSchedule/del?scheduleId=" + scheduleId, null, new OkHttpUtil.OnOkHttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.i("tag", "关注取消成功!!!");
                }

                @Override
                public void onFailure(String response) {
                    Log.i("tag", "关注取消失败!!!");
                }
            });
        } else {
            // Only the follow path checks the id. An empty id or the text "null" returns false
            // with no toast, request or listener call.
            if(TextUtils.isEmpty(scheduleId) || scheduleId.equals("null")) return false;
            attSign = true;
            if(isShowToast) {
                ToastUtils.toastLong("关注成功");
            }
            OkHttpUtil.getInstance(context).post("https://app.example:442/interface/v3.6/attentionSchedule/add?scheduleId=" + scheduleId, null, new OkHttpUtil.OnOkHttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.i("tag", "关注成功!!!");
                }

                @Override
                public void onFailure(String response) {
                    Log.i("tag", "关注失败!!!");
                }
            });
        }
        // Runs on the caller's thread once per registration, so a listener added twice is called
        // twice.
        for(onCollectChangeListener listener:mListeners) {
            listener.onCollectChange(attSign);
        }
        return attSign;
    }

    public void addCollectChangeListener(onCollectChangeListener listener) {
        mListeners.add(listener);
    }

    /** A screen that added a listener removes it when it goes, so the singleton holds it no longer. */
    public void removeCollectChangeListener(onCollectChangeListener listener) {
        mListeners.remove(listener);
    }

    public boolean changeCollect(String scheduleId, boolean isShowToast, Context context) {
        return false;
    }

    public interface onCollectChangeListener {
        void onCollectChange(boolean isCollect);
    }

}
