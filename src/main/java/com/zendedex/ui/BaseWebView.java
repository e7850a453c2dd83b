package com.zendedex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.zendedex.jsbridge.BridgeWebView;

/** Sets up a page WebView and loads pages into it. */
public class BaseWebView {
    private final BridgeWebView webView;

    public BaseWebView(Context context, BridgeWebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /** params, when given, is a query string added to url. */
    public void loadUrl(String url, String params) {
        if (!TextUtils.isEmpty(params)) {
            url += (url.contains("?") ? "&" : "?") + params;
        }
        webView.loadUrl(url);
    }
}
