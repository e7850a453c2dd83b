/*
 * Extends SwipeRefreshLayout so that both refresh and load-more depend on the content under the
 * finger. Each touch down records the point and arms one load-more. After the finger moves up past
 * the touch slop, every move or scroll change checks whether the content under that point can
 * scroll further down. If it cannot, loadMore fires once until the next touch down.
 * canChildScrollUp uses the same hit test upward.
 */
package com.zendedex.ulib.swiperefreshload;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Pull-to-refresh plus load-more when the content is pulled or flung past its end. */
public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {

    public interface LoadMoreListener {
        void loadMore();
    }

    private LoadMoreListener loadMoreListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * armed allows one loadMore per gesture. draggedUp stays true from an upward drag past the
     * slop until the next touch down, so the scroll watcher can also fire during the fling that
     * follows.
     */
    private boolean armed, draggedUp;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (draggedUp) {
                tryLoadMore();
            }
        }
    };

    public SwipeRefreshLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            armed = true;
            draggedUp = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            draggedUp = true;
            tryLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void tryLoadMore() {
        // Blocked while a refresh runs, and allowed only when nothing under the down point can
        // scroll further down (dir 1).
        if (armed && loadMoreListener != null && !isRefreshing() && !canScroll(this, downX, downY, 1)) {
            armed = false;
            loadMoreListener.loadMore();
        }
    }

    @Override
    public boolean canChildScrollUp() {
        return canScroll(this, downX, downY, -1);
    }

    /** Whether a shown view under (x, y), given in group's coordinates, can scroll in direction dir. */
    private static boolean canScroll(ViewGroup group, float x, float y, int dir) {
        // Walks the children from last to first. Any visible child under the point that can scroll
        // in dir, by itself or through a descendant, makes the result true.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            // a collapsed app bar opens before the page may be refreshed
            if (dir < 0 && child instanceof AppBarLayout && child.getTop() < 0) {
                return true;
            }
            // Moves the point into the child's coordinates, including the group's own scroll. With
            // x 30, child left 10 and no scroll, the result is 20.
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(dir)
                    || child instanceof ViewGroup && canScroll((ViewGroup) child, cx, cy, dir)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
