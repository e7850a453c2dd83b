/*
 * Picks a gallery image, crops it to a square copy in the cache and sends it to the feedback
 * upload endpoint. The host calls startSelectPicture, then forwards its activity results to
 * cutPicture. Code 516 starts the crop and Crop.REQUEST_CROP reports the file and starts the
 * upload. The upload goes through OkHttpUtil.uploadFileFeedback on a worker thread, and its parsed
 * result is handled on the UI thread. The file field is shared between those two steps, and
 * setActivity must be called first.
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

public class PicUploadFeedBackManager {

    private Activity activity;

    /**
     * Defaults to the feedback endpoint; setUploadUrl replaces it before the next upload.
     */
    private String upload_url = "https://app.example:442/interface/v3.6/feedback/upload";

    /**
     * Set in the 516 step to the crop target and read at REQUEST_CROP and on the upload thread.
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
     * With storage read permission held, this opens the picker with code 516. Otherwise it asks
     * with code 8257 and leaves the grant to the host's PermissionCallbacks.
     */
    public void startSelectPicture(Activity fActivity) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(fActivity, perms)) {
            if(fActivity != null) {
                IntentUtils.choosePicture(fActivity, 516);
            }
        } else {
            EasyPermissions.requestPermissions(fActivity, "获取系统相册", 8257, perms);
        }
    }

    public void cutPicture(int requestCode, Intent data) {
        switch (requestCode) {
            // picture chosen from the gallery
            case 516:
                // Only the first returned path is used.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if(ListUtils.isEmpty(list)) {
                    ToastUtils.toastShort("请选择上传图片");
                } else {
                    file = new File(list.get(0));
                    Uri uri = Uri.fromFile(file);
                    // The square crop goes to a copy in the cache, which is uploaded; the chosen
                    // file is kept.
                    file = new File(activity.getCacheDir(), "crop_" + file.getName());
                    new Crop(uri).output(Uri.fromFile(file)).asSquare().start(activity);
                }
                break;
            // cropping finished
            case Crop.REQUEST_CROP:
                // Reported before the upload starts; upload success comes later through
                // onUploadComplete.
                if(iComplete != null) {
                    iComplete.onCropPicComplete(file);
                }
                uploadFile(upload_url);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker on the activity from setActivity without checking permission.
     */
    public void selectPic() {
        IntentUtils.choosePicture(activity, 516);
    }

    /**
     * Runs the blocking upload off the UI thread and posts only the outcome back to it.
     */
    private void uploadFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the crop wrote no file, nothing happens: no toast and no callback.
                if(file != null && file.exists()) {
                    final String result = OkHttpUtil.getInstance(activity).uploadFileFeedback(url, file);
                    final ResultParse parse = new ResultParse(result);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure shows the server's message; success is passed to
                            // onUploadComplete.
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
