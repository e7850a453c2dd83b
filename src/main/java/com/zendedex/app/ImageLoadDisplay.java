package com.zendedex.app;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Image display through Universal Image Loader (set up by MApplication). */
public class ImageLoadDisplay {

    /** A head picture from url; defaultRes while loading, on failure and for no url. */
    public static void displayHead(ImageView view, String url, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void displayLocal(ImageView view, String path) {
        ImageLoader.getInstance().displayImage("file://" + path, view);
    }
}
