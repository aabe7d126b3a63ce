/*
 * Scroll listener for any AbsListView that reports, on each onScroll call, whether the list sits
 * exactly at its top and whether its last item is in view. It reacts only once it is registered on
 * the list and only while the list has visible children. onScroll fires many times during one
 * scroll, so the listeners can receive the same answer many times over.
 */
package com.norveren.tea.tools;

import android.content.Context;
import android.widget.AbsListView;

public class PutAndDown<T extends AbsListView> implements AbsListView.OnScrollListener {

    private RefreshListener refreshListener;

    private AddMoreListener addMoreListener;

    public T listView;

    private Context context;

    public static final String TAG = " PutAndDown";

    public PutAndDown(T listView, Context context) {
        this.listView = listView;
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (listView != null && listView.getChildCount() > 0) {

            boolean fistVisible = listView.getFirstVisiblePosition() == 0;

            // A partly scrolled first row has a negative top, so both checks are needed to detect
            // the exact top position.
            boolean topOfVisible = listView.getChildAt(0).getTop() == 0;

            Boolean enable = fistVisible && topOfVisible;

            // refresh is only ever called with true; scrolling away from the top sends nothing.
            if (refreshListener != null && enable) {

                //列表已滑到顶部，允许刷新
                refreshListener.refresh(enable);
            }
        }

        if (listView != null && listView.getChildCount() > 0) {

            // With 20 items, 8 visible and last visible position 19, addMore gets true. With 5
            // items all visible, it gets false. With 20 items and last visible position 12,
            // nothing is sent.
            if (totalItemCount > visibleItemCount) {

                if (listView.getLastVisiblePosition() == totalItemCount - 1) {

                    if (addMoreListener != null) {

                        addMoreListener.addMore(true);

                    } else {
                        if (addMoreListener != null) {

                            addMoreListener.addMore(false);

                        }
                    }
                }

            } else {

                if (addMoreListener != null) {

                    addMoreListener.addMore(false);

                }
            }
        }

    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;

    }


    public void setAddMoreListener(AddMoreListener addMoreListener) {
        this.addMoreListener = addMoreListener;

    }

    public interface RefreshListener {

        void refresh(Boolean isUp);

    }

    public interface AddMoreListener {

        void addMore(Boolean isDown);

    }
}
