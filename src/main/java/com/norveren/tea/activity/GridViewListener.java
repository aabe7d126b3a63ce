/*
 * Implements the list scroll callbacks for a grid; both callbacks and the helper have empty
 * bodies, so scrolling triggers no action through this class.
 */
package com.norveren.tea.activity;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

public class GridViewListener implements AbsListView.OnScrollListener {
    public final static String TAG= " GridViewListener";
    private Context context;
    private GridView gridView;

    /** 当滑动状态改变时调用 */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void addfooterview(){
    }

    /** 滚动时调用 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
