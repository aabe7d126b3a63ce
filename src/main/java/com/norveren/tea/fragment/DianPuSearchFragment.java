/*
 * Searches goods within one store and shows them in a grid. postHttp sends page, max, the filter
 * option filtratee, the keyword and a storeId read from the hosting DianPuActivity's intent.
 * Choices in the HengCheckView filter row change filtratee or keyword, and then, like swipe
 * refresh, reload from page 1 with REFRESH_DOWN. Load-more appends with REFRESH_UP. It uses the
 * same page/oralPage scheme as the goods list: page is the requested page and oralPage the last
 * loaded one. The fragment casts getContext() to DianPuActivity, so it only works inside that
 * activity.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.DianPuActivity;
import com.norveren.tea.activity.GoodsActivity;
import com.norveren.tea.adapter.CommodityAdapter;
import com.norveren.tea.bean.ScreenBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.HengCheckView;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.pullandfresh.loadmore.GridViewWithHeaderAndFooter;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺搜索界面
 */

public class DianPuSearchFragment extends BaseFragment implements HengCheckView.CheckWhichOneListener, SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private SwipeRefreshHelper refreshHelper;
    private HengCheckView hengCheckView;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Relative search endpoint appended to the base URL in postHttp.
     */
    private final String JishiSearchUri = "goodsList.do?";
    private RefreshLayout swipeRefreshLayout;
    /**
     * Backing list for the grid adapter; it is changed in place and never reassigned.
     */
    private List<ScreenBean.Data> goodsList;
    private int page = 1;
    private int oralPage = 1;
    private int max = 10;
    /**
     * Sent as filtratee; Choose(LinerType) overwrites it with LinerType.typeToInt.
     */
    private int filtratee = 1;//搜索选项
    /**
     * Comma-joined tags from Choose(List); it starts empty, so the first request sends an empty
     * keyword.
     */
    private String keyword = "";
    public static final String SEARCH_PRICE="search_price";
    private CommodityAdapter commodityAdapter;
    private RefreshLayout refreshLayout;
    private ImageView goBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_search_for_jishi, container, false);
        // The filter row is found inside the inflated layout and handed to HengCheckView, which
        // reports choices back through the two Choose methods.
        view = v.findViewById(R.id.search_layout);
        goBack = (ImageView) v.findViewById(R.id.title_goback);
        refreshLayout = (RefreshLayout) v.findViewById(R.id.search_for_jishi_rl);
        gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.search_gridview);
        gridView.setOnItemClickListener(this);
        goodsList=new ArrayList<>();
        commodityAdapter=new CommodityAdapter(getContext(),goodsList);
        gridView.setAdapter(commodityAdapter);
        refreshHelper = new SwipeRefreshHelper(refreshLayout, gridView);
        hengCheckView = new HengCheckView(view);
        hengCheckView.setCheckWhichOneListener(this);
        refreshHelper.setOnSwipeRefreshListener(this);
        refreshHelper.setOnLoadMoreListener(this);
        // Load-more starts off; the first pull-down response turns it on only if it returns a full
        // page.
        refreshHelper.setLoadMoreEnable(false);
        goBack.setOnClickListener(this);
        getIntentData();
        postHttp(PullRefresh.REFRESH_DOWN);
        setTitle(v);
        return v;
    }

    private void setTitle(View v) {
        TextView title=(TextView)v.findViewById(R.id.head_text);
        title.setText(getContext().getString(R.string.search_title));
        ((RelativeLayout)v.findViewById(R.id.background)).setBackgroundResource(R.color.white);
    }

    private String getIntentData() {
        // Throws ClassCastException if the host is not DianPuActivity.
        String dianpuId=((DianPuActivity)getContext()).getIntent().getStringExtra("dianpuId");
        return dianpuId;
    }

    /**
     * storeId falls back to an empty string when the intent has no dianpuId extra, so addParams
     * never receives null from this line.
     */
    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils
                .post()
                .url("http://www.shop.example/api/" + JishiSearchUri)
                .addParams("page", page + "")
                .addParams("max", max + "")
                .addParams("filtratee", filtratee + "")
                .addParams("keyword", keyword)
                .addParams("storeId", ((DianPuActivity)getContext()).getIntent().getStringExtra("dianpuId")==null?"":((DianPuActivity)getContext()).getIntent().getStringExtra("dianpuId"))
                .build()
                .execute(new Callback<ScreenBean>() {
                    @Override
                    public ScreenBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        ScreenBean baseBean = JSON.parseObject(string, ScreenBean.class);
                        return baseBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        page = oralPage;
                        refreshHelper.loadMoreComplete(true);
                        refreshHelper.refreshComplete();
                    }

                    @Override
                    public void onResponse(ScreenBean response, int id) {
                        // Only the status string "true" with non-null data counts as success;
                        // anything else rolls page back and ends both indicators.
                        if (response.getStatus().equals("true") && response.getData() != null) {
                            if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                                // Whether more pages exist is decided from the first page: 10
                                // items with max 10 enable load-more, and 4 items leave it off.
                                refreshHelper.setLoadMoreEnable(response.getData().size() >= max);
                                page = 1;
                                oralPage = 1;
                                refreshHelper.refreshComplete();
                                // The filter tags are refreshed from every pull-down response,
                                // including the ones started by a filter choice.
                                hengCheckView.setList(response.getGoodTags());
                                goodsList.clear();
                                goodsList.addAll(response.getData());
                                if (response.getGoodType() != null) {
                                    goodsList.clear();
                                    goodsList.addAll(response.getData());
                                }
                            } else {
                                // On append, oralPage advances by one and page is set to match it,
                                // for example from 1 to 2.
                                page = ++oralPage;
                                refreshHelper.loadMoreComplete(response.getData().size() >= max);
                                goodsList.addAll(response.getData());
                            }
                            commodityAdapter.notifyDataSetChanged();
                        } else {
                            page = oralPage;
                            refreshHelper.loadMoreComplete(true);
                            refreshHelper.refreshComplete();
                        }
                    }
                });

    }

    @Override
    public void Choose(HengCheckView.LinerType linerType) {
        // Switching the filter option restarts paging at page 1 and replaces the results.
        filtratee = HengCheckView.LinerType.typeToInt(linerType);
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void Choose(List<String> list) {
        // Selected tags are joined with commas; for example ["a","b"] becomes "a,b", and an empty
        // list gives "".
        keyword = TextUtils.join(",", list);
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void onfresh() {
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void loadMore() {
        // Requests one page past the current one; failure handlers restore page from oralPage.
        page = ++page;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the hosting activity instead of popping this fragment.
        switch (v.getId()){
            case R.id.title_goback:
                ((DianPuActivity)getContext()).finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // This grid has no header, so position indexes goodsList directly.
        intent.putExtra("goodsId",goodsList.get(position).getGoodsId());
        intent.setClass(getContext(), GoodsActivity.class);
        startActivity(intent);
    }
}
