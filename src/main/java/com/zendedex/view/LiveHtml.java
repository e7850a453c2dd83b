package com.zendedex.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 直播页面: the live page shipped in assets, fed with the feeds and match data. */
public class LiveHtml {
    private static final String PAGE = "score_live.html";
    /**
     * Stays null after a failed read, so the next update tries the asset again.
     */
    private static String template;

    private final Activity activity;
    private final WebView webView;

    public LiveHtml(Activity activity, View root) {
        this.activity = activity;
        // Depth-first search through the view tree; the root has to contain a WebView, because the
        // next line uses it.
        this.webView = findWebView(root);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** live, backLive, airLive: the feeds; view: the leading page ("1".."3"); active: "1" while shown. */
    public void updateHtmlWithData(String live, String backLive, String name, String view, String airLive,
                                   String sid, String teams, String matchTime, String time2, String ws, String active) {
        JSONObject data = new JSONObject();
        data.put("live", live);
        data.put("backLive", backLive);
        data.put("name", name);
        data.put("view", view);
        data.put("airLive", airLive);
        data.put("sid", sid);
        data.put("teams", teams);
        data.put("matchTime", matchTime);
        data.put("time2", time2);
        data.put("ws", ws);
        data.put("active", active);
        // "</" would end the page's script element early
        String html = template().replace("/*DATA*/null", data.toJSONString().replace("</", "<\\/"));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    private String template() {
        if (template == null) {
            try (InputStream in = activity.getAssets().open(PAGE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                template = out.toString("UTF-8");
            } catch (IOException e) {
                Log.e("LiveHtml", "missing asset " + PAGE, e);
                // An empty page is loaded, and the template stays uncached.
                return "";
            }
        }
        return template;
    }
}
