/*
 * A centred grey text footer that starts with the pull-up hint. onLoadingMore and onNoMore switch
 * its label.
 */
package com.zendedex.ulib.swiperefreshload.refreshandload;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

/** The list footer: loading more, or nothing more. */
public class SimpleFooterView extends AppCompatTextView {

    public SimpleFooterView(Context context) {
        super(context);
        // 12 dp of vertical padding converted to pixels, which is 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setText("上拉加载更多");
    }

    public void onLoadingMore() {
        setText("正在加载...");
    }

    public void onNoMore() {
        setText("没有更多了");
    }
}
