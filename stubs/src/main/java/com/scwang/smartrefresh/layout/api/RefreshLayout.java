// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served): the called members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);
}
