/*
 * Builds an ACTION_SEND intent and opens the system chooser with it. An image, given as a local
 * file path or a Bitmap, is first written to a new file in the cache's share folder. That file is
 * passed as a FileProvider content URI, with read permission granted to the receiving app. If
 * writing the file fails, the share goes out as text only. The text is the content followed by the
 * link on its own line, and the title is used as subject, title extra and chooser heading.
 */
package com.zendedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** 分享: hands title, text, link and a local image to Android's share sheet. */
public class GQShareManager {
    private final Context context;

    public GQShareManager(Context context) {
        this.context = context;
    }

    public void showShare(String title, String content, String img, String url, boolean isLocalImage) {
        Uri image = null;
        // Only a local path is copied. With isLocalImage false, img is not used.
        if (isLocalImage && !TextUtils.isEmpty(img)) {
            try {
                File copy = shareFile(new File(img).getName());
                try (InputStream in = new FileInputStream(img); OutputStream out = new FileOutputStream(copy)) {
                    byte[] buf = new byte[8192];
                    // Copies 8 KB at a time until read reports the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                image = toUri(copy);
            } catch (Exception e) {
                Log.w("GQShareManager", "image not shared: " + img, e);
            }
        }
        share(context, title, content, url, image);
    }

    public void showShare(String title, String content, String img, String url) {
        showShare(title, content, img, url, false);
    }

    /** type names the share's kind; the share sheet lets the user pick the target. */
    public void showShare(Context context, String url, String img, String title, String content, String type) {
        share(context, title, content, url, null);
    }

    public void showShare(String title, String content, String url, Bitmap bitmap) {
        Uri image = null;
        if (bitmap != null) {
            try {
                File file = shareFile("shot.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                image = toUri(file);
            } catch (Exception e) {
                Log.w("GQShareManager", "bitmap not shared", e);
            }
        }
        share(context, title, content, url, image);
    }

    /** A new file under the cache's share/, which the app's FileProvider (manifest) lends to the target. */
    private File shareFile(String name) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        // The millisecond prefix gives repeated shares of the same name separate files. For
        // example, photo.jpg becomes <time>_photo.jpg.
        return new File(dir, System.currentTimeMillis() + "_" + name);
    }

    private Uri toUri(File file) {
        // The authority is the package name plus ".share". It must match a FileProvider that
        // covers the share folder, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".share", file);
    }

    private static void share(Context context, String title, String content, String url, Uri image) {
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(content) ? "" : content);
        if (!TextUtils.isEmpty(url)) {
            // Content "Hi" with url "u" gives "Hi", a newline, then "u". Empty content gives the
            // url alone.
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TITLE, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            // Without this read grant, the receiving app could not open the content URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to start into, so NEW_TASK is
            // required.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
