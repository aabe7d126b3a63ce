package com.norveren.tealibrary.view.pullandfresh.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.norveren.tealibrary.R;

/**
 * Drives a SwipeRefreshLayout and the ListView or GridView in it. A pull down calls
 * OnSwipeRefreshListener.onfresh(). Load more is off until setLoadMoreEnable(true); while it is on
 * and the list holds items and is scrolled to its end, the footer shows "loading" and
 * OnLoadMoreListener.loadMore() is called once, until loadMoreComplete or setNoMoreData (after
 * which the footer says there is no more). A plain GridView takes no footer, so it only gets the
 * calls. A finished refresh starts paging over.
 */
public class SwipeRefreshHelper {
    private final SwipeRefreshLayout refreshLayout;
    private final AbsListView listView;
    private OnSwipeRefreshListener swipeRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View footer;
    private boolean loadMoreEnable;
    private boolean loading;
    private boolean hasMore = true;

    public SwipeRefreshHelper(SwipeRefreshLayout refreshLayout, AbsListView listView) {
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (first + visible >= total && total > 0) {
                    loadMoreIfWanted();
                }
            }
        });
    }

    private void loadMoreIfWanted() {
        if (loadMoreEnable && hasMore && !loading && loadMoreListener != null
                && !refreshLayout.isRefreshing() && itemCount() > 0) {
            loading = true;
            showFooter();
            // called after the layout pass that saw the end, so the listener may change the list
            listView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.loadMore();
                }
            });
        }
    }

    /** The items of the list's own adapter, without header, footer or filler cells. */
    private int itemCount() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        swipeRefreshListener = listener;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (swipeRefreshListener != null) {
                    swipeRefreshListener.onfresh();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Turning it on (again) adds the footer and allows the next page. */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        loading = false;
        hasMore = true;
        if (enable && footer == null) {
            footer = LayoutInflater.from(listView.getContext())
                    .inflate(R.layout.load_more_footer, listView, false);
            if (listView instanceof ListView) {
                ((ListView) listView).addFooterView(footer, null, false);
            } else if (listView instanceof GridViewWithHeaderAndFooter) {
                ((GridViewWithHeaderAndFooter) listView).addFooterView(footer);
            }
        } else if (!enable && footer != null) {
            if (listView instanceof ListView) {
                ((ListView) listView).removeFooterView(footer);
            } else if (listView instanceof GridViewWithHeaderAndFooter) {
                ((GridViewWithHeaderAndFooter) listView).removeFooterView(footer);
            }
            footer = null;
        }
        showFooter();
    }

    /** Ends a load; hasMore false means the last page has come. */
    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        showFooter();
    }

    public void setNoMoreData() {
        loadMoreComplete(false);
    }

    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
        loadMoreComplete(true);
    }

    /** Shows the refresh spinner and calls onfresh(), as a pull down does. */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        if (swipeRefreshListener != null) {
            swipeRefreshListener.onfresh();
        }
    }

    private void showFooter() {
        if (footer == null) {
            return;
        }
        footer.findViewById(R.id.load_more_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        footer.findViewById(R.id.load_more_none).setVisibility(hasMore ? View.GONE : View.VISIBLE);
    }

    public interface OnSwipeRefreshListener {
        void onfresh();
    }
}
