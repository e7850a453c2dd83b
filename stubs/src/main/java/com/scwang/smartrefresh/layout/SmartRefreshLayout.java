// Stand-in for SmartRefreshLayout 1.x (not served): refresh and load-more on SwipeRefreshLoadLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendedex.ulib.swiperefreshload.SwipeRefreshLoadLayout;

public class SmartRefreshLayout extends SwipeRefreshLoadLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        setOnLoadMoreListener(listener);
    }

    public void setOnLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                if (enableLoadMore && !loading) {
                    loading = true;
                    listener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public boolean canChildScrollUp() {
        return !enableRefresh || super.canChildScrollUp();
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Only clears the flag that blocks further load-more calls, while the library's finishLoadMore
     * also ends the footer's loading state; until this runs, each later load-more event is
     * dropped.
     */
    @Override
    public void finishLoadMore() {
        loading = false;
    }
}
