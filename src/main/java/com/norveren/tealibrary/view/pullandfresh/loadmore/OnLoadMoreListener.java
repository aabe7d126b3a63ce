package com.norveren.tealibrary.view.pullandfresh.loadmore;

/**
 * Called by SwipeRefreshHelper when the list is scrolled to its end and the next page is wanted.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
