package com.zendedex.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendedex.R;
import com.zendedex.app.BaseActivity;
import com.zendedex.utils.ShareUtil;

/** Web page screen: extras "url", "title", "nav_hidden" and "isCanShare". */
public class GQWebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_share)
    TextView tvShare;

    private String url;
    private String title;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_web_view;
    }

    @Override
    public int getLayoutRoot() {
        return "true".equals(getIntent().getStringExtra("nav_hidden")) ? -1 : super.getLayoutRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        tvShare.setVisibility(getIntent().getBooleanExtra("isCanShare", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void bindDataToView() {
        setTitle(title == null ? "" : title);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url.trim());
        }
    }

    @OnClick(R.id.tv_share)
    void onShare() {
        String shareUrl = extra("shareUrl", url);
        String shareTitle = extra("shareTitle", TextUtils.isEmpty(title) ? webView.getTitle() : title);
        ShareUtil.getInstance().shareMainPage(this, shareTitle, extra("shareContent", shareTitle),
                extra("shareImage", ShareUtil.URL_LOGO), shareUrl);
    }

    private String extra(String key, String fallback) {
        String value = getIntent().getStringExtra(key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
