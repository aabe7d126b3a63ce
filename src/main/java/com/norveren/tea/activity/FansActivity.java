/*
 * Lists fans in pages of ten with pull-to-refresh and load-more, and lets each row toggle
 * following. A swipe refresh or the initial auto refresh calls onfresh, which resets page to 1 and
 * fetches with REFRESH_DOWN to replace the list. Reaching the bottom calls loadMore, which
 * increments page and fetches with REFRESH_UP to append. Both paths change the shared page counter
 * and the list behind fansAdapter, and a successful follow toggle triggers onfresh so the list
 * reloads from page 1. Loading and empty overlays report progress, failures and empty results.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.FansAdapter;
import com.norveren.tea.bean.FansBean;
import com.norveren.tea.bean.GuanZhuBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.EmptyTools;
import com.norveren.tea.tools.LoadingTools;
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
 * 关注 粉丝
 */
public class FansActivity extends BaseActivity implements FansAdapter.GuanZhuListener, OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener, EmptyTools.EmptyListener {

    private FansAdapter fansAdapter;
    /**
     * Backing list handed to fansAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by another list object.
     */
    private List<FansBean.Data> list;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private final String FANS_URL = "fansList.do?";
    private final String CANCEL_GUANZHU_URL = "dynamicsAttention.do?";
    private EmptyTools emptyTools;
    private LoadingTools loadingTools;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Sent as the type parameter of every follow request.
     */
    private final String type = "0";
    /**
     * Page size sent as max; a load-more page shorter than this marks the end of the data.
     */
    private final int max = 10;
    public static final String TAG = " GuanZhuActivity";
    /**
     * 1-based page number sent with each list request; loadMore increments it before fetching, and
     * a failed load-more rolls it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_main);
        refreshLayout = (RefreshLayout) findViewById(R.id.child_freshlayout);
        listView = (ListView) findViewById(R.id.child_listview);
        list = new ArrayList<>();
        fansAdapter = new FansAdapter(this, list);
        fansAdapter.setGuanZhuListener(this);
        listView.setAdapter(fansAdapter);
        emptyTools = new EmptyTools(findViewById(R.id.empty));
        emptyTools.setEmptyListener(this);
        loadingTools = new LoadingTools(findViewById(R.id.loading));
        swipeRefreshHelper = new SwipeRefreshHelper(refreshLayout, listView);
        swipeRefreshHelper.setOnLoadMoreListener(this);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.setLoadMoreEnable(true);
        // Without a network no request is made and the empty view shows the error state; the empty
        // view's listener callback here is requestHttpNext.
        if (isNetWork(getApplicationContext())) {
            swipeRefreshHelper.autoRefresh();
        } else {
            loadingTools.dismiss();
            emptyTools.setType(EmptyTools.TYPE.ERROR);
        }
    }

    /**
     * 获取粉丝列表
     *
     * @param pullRefresh 刷新的方式
     */
    private void postFansListHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post().url("https://www.shop.example/api/fansList.do?")
                .addHeader("memberId", SharedpreferencesTools.get(getApplicationContext(), "user", "memberId"))
                .addParams("max", "" + max).addParams("page", "" + page).build().execute(new Callback<FansBean>() {
            @Override
            public FansBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                FansBean fb = JSON.parseObject(s, FansBean.class);
                return fb;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingTools.dismiss();
                // Only a load-more advanced page before its request, so only a load-more is
                // undone. For example, a failed request for page 3 sets page back to 2, and the
                // next loadMore asks for page 3 again.
                if (pullRefresh == PullRefresh.REFRESH_UP) {
                    --page;
                }
                swipeRefreshHelper.refreshComplete();
                emptyTools.setType(EmptyTools.TYPE.FALSE);
            }

            @Override
            public void onResponse(FansBean response, int id) {
                loadingTools.dismiss();
                emptyTools.success();
                if (response.getStatus().equals("true")) {
                    // A refresh replaces the list with the first page; a null data array leaves
                    // the list empty.
                    if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                        swipeRefreshHelper.refreshComplete();
                        page = 1;
                        list.clear();
                        if (response.getData() != null) {
                            list.addAll(response.getData());
                        }
                    } else {
                        if (response.getData() != null) {
                            list.addAll(response.getData());
                        }
                        // Load-more ends when the server returns fewer than max items or none. A
                        // page of 4 items gives 4 < 10, so setNoMoreData stops further loading,
                        // while a full page of 10 leaves loading enabled.
                        if (response.getData() != null) {
                            if (response.getData().size() < max) {
                                swipeRefreshHelper.loadMoreComplete(true);
                                swipeRefreshHelper.setNoMoreData();
                            } else {
                                swipeRefreshHelper.loadMoreComplete(true);
                            }
                        } else {
                            swipeRefreshHelper.loadMoreComplete(true);
                            swipeRefreshHelper.setNoMoreData();
                        }
                    }
                    fansAdapter.notifyDataSetChanged();
                } else {
                    swipeRefreshHelper.refreshComplete();
                    emptyTools.setType(EmptyTools.TYPE.EMPTY);
                }
            }
        });
    }

    /**
     * 关注取消关注
     *
     * @param id          粉丝ID
     * @param isAttention 1为关注，0为取消关注
     */
    private void postGuanZhuHttp(String id, final String isAttention) {
        OkHttpUtils.post().url("https://www.shop.example/api/dynamicsAttention.do?").addHeader("memberId", SharedpreferencesTools.get(getApplicationContext(), "user", "memberId"))
                .addParams("id", id).addParams("type", type).addParams("isAttention", isAttention).build().execute(new Callback<GuanZhuBean>() {
            @Override
            public GuanZhuBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                GuanZhuBean gb = JSON.parseObject(s, GuanZhuBean.class);
                return gb;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(GuanZhuBean response, int id) {
                if (response.getStatus().equals("true")) {
                    // After a successful change the whole list reloads from page 1, so each row's
                    // state comes from the server again.
                    onfresh();
                }
            }
        });
    }


    /**
     * 关注或取消关注
     */
    @Override
    public void getGuanZhu(List<FansBean.Data> list, int position) {
        // Flips the row's current state: "0" sends isAttention "1" to follow, and any other value
        // sends "0" to unfollow. The row's item id is sent as id.
        if (list.get(position).getIsAttention().equals("0")) {
            postGuanZhuHttp(list.get(position).getId(), "1");
        } else {
            postGuanZhuHttp(list.get(position).getId(), "0");
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        loadingTools.show();
        ++page;
        postFansListHttp(PullRefresh.REFRESH_UP);
    }

    /**
     * 刷新
     */
    @Override
    public void onfresh() {
        loadingTools.show();
        page = 1;
        postFansListHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void requestHttpNext(@IdRes int id) {
        if (!refreshLayout.isRefreshing()) {
            postFansListHttp(PullRefresh.REFRESH_DOWN);
        }
    }
}
