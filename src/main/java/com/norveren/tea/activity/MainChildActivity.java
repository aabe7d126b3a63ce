/*
 * Shows a paged news list for one category. The user can pull to refresh, load further pages,
 * retry from the empty view, or open an item in WebViewActivity. getPutIntent maps the launch
 * extra LEFT or MID to a title and a sort code of "1" or "2", then postHttp asks for the first
 * page. postHttp posts page, max and sort, parses the body into a NewsBean, and in the callback
 * replaces the list for REFRESH_DOWN or appends to it for REFRESH_UP. The page field is shared by
 * every path: refresh resets it to 1, load-more increments it before the request, and a failed
 * load-more rolls the increment back.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.MainAdapter;
import com.norveren.tea.bean.NewsBean;
import com.norveren.tea.bean.NewsJsonEntityBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.EmptyTools;
import com.norveren.tea.tools.LoadingTools;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.base.BaseActivity;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * --------------------------------------
 * 简介: 主页儿刷新
 * --------------------------------------
 */

public class MainChildActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, EmptyTools.EmptyListener, AdapterView.OnItemClickListener {
    public static final String TAG = " MainChildActivity";
    private final String MainChildUrl = "";
    public static final String PUT_TYPE = "getType";
    public static final String PUT_TITLE = "title";
    private Intent intent;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Backing list handed to MainAdapter. It is changed in place and the adapter is notified, so
     * the adapter always sees the same instance.
     */
    private List<NewsJsonEntityBean> list;
    private MainAdapter mainAdapter;
    private SwipeRefreshHelper swipeRefreshHelper;
    private EmptyTools emptyTools;
    private LoadingTools loadingTools;
    /**
     * Holds the launch extra until getPutIntent overwrites it with the sort code sent to the
     * server.
     */
    private String type;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Page size sent as max; a page with fewer items than this is treated as the last one.
     */
    private int max = 10;

    public enum Type {
        LEFT, MID
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_main);
        refreshLayout = (RefreshLayout) findViewById(R.id.child_freshlayout);
        listView = (ListView) findViewById(R.id.child_listview);
        listView.setOnItemClickListener(this);
        list = new ArrayList<>();
        mainAdapter = new MainAdapter(this, list);
        listView.setAdapter(mainAdapter);
        emptyTools = new EmptyTools(findViewById(R.id.empty));
        loadingTools = new LoadingTools(findViewById(R.id.loading), refreshLayout);
        swipeRefreshHelper = new SwipeRefreshHelper(refreshLayout, listView);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.setOnLoadMoreListener(this);
        emptyTools.setEmptyListener(this);
        // The loader is shown here and again at the start of getPutIntent.
        loadingTools.show();
        getPutIntent();
    }

    /**
     * 请求新闻列表
     **/
    private void postHttp(final PullRefresh refresh) {
        // page and max are turned into strings by concatenation and sent as form fields together
        // with the sort code that getPutIntent chose.
        OkHttpUtils
                .post()
                .url("http://www.news-site.example/api/")
                .addParams("page", page + "")
                .addParams("max", max + "")
                .addParams("sort", type)
                .build()
                .execute(new Callback<NewsBean>() {
                    @Override
                    public NewsBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string and mapped onto NewsBean by fastjson.
                        String s = response.body().string();
                        NewsBean nb = JSON.parseObject(s, NewsBean.class);
                        return nb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingTools.dismiss();
                        if (refresh == PullRefresh.REFRESH_UP) {
                            // Undoes the increment made by loadMore, so the next load-more asks
                            // for the same page again. For example, if page 3 fails, page goes
                            // back to 2 and the next attempt sends 3 again.
                            page -= 1;
                        }
                        swipeRefreshHelper.refreshComplete();
                        emptyTools.setType(EmptyTools.TYPE.FALSE);
                    }

                    @Override
                    public void onResponse(NewsBean response, int id) {
                        loadingTools.dismiss();
                        // A status of "true" means the server returned data. Any other value shows
                        // the EMPTY state instead.
                        if (response.getStatus().equals("true")) {
                            emptyTools.success();
                            if (refresh == PullRefresh.REFRESH_DOWN) {
                                list.clear();
                                list.addAll(response.getNewsJson());
                                swipeRefreshHelper.refreshComplete();
                                // Load-more stays enabled only when a full page came back. With
                                // max 10, a first page of 7 items disables it and a page of 10
                                // enables it.
                                if (response.getNewsJson().size() < max) {
                                    swipeRefreshHelper.setLoadMoreEnable(false);
                                } else {
                                    swipeRefreshHelper.setLoadMoreEnable(true);
                                }
                            } else {
                                // On a load-more, a null page or one shorter than max passes false
                                // to loadMoreComplete, as the refresh branch does when it disables
                                // load-more.
                                if (response.getNewsJson() != null) {
                                    if (response.getNewsJson().size() < max) {
                                        swipeRefreshHelper.loadMoreComplete(false);
                                    } else {
                                        swipeRefreshHelper.loadMoreComplete(true);
                                    }
                                    list.addAll(response.getNewsJson());
                                } else {
                                    swipeRefreshHelper.loadMoreComplete(false);
                                }
                            }
                            mainAdapter.notifyDataSetChanged();
                        } else {
                            // On any other status the refresh indicator is stopped and the empty
                            // view is shown, whichever path made the request.
                            swipeRefreshHelper.refreshComplete();
                            emptyTools.setType(EmptyTools.TYPE.EMPTY);
                        }
                    }
                });
    }

    /**
     * 获取传过来的数据类型
     **/
    private void getPutIntent() {
        loadingTools.show();
        intent = getIntent();
        type = intent.getStringExtra(PUT_TYPE);
        // If the extra is absent or is neither LEFT nor MID, no request is made.
        if (type != null) {
            if (type.equals(Type.LEFT.toString())) {
                setMyTitle("最新");
                // The category name is replaced by the code sent as the sort form field.
                type = "1";
                // Without a network connection no request is sent; the loader is dismissed and the
                // empty view shows its ERROR state.
                if (isNetWork(MainChildActivity.this)) {
                    postHttp(PullRefresh.REFRESH_DOWN);
                } else {
                    loadingTools.dismiss();
                    emptyTools.setType(EmptyTools.TYPE.ERROR);
                }
            } else if (type.equals(Type.MID.toString())) {
                setMyTitle("热门");
                type = "2";
                if (isNetWork(MainChildActivity.this)) {
                    postHttp(PullRefresh.REFRESH_DOWN);
                } else {
                    loadingTools.dismiss();
                    emptyTools.setType(EmptyTools.TYPE.ERROR);
                }
            }
        }
    }


    @Override
    public void onfresh() {
        // A refresh always restarts from page 1, and onResponse replaces the list.
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void loadMore() {
        // Incremented before the request; onError decrements it again for REFRESH_UP.
        page += 1;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void requestHttpNext(@IdRes int id) {
        // A retry from the empty view shows the loader and reloads from page 1.
        loadingTools.show();
        onfresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // position indexes list directly, which matches the rows because the adapter was built on
        // this same list.
        intent.putExtra("url", list.get(position).getUrl());
        intent.putExtra("title", list.get(position).getTitle());
        startActivity(intent);
    }
}
