/*
 * A frame, built in code, that holds a SwipeRefreshLayout around a RecyclerView. It reports
 * pull-to-refresh and reaching the end of the list to one OnLoadListener. Load-more fires once and
 * again only after complete clears loadingMore, and complete also stops the refresh spinner.
 * setAdapter wraps the caller's adapter in FooterAdapter, which adds footerView as an extra last
 * row and passes on the inner adapter's change notifications. Callers therefore keep notifying
 * their own adapter.
 */
package com.zendedex.ulib.swiperefreshload.refreshandload;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A RecyclerView in a SwipeRefreshLayout with refresh, load-more and a footer. */
public class SwipeRecyclerView extends FrameLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The footer's view type, returned for any position at or past the inner count. An inner
     * adapter returning this same value would be confused with the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private OnLoadListener listener;
    /**
     * loadingMore blocks repeated onLoadMore calls until complete resets it.
     */
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private View footerView;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    // With no listener, nothing would ever call complete, so the spinner is
                    // stopped right away.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count. canScrollVertically(1) being false means the end of
                // the list has been reached, and a refresh in progress holds load-more back.
                if (dy > 0 && loadMoreEnable && !loadingMore && listener != null
                        && !swipeRefreshLayout.isRefreshing() && !rv.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setFooterView(View footer) {
        footerView = footer;
        // The footer becomes a RecyclerView child, so it needs RecyclerView.LayoutParams. A full
        // notify then adds its row if an adapter is already set.
        footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh and load-more in progress. */
    public void complete() {
        // Both states are reset together, whichever of refresh or load-more was running.
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter is wrapped, so getRecyclerView().getAdapter() returns the FooterAdapter, not
        // the caller's adapter.
        recyclerView.setAdapter(new FooterAdapter(adapter));
    }

    /** The given adapter's items followed by the footer view. */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // The footer comes last, so inner positions match outer ones and range notifications
            // pass through unchanged. Moves are passed on as a full change.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // With 5 inner items and a footer the count is 6, and position 5 is the footer.
            return inner.getItemCount() + (footerView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // The footer is a single view instance, and a view can have only one parent, so it is
            // removed from any earlier parent before being wrapped.
            if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound at the footer position. It shows whatever the footer view currently
            // displays.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
