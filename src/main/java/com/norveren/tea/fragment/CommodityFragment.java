/*
 * Shows a paged grid of goods fetched from the goodsIndexList.do endpoint, with a header grid of
 * goods types above it. Pull-down and the first load go through refreshHttp with REFRESH_DOWN,
 * which replaces thisList and refills the header types. Pull-up goes through REFRESH_UP, which
 * appends the next page. The field page holds the page being requested and oralPage the last page
 * that loaded; every failure path rolls page back to oralPage. One item-click handler serves both
 * grids and tells them apart by the parent's view id.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.GoodsActivity;
import com.norveren.tea.activity.JishiToSearchActivity;
import com.norveren.tea.activity.SeeMoreActivity;
import com.norveren.tea.adapter.CommodityAdapter;
import com.norveren.tea.adapter.GoodsTitleAdapter;
import com.norveren.tea.bean.ScreenBean;
import com.norveren.tea.bean.ScreenGoodTypeBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tea.view.SetHeightGridView;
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
 * 商品fragment
 */

public class CommodityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener ,AdapterView.OnItemClickListener{
    public static final String TAG = " CommodityFragment";
    /**
     * Relative path appended to the base URL in refreshHttp.
     */
    private final String COMMODITY_HTTP = "goodsIndexList.do?";
    private SwipeRefreshHelper refreshHelper;
    private GridViewWithHeaderAndFooter gridView;
    private RefreshLayout swipeRefreshLayout;
    private CommodityAdapter adapter;
    /**
     * Page number sent with the next request; loadMore raises it before the request, and it is
     * reset on refresh or rolled back on failure.
     */
    private int page = 1;
    /**
     * Last page that loaded successfully; it only advances inside a successful append response.
     */
    private int oralPage = 1;
    /**
     * Page size sent as max, and also the threshold for keeping load-more on: a page of 10 keeps
     * it on, a page of 7 turns it off.
     */
    private int max = 10;
    private SetHeightGridView setHeightGridView;
    private GoodsTitleAdapter goodsTitleAdapter;
    private List<ScreenGoodTypeBean> goodsList;
    private TextView headText;
    /**
     * Backing list shared with CommodityAdapter; it is changed in place so that
     * notifyDataSetChanged sees the new items.
     */
    private List<ScreenBean.Data> thisList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_commodity,container,false);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.screen_main);

        swipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The list must exist before the adapter is built on it.
        thisList = new ArrayList<>();
        adapter = new CommodityAdapter(getContext(), thisList);
        // The header is attached before the adapter is set on the grid; keep this order when
        // changing setup.
        addHeadView();
        gridView.setAdapter(adapter);
        refreshHelper = new SwipeRefreshHelper(swipeRefreshLayout,gridView);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load uses REFRESH_DOWN so it also fills the header's goods types.
        refreshHttp(PullRefresh.REFRESH_DOWN);
        return view;
    }

    private void addHeadView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_business_header,null);
        setHeightGridView = (SetHeightGridView) view.findViewById(R.id.see_more_gridView);
        headText = (TextView) view.findViewById(R.id.shangjia_underline_text);
        gridView.addHeaderView(view);
        // The same listener is set on the outer grid here and on the header grid in
        // addHeadViewData; onItemClick branches on parent.getId().
        gridView.setOnItemClickListener(this);
        headText.setText(R.string.recommend);
        addHeadViewData();
    }

    /**
     * The header starts with an empty list, which is refilled only by a successful pull-down whose
     * response has a non-null goodType.
     */
    private void addHeadViewData() {
        goodsList = new ArrayList<>();
        goodsTitleAdapter = new GoodsTitleAdapter(getContext(),goodsList);
        setHeightGridView.setAdapter(goodsTitleAdapter);

        setHeightGridView.setOnItemClickListener(this);
    }

    /**
     * Posts the current page and max; pullRefresh only decides whether the result replaces the
     * list or is appended to it.
     */
    private void refreshHttp(final PullRefresh pullRefresh) {

        OkHttpUtils.post()
                .url("http://www.shop.example/api/"+COMMODITY_HTTP)
                .addParams("page",page+"")
                .addParams("max",max+"" )
                .build()
                .execute(new Callback<ScreenBean>() {
                    @Override
                    public ScreenBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once into a string and then mapped onto ScreenBean with
                        // fastjson.
                        String string = response.body().string();
                        ScreenBean baseBean = JSON.parseObject(string, ScreenBean.class);
                        return baseBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure discards the requested page and ends both indicators; passing
                        // true keeps load-more available so the same page can be retried.
                        page=oralPage;
                        refreshHelper.loadMoreComplete(true);
                        refreshHelper.refreshComplete();
                    }

                    @Override
                    public void onResponse(ScreenBean response, int id) {
                        // Success requires the status string "true" and non-null data; anything
                        // else takes the same rollback path as onError.
                        if(response.getStatus().equals("true")&&response.getData()!=null){
                            if(pullRefresh== PullRefresh.REFRESH_DOWN){
                                // A refresh restarts paging, so both counters return to 1 before
                                // the list is replaced.
                                page=1;
                                oralPage=1;
                                refreshHelper.refreshComplete();
                                thisList.clear();
                                thisList.addAll(response.getData());

                                if(response.getGoodType()!=null){
                                    goodsList.clear();
                                    goodsList.addAll(response.getGoodType());
                                    goodsTitleAdapter.notifyDataSetChanged();
                                }

                            }else {
                                // Example: oralPage is 1 and loadMore asked for page 2; on success
                                // oralPage becomes 2 and page follows it.
                                page=++oralPage;
                                refreshHelper.loadMoreComplete(response.getData().size()>=max);
                                thisList.addAll(response.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            page=oralPage;
                            refreshHelper.loadMoreComplete(true);
                            refreshHelper.refreshComplete();
                        }
                    }
                });

    }


    @Override
    public void onRefresh() {
        // The page is reset here as well as in the response handler, so the request itself asks
        // for page 1.
        page=1;
        refreshHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void loadMore() {
        Log.i("操你妈逼","走了天才");
        // Moves page one ahead before the request; onError and a non-"true" status set it back to
        // oralPage.
        page=++page;
        refreshHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("操你妈逼你妈炸了",position+":asdasdasd2587");
        Intent intent = new Intent();
        Log.i("position",""+position);
        switch (parent.getId()){
            case R.id.screen_main:
                Log.i("position",""+position);
                // Position is used directly as an index into thisList.
                intent.putExtra("goodsId",thisList.get(position).getGoodsId());
                intent.setClass(getContext(), GoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.see_more_gridView:
                // The last cell of the header grid opens SeeMoreActivity with no extras. Any other
                // cell passes its type id and name to the search screen. Example: with 5 types,
                // position 4 opens see-more and positions 0 to 3 open a search.
                if(position==goodsList.size()-1) {
                    intent.setClass(getContext(), SeeMoreActivity.class);
                    getContext().startActivity(intent);
                }else{
                    intent.putExtra("search_id",goodsList.get(position).getGoodsTypeId());
                    Log.i("getKeyword()",""+goodsList.get(position).getKeyword());
                    Log.i("getKeyword()",""+goodsList.get(position).getTypeName());
                    intent.putExtra("title",goodsList.get(position).getTypeName());
                    intent.setClass(getContext(), JishiToSearchActivity.class);
                    startActivity(intent);
                }
                break;


        }
    }
}
