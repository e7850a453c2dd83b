/*
 * A builder around the android-crop Crop. It collects a source, an output and an optional aspect
 * ratio, then start opens the crop screen for a result. Unless output is called, the output URI is
 * the source itself.
 */
package com.zendedex.ui.crop;

import android.app.Activity;
import android.net.Uri;

/** 裁剪: hands on to android-crop; the result comes back under REQUEST_CROP. */
public class Crop {
    public static final int REQUEST_CROP = com.soundcloud.android.crop.Crop.REQUEST_CROP;

    private final Uri source;
    private Uri output;
    private int aspectX, aspectY;

    public Crop(Uri source) {
        this.source = source;
        this.output = source;
    }

    public Crop output(Uri output) {
        this.output = output;
        return this;
    }

    public Crop withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    public void start(Activity activity) {
        com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(source, output);
        // The ratio is passed on only when both parts are positive, so the default 0:0 leaves the
        // crop free.
        if (aspectX > 0 && aspectY > 0) {
            crop.withAspect(aspectX, aspectY);
        }
        crop.start(activity, REQUEST_CROP);
    }
}
