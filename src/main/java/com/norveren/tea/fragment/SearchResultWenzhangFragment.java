/*
 * Searches news articles by title and lists them, one page of results per request. Pull-down
 * refresh reloads from page one, and scrolling to the end loads the next page. initData wires the
 * refresh helper, adapter and the fragment's own click listener, then sends the first request.
 * postHttp posts page, page size, sort and title, and its callback replaces or appends rows while
 * keeping page and oralPage in step. Tapping a row opens that article's url in WebViewActivity.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.WebViewActivity;
import com.norveren.tea.adapter.SearchNewsAdapter;
import com.norveren.tea.bean.SearchNewsBean;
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

public class SearchResultWenzhangFragment extends AbsBaseFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    private ListView searchResultLv;
    /**
     * This list is handed to the adapter in initData; the callbacks change it in place before
     * calling notifyDataSetChanged.
     */
    private List<SearchNewsBean.NewsJsonBean> list;
    private SwipeRefreshHelper refreshHelper;
    private SearchNewsAdapter searchNewsAdapter;
    private static final String NEWS_URL = "newsList.do?";
    private RefreshLayout refreshLayout;
    private int page = 1;
    /**
     * page is the page to request next, and oralPage is the last page that loaded. For example,
     * loadMore asks for page 2 while oralPage is still 1. Only a successful reply moves oralPage
     * to 2; otherwise page falls back to 1.
     */
    private int oralPage = 1;
    /**
     * Page size: sent as "max" and parsed as an int to detect a short last page.
     */
    private final String MAX = "10";
    /**
     * Sent as "sort" with each request and not changed here.
     */
    private int sort = 1;
    private String title;
    /**
     * Keeps the search text under "title"; initData reads it back and sends it as the "title"
     * parameter.
     */
    public static SearchResultWenzhangFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        SearchResultWenzhangFragment fragment = new SearchResultWenzhangFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_search_wenzhang;
    }

    @Override
    protected void initView() {
        searchResultLv = (ListView) byView(R.id.search_result_lv);
        refreshLayout = (RefreshLayout) byView(R.id.bushiness_freshLayout);
    }

    @Override
    protected void initData() {
        // Needs refreshLayout and searchResultLv from initView, so initView has to run first.
        refreshHelper = new SwipeRefreshHelper(refreshLayout, searchResultLv);
        list = new ArrayList<>();
        searchNewsAdapter = new SearchNewsAdapter(getContext(), list);
        searchResultLv.setAdapter(searchNewsAdapter);
        // The fragment itself handles row taps, through onItemClick below.
        searchResultLv.setOnItemClickListener(this);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnLoadMoreListener(this);
        refreshHelper.setOnSwipeRefreshListener(this);

        title = getArguments().getString("title");
        // The first load uses the refresh path, so its reply replaces the list.
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post()
                .url("http://shop.example/api/" + NEWS_URL)
                .addParams("page", page + "")
                .addParams("max", MAX)
                .addParams("sort", sort + "")
                .addParams("title", title)
                .build()
                .execute(new Callback<SearchNewsBean>() {
                    @Override
                    public SearchNewsBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        SearchNewsBean bean = JSON.parseObject(s, SearchNewsBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both indicators stop on failure, because the gesture that started the
                        // request is not known here; a failed load more asks for its page again.
                        page = oralPage;
                        refreshHelper.refreshComplete();
                        refreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(SearchNewsBean response, int id) {
                        // status is a string here, so only the exact text "true" counts as
                        // success. Any other value leaves the list unchanged, as a failure does.
                        if (response.getStatus().equals("true")) {
                            // Refresh replaces every row with the first page, while load more
                            // appends the next page.
                            if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                                refreshHelper.refreshComplete();
                                list.clear();
                                list.addAll(response.getNewsJson());
                            } else if (pullRefresh == PullRefresh.REFRESH_UP) {
                                refreshHelper.loadMoreComplete(true);
                                // Only here does oralPage advance, and page is then set to match
                                // it.
                                oralPage = oralPage + 1;
                                page = oralPage;
                                list.addAll(response.getNewsJson());
                                // A reply shorter than MAX, such as 4 items against 10, marks the
                                // end, and no more pages are requested.
                                if (response.getNewsJson().size() < Integer.parseInt(MAX)) {
                                    refreshHelper.setNoMoreData();
                                }
                            }
                            searchNewsAdapter.notifyDataSetChanged();
                        } else {
                            page = oralPage;
                            refreshHelper.refreshComplete();
                            refreshHelper.loadMoreComplete(true);
                        }
                    }
                });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("url", list.get(position).getUrl());
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        // page moves ahead before the request. It is set again from oralPage when the reply
        // comes, so a failed request is asked again.
        page = page + 1;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onfresh() {
        // Resetting both counters makes the next load more ask for page 2 again.
        page = 1;
        oralPage = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }
}
