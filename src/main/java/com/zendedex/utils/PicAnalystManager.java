/*
 * Lets a host activity pick one gallery image, crop it to a square copy in its cache and upload
 * that copy. startSelectPicture opens the picker with code 516, or asks for storage read
 * permission with code 8257. The host hands its activity results to cutPicture. On 516 it points
 * the shared file field at the crop target and starts the cropper. On Crop.REQUEST_CROP it reports
 * that file and uploads it on a worker thread, delivering the parsed result on the UI thread.
 * setActivity must be called before cutPicture or selectPic.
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

/**
 * Picks a gallery image, crops it into a copy in the cache, then uploads it to upload_url. cutPicture is
 * fed the request code and result intent that come back to the host activity.
 */
public class PicAnalystManager {

    /**
     * Supplies the cache directory, starts the cropper, gets the OkHttpUtil instance and posts the
     * upload result to its UI thread.
     */
    private Activity activity;

    private String upload_url = "https://app.example:442/oss/upload/pic";

    /**
     * Carries the crop target from the 516 step to the REQUEST_CROP step and is read again on the
     * upload thread.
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
     * When permission is missing, only the request is made; the picker is not opened here after a
     * grant, which reaches the host through its PermissionCallbacks.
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
                // Only the first path is used; if three are returned, the other two are ignored.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if(ListUtils.isEmpty(list)) {
                    ToastUtils.toastShort("请选择上传图片");
                } else {
                    file = new File(list.get(0));
                    Uri uri = Uri.fromFile(file);
                    // The crop goes to a copy in the cache, which is then uploaded; the chosen file
                    // is kept. An aspect of 100:100 means 1:1.
                    file = new File(activity.getCacheDir(), "crop_" + file.getName());
                    new Crop(uri).output(Uri.fromFile(file)).withAspect(100, 100).start(activity);
                }
                break;
            // cropping finished
            case Crop.REQUEST_CROP:
                // Fires before the upload starts; upload success is reported separately through
                // onUploadComplete.
                if(iComplete != null) {
                    iComplete.onCropPicComplete(file);
                }
                // Runs whether or not a callback is set.
                uploadFile(upload_url);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker with no permission check, on the activity given to setActivity.
     */
    public void selectPic() {
        IntentUtils.choosePicture(activity, 516);
    }

    /**
     * The upload call returns the response text directly, so it runs off the UI thread, and only
     * the toast or callback is posted back.
     */
    private void uploadFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the crop copy was never written, the thread ends with no toast and no
                // callback.
                if(file != null && file.exists()) {
                    final String result = OkHttpUtil.getInstance(activity).uploadFile(url, file);
                    final ResultParse parse = new ResultParse(result);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the server's message is shown and no callback is made.
                            if(!parse.isSuccess()) {
                                ToastUtils.toastShort(parse.getMsg());
                            } else {
                                if(iComplete != null) {
                                    iComplete.onUploadComplete(parse);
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

    public interface IComplete extends EasyPermissions.PermissionCallbacks {
        void onCropPicComplete(File file);

        @Override
        void onPermissionsDenied(int requestCode, List<String> perms);

        @Override
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onUploadComplete(ResultParse parse);
    }
}
