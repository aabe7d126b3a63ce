/*
 * Shows a paged, filterable goods grid for the goods type and title taken from the intent, with
 * pull-down refresh and load-more. Every fetch goes through postHttp with the current page, page
 * size 10, sort filter and comma-joined tag keyword. PullRefresh.REFRESH_DOWN replaces the grid
 * and the tag list, while REFRESH_UP appends to the grid. The HengCheckView callbacks change the
 * filter or keyword and refetch from page 1. Tapping an item opens GoodsActivity with that goods
 * id.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.CommodityAdapter;
import com.norveren.tea.bean.ScreenBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.HengCheckView;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.base.BaseActivity;
import com.norveren.tealibrary.view.pullandfresh.loadmore.GridViewWithHeaderAndFooter;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JishiToSearchActivity extends BaseActivity implements HengCheckView.CheckWhichOneListener,SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {

    private RefreshLayout refreshLayout;
    private View view;
    private RefreshLayout swipeRefreshLayout;
    private GridViewWithHeaderAndFooter gridView;
    private HengCheckView hengCheckView;
    private CommodityAdapter commodityAdapter;
    private List<ScreenBean.Data> goodsList;
    private SwipeRefreshHelper refreshHelper;

    private final String JishiSearchUri = "goodsList.do?";
    public final static String SEARCH_PRICE = "search_price";
    public final static String SEARCH_TITLE = "title";
    public final static String SEARCH_ID = "search_id";
    /**
     * Page number sent with the next request.
     */
    private int page = 1;
    /**
     * Last page that loaded successfully; a successful append rebuilds page from it.
     */
    private int oralPage = 1;
    /**
     * Page size sent to the server and also the load-more threshold: a response with fewer than 10
     * items is treated as the last page.
     */
    private int max = 10;
    private int filtratee = 1;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_for_jishi);
        view = findViewById(R.id.search_layout);
        refreshLayout = (RefreshLayout) findViewById(R.id.search_for_jishi_rl);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.search_gridview);
        goodsList = new ArrayList<>();
        commodityAdapter = new CommodityAdapter(this,goodsList);
        gridView.setAdapter(commodityAdapter);
        gridView.setOnItemClickListener(this);
        refreshHelper = new SwipeRefreshHelper(refreshLayout,gridView);
        hengCheckView = new HengCheckView(view);
        hengCheckView.setCheckWhichOneListener(this);
        refreshHelper.setOnSwipeRefreshListener(this);
        refreshHelper.setOnLoadMoreListener(this);
        // Load-more starts off and is turned on only by a refresh response that fills a whole
        // page.
        refreshHelper.setLoadMoreEnable(false);

        getIntentData();

        postHttp(PullRefresh.REFRESH_DOWN);
    }

    /*
    * 获取intent的Title
    * */
    private void getIntentData() {
        String s = getIntent().getStringExtra(SEARCH_TITLE);
        if (s != null){
            setMyTitle(s);
        }else {
            setMyTitle("");
        }
        setBackGroundColor(R.color.white);
    }

    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils.post().url("http://www.shop.example/api/" + JishiSearchUri)
                .addParams("page",page+"")
                .addParams("max",max+"")
                .addParams("filtratee",filtratee+"")
                .addParams("keyword",keyword)
                .addParams("goodsTypeId",
                        getIntent().getStringExtra(SEARCH_ID) == null ? "":getIntent().getStringExtra(SEARCH_ID))
                .build().execute(new Callback<ScreenBean>() {
            @Override
            public ScreenBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                ScreenBean baseBean = JSON.parseObject(string,ScreenBean.class);
                return baseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both the load-more and refresh indicators are finished, so neither keeps
                // spinning after a failure.
                refreshHelper.loadMoreComplete(true);
                refreshHelper.refreshComplete();
            }

            @Override
            public void onResponse(ScreenBean response, int id) {
                // A status other than "true", or null data, leaves the grid and the paging
                // counters unchanged.
                if (response.getStatus().equals("true") && response.getData() != null){
                    if (pullRefresh == PullRefresh.REFRESH_DOWN){
                        // With max 10, a first page of 10 items enables load-more and a page of 7
                        // turns it off.
                        refreshHelper.setLoadMoreEnable(response.getData().size() >= max);
                        page = 1;
                        oralPage = 1;
                        refreshHelper.refreshComplete();
                        hengCheckView.setList(response.getGoodTags());
                        goodsList.clear();
                        goodsList.addAll(response.getData());
                        if (response.getGoodType() != null) {
                            goodsList.clear();
                            goodsList.addAll(response.getData());

                        }
                    }else {
                        // After a refresh, oralPage is 1. loadMore raises page to 2, and a
                        // successful append sets both counters to 2, so the next loadMore requests
                        // page 3.
                        page = oralPage = oralPage + 1;
                        refreshHelper.loadMoreComplete(response.getData().size() >= max);
                        goodsList.addAll(response.getData());
                    }
                    commodityAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void Choose(HengCheckView.LinerType linerType) {
        // Changing the sort filter keeps the current keyword and reloads from page 1; the refresh
        // response then resets page and oralPage.
        filtratee = HengCheckView.LinerType.typeToInt(linerType);
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void Choose(List<String> list) {
        // Selected tags are sent as one string: ["a","b"] becomes "a,b", and an empty list sends
        // "".
        keyword = TextUtils.join(",", list);
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }


    @Override
    public void onfresh() {
        page =1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void loadMore() {
        // page is raised before the request so that postHttp sends the next page number.
        page  ++;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The grid position indexes goodsList, the same list the adapter displays.
        intent.putExtra(GoodsActivity.GOODS_ID,goodsList.get(position).getGoodsId());
        intent.setClass(this,GoodsActivity.class);
        startActivity(intent);
    }


}
