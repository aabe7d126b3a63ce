/*
 * Shows a list screen for one of two Type values, with pull-down refresh and load more wired to
 * the fragment itself. newInstance stores the type's name in the arguments, and onCreateView reads
 * it back, inflates the layout and builds the views. The two gestures only reset or advance the
 * page counter.
 */
package com.norveren.tea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.LoadingTools;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

public class XiaoXiFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    private LoadingTools loadingTools;
    private SwipeRefreshHelper refreshHelper;
    private RefreshLayout refreshLayout;
    private ListView listView;

    public static final String TAG = " XiaoXiFragment";
    public static final String TYPE = "type";
    private Type thisType;

    /**
     * toString on this enum gives the constant's name, so getType can turn it back into the same
     * constant with valueOf. The key "type" matches the value of TYPE.
     */
    public static XiaoXiFragment newInstance(Type type) {
        Bundle b = new Bundle();
        b.putString("type", type.toString());
        XiaoXiFragment child = new XiaoXiFragment();
        child.setArguments(b);
        return child;
    }

    /**
     * Each constant carries a number, held in num.
     */
    public enum Type {
        XIAOXI(0),
        HUDONG(1);

        private int num;

        Type(int num) {
            this.num = num;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.activity_child_main, container, false);

        // The arguments must hold "type", as newInstance sets them.
        String typeName = getArguments().getString("type");
        thisType = getType(typeName);
        initView(v);

        return v;
    }

    /**
     * Returns null instead of throwing when name is null or names no constant, so thisType may be
     * null.
     */
    private Type getType(String name) {
        Type type = null;
        try {
            type = Type.valueOf(name);
        } catch (Exception e) {
            Log.e("逗儿比", "这是抛异常");
        }
        return type;
    }

    private void initView(View v) {
        refreshLayout = (RefreshLayout) v.findViewById(R.id.child_freshlayout);
        listView = (ListView) v.findViewById(R.id.child_listview);
        // The helper links the refresh layout to the list; both listeners are then set to this
        // fragment.
        refreshHelper = new SwipeRefreshHelper(refreshLayout, listView);
        View loadingView = v.findViewById(R.id.loading);
        loadingTools = new LoadingTools(loadingView);

        refreshHelper.setOnSwipeRefreshListener(this);
        refreshHelper.setOnLoadMoreListener(this);
    }

    @Override
    public void onfresh() {
        // Pull-down refresh starts paging again from page 1.
        page = 1;

    }

    private final int max = 10;
    private int page = 1;

    @Override
    public void loadMore() {
        // Each load more moves the counter one page ahead.
        page++;
    }
}
