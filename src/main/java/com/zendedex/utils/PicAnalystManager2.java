/*
 * Same pick, crop and upload flow as PicAnalystManager: 516 starts a 1:1 crop into a cache copy,
 * and Crop.REQUEST_CROP reports the copy and uploads it on a worker thread. The crop and upload
 * callbacks end in 2, so one class can implement both this IComplete and PicAnalystManager's. The
 * shared file field links the two cutPicture steps, and setActivity must come before cutPicture or
 * selectPic.
 */
package com.zendedex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.ListUtils;
import com.zendedex.ui.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PicAnalystManager2 {

    /**
     * Used for the cache directory, starting the cropper, the OkHttpUtil instance and posting
     * results to the UI thread.
     */
    private Activity activity;

    private String upload_url = "https://app.example:442/oss/upload/pic";

    /**
     * Holds the crop target between the two cutPicture steps and is read on the upload thread.
     */
    private File file;

    private IComplete iComplete;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUploadUrl(String upload_url) {
        this.upload_url = upload_url;
    }

    /**
     * Opens the picker with code 516 if storage read permission is held. Otherwise it only
     * requests permission with code 8257, and the grant arrives through the host's
     * PermissionCallbacks.
     */
    public void startSelectPicture(Activity fActivity) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(fActivity, perms)) {
            if(fActivity != null) {
                IntentUtils.choosePicture(fActivity, 516);
            }
        } else {
            if(fActivity != null) {
                EasyPermissions.requestPermissions(fActivity, "获取系统相册", 8257, perms);
            }
        }
    }

    public void cutPicture(int requestCode, Intent data) {
        switch (requestCode) {
            // picture chosen from the gallery
            case 516:
                // Only the first selected path is cropped and uploaded.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if(ListUtils.isEmpty(list)) {
                    ToastUtils.toastShort("请选择上传图片");
                } else {
                    file = new File(list.get(0));
                    Uri uri = Uri.fromFile(file);
                    // Cropping writes to a copy in the cache, so the upload sends the cropped image
                    // and the chosen file is kept. 100:100 is a 1:1 ratio.
                    file = new File(activity.getCacheDir(), "crop_" + file.getName());
                    new Crop(uri).output(Uri.fromFile(file)).withAspect(100, 100).start(activity);
                }
                break;
            // cropping finished
            case Crop.REQUEST_CROP:
                // Called before the upload begins, so the file has not been sent yet.
                if(iComplete != null) {
                    iComplete.onCropPicComplete2(file);
                }
                uploadFile(upload_url);
                break;
            default:
                break;
        }
    }

    /**
     * Skips the permission check and uses the activity from setActivity.
     */
    public void selectPic() {
        IntentUtils.choosePicture(activity, 516);
    }

    /**
     * The upload call returns the server text synchronously, so it runs on a new thread, and only
     * the outcome goes back to the UI thread.
     */
    private void uploadFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing crop copy ends the thread silently, with no toast and no callback.
                if(file != null && file.exists()) {
                    final String result = OkHttpUtil.getInstance(activity).uploadFile(url, file);
                    final ResultParse parse = new ResultParse(result);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed upload shows the server message; onUploadComplete2 is
                            // called only on success.
                            if(!parse.isSuccess()) {
                                ToastUtils.toastShort(parse.getMsg());
                            } else {
                                if(iComplete != null) {
                                    iComplete.onUploadComplete2(parse);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setiComplete(IComplete iComplete) {
        this.iComplete = iComplete;
    }

    /**
     * The crop and upload methods end in 2, so they cannot clash with PicAnalystManager.IComplete
     * in a class that implements both.
     */
    public interface IComplete extends EasyPermissions.PermissionCallbacks {
        void onCropPicComplete2(File file);

        @Override
        void onPermissionsDenied(int requestCode, List<String> perms);

        @Override
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onUploadComplete2(ResultParse parse);
    }
}
