/*
 * Shows a paged list of news items for one news type. The launching intent supplies the type as
 * newsType (the title) and newsTypeId. Pull-down refresh, the list's load-more callback and the
 * empty view's retry all lead to postHttp. postHttp posts newsTypeId, max and page, then replaces
 * or appends to the list behind the adapter, depending on the PullRefresh direction. The page and
 * oralPage counters carry paging state between calls.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.MainAdapter;
import com.norveren.tea.bean.NewsBean;
import com.norveren.tea.bean.NewsJsonEntityBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.LoadMoreListView;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.EmptyTools;
import com.norveren.tea.tools.LoadingTools;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , LoadMoreListView.OnLoadMoreListener, EmptyTools.EmptyListener {
    public static final String TAG = " NewsListActivity";
    private final String NEWS_URL = "newsList.do?";
    private LoadMoreListView listView;
    private RefreshLayout refreshLayout;
    private MainAdapter adapter;
    private List<NewsJsonEntityBean> list;
    /**
     * Page number sent with the next request; onRefresh and requestHttpNext reset it to 1, and
     * onLoadMore increments it before posting.
     */
    private int page = 1;
    /**
     * Last page that was appended. It advances only when a load-more response carries items, and
     * is then copied back into page. Example: after a refresh page=1; load more sends page=2; a
     * non-null result sets oralPage=2 and page=2; the next load more sends 3.
     */
    private int oralPage = 1;
    private String newsTypeId;
    /**
     * Page size, sent as the max parameter on every request.
     */
    private final int max = 10;
    private TextView title;
    private LoadingTools loadingTools;
    private EmptyTools emptyTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        title = (TextView) findViewById(R.id.head_text);
        listView = (LoadMoreListView) findViewById(R.id.news_listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.news_refresh);
        list = new ArrayList<>();
        adapter = new MainAdapter(this, list);
        listView.setAdapter(adapter);
        Intent intent = getIntent();
        String name = intent.getStringExtra("newsType");
        newsTypeId = intent.getStringExtra("newsTypeId");
        title.setText(name);

        refreshLayout.setOnRefreshListener(this);
        listView.setmOnLoadMoreListener(this);
        emptyTools = new EmptyTools(returnEmptyView(R.id.empty));
        emptyTools.setEmptyListener(this);
        View v = returnLoadingView(R.id.loading);
        Log.i(v.toString(), "sb");
        // The loading overlay is tied to refreshLayout; it is shown before the first request and
        // dismissed in both callbacks.
        loadingTools = LoadingTools.newInstance(v, refreshLayout);
        loadingTools.show();
        // The first load uses REFRESH_DOWN, so the response replaces the still-empty list.
        postHttp(PullRefresh.REFRESH_DOWN);

    }

    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post().url("http://api.shop.example/api/" + NEWS_URL)
        .addParams("newsTypeId", newsTypeId)
        .addParams("max", max + "").addParams("page", page + "")
        .build().execute(new Callback<NewsBean>() {
            @Override
            public NewsBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                NewsBean nb = JSON.parseObject(s, NewsBean.class);
                return nb;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure clears the list before choosing the empty-view type: FALSE when
                // isNetWork reports a connection, ERROR otherwise.
                refreshLayout.setRefreshing(false);
                if(list!=null){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                loadingTools.dismiss();
                if(isNetWork(getApplicationContext())){
                    //有网络但请求失败
                    emptyTools.setType(EmptyTools.TYPE.FALSE);
                }else {
                    //无网络
                    emptyTools.setType(EmptyTools.TYPE.ERROR);
                }
            }

            @Override
            public void onResponse(NewsBean response, int id) {
                refreshLayout.setRefreshing(false);
                loadingTools.dismiss();
                // A status other than "true" leaves the list as it is and only switches the empty
                // view to EMPTY.
                if (response.getStatus().equals("true")) {
                    // Refresh replaces the whole list and resets oralPage; a null newsJson still
                    // clears it, leaving the list empty.
                    if (pullRefresh==PullRefresh.REFRESH_DOWN){
                        oralPage = 1;
                        list.clear();
                        if(response.getNewsJson()!=null){
                            list.addAll(response.getNewsJson());
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // Load more appends only when items came back; a null newsJson leaves
                        // list, oralPage and page untouched.
                        if(response.getNewsJson()!=null){
                            oralPage++;
                            page = oralPage;
                            list.addAll(response.getNewsJson());
                            adapter.notifyDataSetChanged();
                        }
                    }

                }else {
                    emptyTools.setType(EmptyTools.TYPE.EMPTY);
                    refreshLayout.setRefreshing(false);
                    loadingTools.dismiss();
                }
            }
        });
            }


    @Override
    public void onRefresh() {
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void onLoadMore() {
        page++;
        postHttp(PullRefresh.REFRESH_UP);
    }

    /**
     * Retry from the empty view; restarts from the first page exactly like a pull-down refresh.
     */
    @Override
    public void requestHttpNext(@IdRes int id) {
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading overlay so it does not outlive the activity.
        loadingTools.dismiss();
    }
}
