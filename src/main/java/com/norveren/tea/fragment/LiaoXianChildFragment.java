/*
 * Shows a layout that holds a list and a refresh layout, and registers this fragment as the
 * refresh layout's listener. initView finds both views, and initData then attaches the listener.
 */
package com.norveren.tea.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.norveren.tea.R;
import com.norveren.tea.adapter.AcLvAdapter;
import com.norveren.tea.tea.view.RefreshLayout;

public class LiaoXianChildFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = " LiaoXianChildFragment";
    private ListView activeLv;
    private RefreshLayout refreshLayout;

    private int page = 1;
    private int oralPage = 1;
    private final String MAX = "10";
    private AcLvAdapter acLvAdapter;

    public static LiaoXianChildFragment newInstance(String url) {
        Bundle args = new Bundle();

        LiaoXianChildFragment fragment = new LiaoXianChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_liaoxian_child;
    }

    @Override
    protected void initView() {
        // initData dereferences refreshLayout, so this lookup has to happen before initData runs.
        activeLv = byView(R.id.active_lv);
        refreshLayout = byView(R.id.bushiness_freshLayout);
    }

    @Override
    protected void initData() {
        // From this point, pull-to-refresh gestures on the layout are passed to onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

    }
}
