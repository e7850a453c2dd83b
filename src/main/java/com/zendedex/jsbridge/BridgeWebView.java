package com.zendedex.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView the app's H5 pages are shown in. */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
