/*
 * Lists comments for the goods whose goodsId is in the hosting activity's intent, 10 per page,
 * sending the stored memberId and accessToken as request headers. The direction names are reversed
 * from the other list screens. REFRESH_UP reloads page 1 and replaces the list, while REFRESH_DOWN
 * appends. Paging progress is kept only in oralPage, and loadMore asks for oralPage + 1. The list
 * reloads on creation, on pull-to-refresh through onRefresh, and each time the fragment is shown
 * again.
 */
package com.norveren.tea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.adapter.EvaluateAdapter;
import com.norveren.tea.bean.EvaluateBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tea.tools.SharedpreferencesTools;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品选项评价
 */

public class EvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {
    private RefreshLayout sl;
    private SwipeRefreshHelper swipeRefreshHelper;
    private EvaluateAdapter adapter;
    private List<EvaluateBean.Data> list;
    public static final String TAG=" EvaluateFragment";
    private final String EvaluateHttpUrl="commentsList.do?";
    /**
     * Page size kept as a string for addParams and parsed to an int for the full-page check.
     */
    private final String MAX="10";

    private int page=1;
    /**
     * Last page loaded; set to 1 on a reload and increased by one on each successful append.
     */
    private int oralPage=1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    /**
     * Creates the fragment with an empty argument bundle; the goodsId comes from the activity
     * intent instead.
     */
    public static EvaluateFragment newInstance(){
        Log.i("EvaluateFragment","EvaluateFragment");
        Bundle args=new Bundle();
        EvaluateFragment fragment=new EvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= LayoutInflater.from(getContext()).inflate(R.layout.fragment_goods_main,container,false);
        sl = (RefreshLayout) v.findViewById(R.id.goods_fresh);
        ListView lv= (ListView) v.findViewById(R.id.goods_main_listView);
        swipeRefreshHelper=new SwipeRefreshHelper(sl,lv);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.setOnLoadMoreListener(this);
        swipeRefreshHelper.setLoadMoreEnable(true);
        list=new ArrayList<>();
        adapter=new EvaluateAdapter(getContext(),list);
        lv.setAdapter(adapter);
        // Pull-to-refresh is served by onRefresh set on the layout here, because the helper's
        // onfresh callback is empty.
        sl.setOnRefreshListener(this);
        // REFRESH_UP here means reload page 1 and replace the list.
        RequestHttp(1,PullRefresh.REFRESH_UP);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the list is reloaded from page 1.
        if(!hidden){
            RequestHttp(1,PullRefresh.REFRESH_UP);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * The page parameter shadows the field of the same name; the request uses the argument.
     */
    private void RequestHttp(int page, final PullRefresh type) {
        // Each header falls back to an empty string when the value is not stored; goodsId is read
        // from the hosting activity's intent on every call.
        OkHttpUtils.post()
                .url("https://www.shop.example/api/" +EvaluateHttpUrl)
                .addHeader("memberId",SharedpreferencesTools.get(getContext().getApplicationContext(),"user","memberId")==null?"":SharedpreferencesTools.get(getContext().getApplicationContext(),"user","memberId"))
                .addHeader("accessToken",SharedpreferencesTools.get(getContext().getApplicationContext(),"user","accessToken")==null?"":SharedpreferencesTools.get(getContext().getApplicationContext(),"user","accessToken"))
                .addParams("goodsId",getActivity().getIntent().getStringExtra("goodsId"))
                .addParams("page",page+"")
                .addParams("max",MAX)
                .build()
                .execute(new Callback<EvaluateBean>() {
                    @Override
                    public EvaluateBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        EvaluateBean eb= JSON.parseObject(s, EvaluateBean.class);
                        return eb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the refresh indicator ends; oralPage is unchanged, so
                        // the next loadMore asks for the same page again.
                        swipeRefreshHelper.refreshComplete();
                    }

                    @Override
                    public void onResponse(EvaluateBean response, int id) {
                        // Success is decided by the status string alone; a non-"true" status ends
                        // the refresh without touching the list.
                        if(response.getStatus().equals("true")){
                            sl.setRefreshing(false);
                            if(type==PullRefresh.REFRESH_UP){
                                oralPage=1;
                                list.clear();
                                list.addAll(response.getData());
                            }else{
                                // Example: oralPage 1, loadMore requests page 2, and a successful
                                // reply makes oralPage 2.
                                oralPage=++oralPage;
                                list.addAll(response.getData());
                            }
                            // Both reload and append decide load-more by whether a full page
                            // arrived: 10 items keep it on, fewer turn it off.
                            swipeRefreshHelper.loadMoreComplete(response.getData().size()>=Integer.parseInt(MAX));
                            adapter.notifyDataSetChanged();
                        }else{
                            swipeRefreshHelper.refreshComplete();
                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        page=1;
        RequestHttp(page,PullRefresh.REFRESH_UP);
    }

    @Override
    public void onfresh() {

    }

    @Override
    public void loadMore() {
        // Asks for the page after the last loaded one; REFRESH_DOWN makes the response append.
        RequestHttp(oralPage+1,PullRefresh.REFRESH_DOWN);
    }
}
