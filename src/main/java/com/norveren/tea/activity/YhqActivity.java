/*
 * Shows a paged list of YhqBean.Data rows in a LoaderListView. A SwipeRefreshHelper drives
 * pull-down refresh and load-more. Both paths call postHttp, which posts the current page and a
 * page size of max with a memberId header. Page state lives in the page field: refresh resets it
 * to 1, and load-more increments it before the request. On a "true" status, a refresh replaces the
 * list and re-enables load-more, while a load-more appends rows and switches load-more off when
 * the returned sum is below max. The adapter shares the same list object, so notifyDataSetChanged
 * alone updates the view.
 */
package com.norveren.tea.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.YhqAdapter;
import com.norveren.tea.bean.YhqBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.LoaderListView;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseActivity;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠券页面
 */

public class YhqActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {
    public static final String TAG = " YhqActivity";
    private static final String YhqURL = "bonusList.do?";
    private RefreshLayout refreshLayout;
    private LoaderListView listView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private YhqAdapter yhqAdapter;
    /**
     * This instance is handed to YhqAdapter, so it must be changed in place with clear and addAll,
     * never reassigned.
     */
    private List<YhqBean.Data> list;
    /**
     * Pages are counted from 1. max is sent as the page size and also serves as the threshold for
     * ending load-more.
     */
    private int page = 1;
    private int max = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_yhq_listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.yhq_freshlayout);
        listView = (LoaderListView) findViewById(R.id.yhq_listview);
        list = new ArrayList<>();
        yhqAdapter = new YhqAdapter(this, this.list);
        listView.setAdapter(yhqAdapter);

        mSwipeRefreshHelper = new SwipeRefreshHelper(refreshLayout, listView);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);

        // The first load takes the refresh path with page 1, so the list starts empty and is
        // filled from the first page.
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post().url("https://shop-api.example/api/bonusList.do?")
                .addHeader("memberId", SharedpreferencesTools.get(getApplicationContext(), "user", "memberId"))
                .addParams("max", max + "")
                .addParams("page", page + "")
                .build().execute(new Callback<YhqBean>() {
            @Override
            public YhqBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                YhqBean yhqBean = JSON.parseObject(s, YhqBean.class);
                return yhqBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(YhqBean response, int id) {
                // A status other than "true" leaves the list and the adapter untouched.
                if (response.getStatus().equals("true")) {
                    // A refresh discards all previously loaded pages and allows load-more again,
                    // even if an earlier load-more had turned it off.
                    if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                        page = 1;
                        list.clear();
                        list.addAll(response.getData());
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        // loadMoreComplete(true) is called first, and loadMoreComplete(false)
                        // follows only for a short page.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        list.addAll(response.getData());
                        // sum arrives as a string and null counts as 0. For example, with max 10,
                        // a sum of "7" gives 7 < 10 and turns load-more off, as does a null sum. A
                        // sum of "10" keeps it on.
                        int sum = response.getSum() == null ? 0 : Integer.parseInt(response.getSum());
                        if (sum < max) {
                            mSwipeRefreshHelper.loadMoreComplete(false);
                        }
                    }
                    yhqAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onfresh() {
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void loadMore() {
        // page is advanced before the request, so postHttp sends the next page number. From page
        // 1, a load-more asks for page 2.
        page++;
        postHttp(PullRefresh.REFRESH_UP);
    }
}
