/*
 * Lists stores matching a search title, with pull-to-refresh and paging. initData, which needs the
 * views bound by initView, builds the adapter over list, reads title from the arguments and loads
 * page 1. After that, onfresh and loadMore call postHttp with REFRESH_DOWN or REFRESH_UP. The
 * callback replaces the list, appends to it, or rolls page back to oralPage, ending the refresh
 * and load-more indicators each time. Tapping a row opens DianPuActivity for that store.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.DianPuActivity;
import com.norveren.tea.adapter.BusinessListAdapter;
import com.norveren.tea.bean.BusinessListBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultDianpuFragment extends AbsBaseFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {


    private ListView searchListView;
    private RefreshLayout refreshLayout;
    private SwipeRefreshHelper refreshHelper;
    private List<BusinessListBean.Data> list;
    private BusinessListAdapter businessListAdapter;
    private String title;
    private final String BUSINESS_LIST = "storeList.do?";
    /**
     * page is the page being requested, and oralPage is the last page that load-more committed; a
     * failed request sets page back to oralPage.
     */
    private int page = 1;
    private int oralPage = 1;
    /**
     * The page size is sent as max. It is kept as a String because addParams takes strings, and
     * postHttp parses it to 10 to detect the last page.
     */
    private final String MAX = "10";
    private int filtratee = 1;


    public static SearchResultDianpuFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        SearchResultDianpuFragment fragment = new SearchResultDianpuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_search_dianpu;
    }

    @Override
    protected void initView() {
        searchListView = (ListView) byView(R.id.search_result_lv);
        refreshLayout = (RefreshLayout) byView(R.id.bushiness_freshLayout);
    }

    @Override
    protected void initData() {
        // Needs refreshLayout and searchListView from initView, so initView must have run first.
        refreshHelper = new SwipeRefreshHelper(refreshLayout, searchListView);
        list = new ArrayList<>();
        businessListAdapter = new BusinessListAdapter(getContext(), list);
        searchListView.setAdapter(businessListAdapter);
        searchListView.setOnItemClickListener(this);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnLoadMoreListener(this);
        refreshHelper.setOnSwipeRefreshListener(this);
        // Assumes creation through newInstance, which puts title into the arguments; the value is
        // sent with every request.
        title = getArguments().getString("title");
        postHttp(PullRefresh.REFRESH_DOWN);
        // Replaces the listener set above, so row taps reach this anonymous listener and the empty
        // onItemClick override never runs.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly, because the adapter is built over this same list
                // object.
                intent.putExtra("dianpuId", list.get(position).getStoreId());
                intent.setClass(getContext(), DianPuActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /*
    请求数据
     */
    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post()
                .url("http://www.shop.example/api/" + BUSINESS_LIST)
                .addParams("page", page + "")
                .addParams("filtratee", filtratee + "")
                .addParams("title", title)
                .addParams("max", MAX)
                .build()
                .execute(new Callback<BusinessListBean>() {
                    @Override
                    public BusinessListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        BusinessListBean bean = JSON.parseObject(s, BusinessListBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        page = oralPage;
                        refreshHelper.refreshComplete();
                        refreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(BusinessListBean response, int id) {
                        if (response.getStatus().equals("true")) {
                            if (response.getData() != null) {
                                // A refresh replaces the whole contents and leaves the page
                                // counters as onfresh set them.
                                if (pullRefresh == PullRefresh.REFRESH_DOWN) {

                                    refreshHelper.refreshComplete();
                                    list.clear();
                                    list.addAll(response.getData());

                                } else if (pullRefresh == PullRefresh.REFRESH_UP) {
                                    refreshHelper.loadMoreComplete(true);
                                    // Example: after pages 1 and 2, oralPage is 2; loadMore asks
                                    // for page 3, and on success both counters become 3.
                                    oralPage = oralPage + 1;
                                    page = oralPage;
                                    list.addAll(response.getData());
                                    // A short page ends paging: with MAX at 10, a reply of 7
                                    // stores calls setNoMoreData.
                                    if (response.getData().size() < Integer.parseInt(MAX)) {
                                        refreshHelper.setNoMoreData();
                                    }
                                }

                                businessListAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // Reached when status isn't "true" or data is null; like onError, it
                        // undoes the increment made by loadMore and stops both indicators.
                        page = oralPage;
                        refreshHelper.refreshComplete();
                        refreshHelper.loadMoreComplete(true);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void loadMore() {
        // Advances page before posting; the postHttp callback either commits it into oralPage or
        // restores it.
        page = page + 1;
        postHttp(PullRefresh.REFRESH_UP);

    }

    @Override
    public void onfresh() {
        // Both counters restart, so the next load-more requests page 2.
        page = 1;
        oralPage = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }
}
