/*
 * Asks the server for a newer build and offers it. checkUpdate sends the device type and running
 * version name to the update address without blocking. The callback compares the answer's
 * versionCode with the installed code from the package manager; when the answer is greater, a
 * dialog's confirm button opens its url in any app that can view it. A parse failure goes through
 * onFailure, so showLatest governs both the failure and the up-to-date toasts.
 */
package com.zendedex.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;
import com.zendedex.library.app.DAppInfo;
import com.zendedex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/** Version check: a newer server version is offered in a dialog that opens its url. */
public class GQAppUpdate {

    /** showLatest: also say so when there is nothing newer or the check fails. */
    public static void checkUpdate(final BaseActivity activity, final boolean showLatest) {
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        params.put("version", DAppInfo.appVersionName);
        OkHttpUtil.getInstance(activity).getString(AppHost.URL_COMM_UPDATE, params, new OkHttpUtil.OnOkHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null result covers an answer that ResultParse cannot turn into a JSONObject.
                JSONObject latest = new ResultParse(response).parseT(JSONObject.class);
                if (latest == null) {
                    onFailure("");
                } else if (latest.getIntValue("versionCode") > installedCode(activity)) {
                    // The answer arrives later; a finishing activity gets no dialog, since it has
                    // no usable window.
                    if (!activity.isFinishing()) {
                        offer(activity, latest);
                    }
                } else if (showLatest) {
                    ToastUtils.toastShort("已是最新版本");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (showLatest) {
                    ToastUtils.toastShort("检查更新失败");
                }
            }
        });
    }

    private static int installedCode(BaseActivity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 makes any positive server versionCode count as newer.
            return 0;
        }
    }

    private static void offer(final BaseActivity activity, final JSONObject latest) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + latest.getString("versionName"))
                .setMessage(latest.getString("content"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // String.valueOf turns a missing url into the text "null" rather than
                            // passing null to Uri.parse.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(latest.getString("url")))));
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.toastShort("无法打开下载地址");
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
