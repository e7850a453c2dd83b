/*
 * Shows a web page in a tab, with JavaScript and DOM storage on and a title that nav_hidden can
 * hide. getInstance fills the public fields, and show applies them once the view exists and again
 * each time the fragment is unhidden. A page loads only when url differs from loadedUrl, so a
 * changed url loads at the next showing while an unchanged one keeps its page as it is.
 */
package com.zendedex.fragments;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendedex.R;
import com.zendedex.app.BaseFragment;
import com.zendedex.beans.GQNavBean;

/** A tab shown as a web page; a changed url is loaded when shown again. */
public class GQWebViewFragment extends BaseFragment {
    public String url;
    public String title;
    public GQNavBean gqNavBean;
    public boolean nav_hidden;

    private WebView webView;
    private TextView tvTitle;
    private String loadedUrl;

    public static GQWebViewFragment getInstance(String url, String title, boolean nav_hidden, GQNavBean nav) {
        GQWebViewFragment fragment = new GQWebViewFragment();
        fragment.url = url;
        fragment.title = title;
        fragment.nav_hidden = nav_hidden;
        fragment.gqNavBean = nav;
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_gq_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_web_title);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            show();
        }
    }

    private void show() {
        // There are no views before initView, and initView calls show itself, so nothing is lost.
        if (webView == null) {
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(nav_hidden ? View.GONE : View.VISIBLE);
        // A null url loads nothing. The comparison uses the untrimmed url, while the load uses the
        // trimmed one.
        if (url != null && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url.trim());
        }
    }
}
