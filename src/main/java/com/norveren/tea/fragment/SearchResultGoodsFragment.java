/*
 * Searches goods by keyword and shows them in a grid, one page of results per request. Pull-down
 * refresh reloads from page one, and reaching the bottom of the grid loads the next page. initData
 * wires the refresh helper, adapter and click listener, reads the keyword and sends the first
 * request. Both gestures go through postHttp, whose callback either replaces or appends rows and
 * keeps the page and oralPage counters in step.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.GoodsActivity;
import com.norveren.tea.adapter.SearchGoodsAdapter;
import com.norveren.tea.bean.SearchGoodsBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tea.view.SetHeightGridView;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultGoodsFragment extends AbsBaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    private SetHeightGridView searchGv;
    /**
     * The same list is given to the adapter in initData; the callbacks change it in place and then
     * call notifyDataSetChanged.
     */
    private List<SearchGoodsBean.DataBean> list;
    private SwipeRefreshHelper refreshHelper;
    private SearchGoodsAdapter searchGoodsAdapter;
    private final String GOODS_URL = "goodsList.do?";
    /**
     * Stores the keyword under "title", which initData reads back through getArguments.
     */
    public static SearchResultGoodsFragment newInstance(String title){
        Bundle args = new Bundle();
        args.putString("title",title);
        SearchResultGoodsFragment fragment = new SearchResultGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private RefreshLayout refreshLayout;
    /**
     * page is the page sent with the next request, and oralPage is the last page that loaded.
     * After the first load both are 1. loadMore sets page to 2, and a success moves oralPage to 2
     * as well. A failure puts page back to 1, so the next scroll asks for page 2 again.
     */
    private int page = 1;
    private int oralPage = 1;
    /**
     * Page size, sent as "max" and also parsed as an int to spot the last page.
     */
    private final String MAX = "10";
    /**
     * Sent unchanged as "filtratee" with every request; nothing here changes it.
     */
    private int filtratee = 1;
    private String title;
    @Override
    protected int setLayout() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected void initView() {
        searchGv = (SetHeightGridView) byView(R.id.search_result_gv);
        refreshLayout = (RefreshLayout) byView(R.id.bushiness_freshLayout);
    }

    @Override
    protected void initData() {
        // The helper ties the layout to the grid, so initView must have set both fields first.
        refreshHelper = new SwipeRefreshHelper(refreshLayout,searchGv);
        list = new ArrayList<>();
        searchGoodsAdapter = new SearchGoodsAdapter(list, getContext());
        searchGv.setAdapter(searchGoodsAdapter);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnLoadMoreListener(this);
        refreshHelper.setOnSwipeRefreshListener(this);

        title = getArguments().getString("title");
        // The first load takes the refresh path, so its reply replaces the list rather than adding
        // to it.
        postHttp(PullRefresh.REFRESH_DOWN);
        searchGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly, because the adapter was built on this same list.
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                intent.setClass(getContext(),GoodsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The caller sets page before this runs; pullRefresh only tells the callback whether to
     * replace or append the rows.
     */
    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post()
                .url("http://shop.example/api/" + GOODS_URL)
                .addParams("page", page + "")
                .addParams("filtratee", filtratee + "")
                .addParams("keyword", title)
                .addParams("max", MAX)
                .build()
                .execute(new Callback<SearchGoodsBean>() {
                    @Override
                    public SearchGoodsBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        SearchGoodsBean bean = JSON.parseObject(s, SearchGoodsBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both indicators are stopped on failure, because this callback does not
                        // know which gesture started the request; a failed load more asks for its
                        // page again.
                        page = oralPage;
                        refreshHelper.refreshComplete();
                        refreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(SearchGoodsBean response, int id) {
                        if (response.isStatus()) {
                            // Success needs both a true status and non-null data; anything else
                            // falls through to the steps at the end.
                            if (response.getData() != null) {
                                if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                                    refreshHelper.refreshComplete();
                                    list.clear();
                                    list.addAll(response.getData());
                                } else if (pullRefresh == PullRefresh.REFRESH_UP) {
                                    refreshHelper.loadMoreComplete(true);
                                    // oralPage advances only here, after a successful load more,
                                    // and page follows it.
                                    oralPage = oralPage + 1;
                                    page = oralPage;
                                    list.addAll(response.getData());
                                    // With MAX at 10, a reply of 7 items calls setNoMoreData,
                                    // while exactly 10 keeps load more active.
                                    if (response.getData().size() < Integer.parseInt(MAX)) {
                                        refreshHelper.setNoMoreData();
                                    }
                                }
                                searchGoodsAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // a false status or no data ends both indicators as a failure does
                        page = oralPage;
                        refreshHelper.refreshComplete();
                        refreshHelper.loadMoreComplete(true);
                    }
                });
    }
    @Override
    public void loadMore() {
        // page is advanced before the request is sent. It is set again from oralPage when the
        // reply arrives, so a failed request is asked again.
        page = page + 1;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onfresh() {
        // Both counters restart at 1 so later load more requests count from the first page.
        page = 1;
        oralPage = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }
}
