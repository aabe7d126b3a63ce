/*
 * Shows a paged list of followed people or tea shops, with the kind chosen by the Type passed to
 * newInstance and sent to the server as its num value. A pull-down refresh reloads page 1 and
 * replaces the list, and each load-more requests the next page of up to max entries and appends
 * it. The helper's refresh and load-more callbacks, the empty view's retry and a successful follow
 * toggle all go through postHttp. Toggling a follow posts the new state and then reloads page 1 so
 * the list shows it. Tapping a row opens the shop page, but only in the tea shop type.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.DianPuActivity;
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
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GuanZhuFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener,OnLoadMoreListener,EmptyTools.EmptyListener,FansAdapter.GuanZhuListener, AdapterView.OnItemClickListener{

    public static final String TAG = " GuanZhuFragment";

    /**
     * The list endpoint and the follow-toggle endpoint, each appended to the API base address.
     */
    private final String GUANZHU_URL = "dynamicsAttentionList.do?";
    private final String CANCEL_GUANZHU_URL = "dynamicsAttention.do?";
    /**
     * Page size; a page shorter than this tells postHttp there is no further data.
     */
    private final int max = 10;
    /**
     * The page number sent with the next request; refresh resets it to 1 and loadMore increments
     * it before requesting.
     */
    private int page = 1;
    public static final String TYPE = "type";
    private ListView listview;
    private FansAdapter fansAdapter;
    private List<FansBean.Data> list;
    private SwipeRefreshHelper helper;
    private LoadingTools loadingTools;
    private EmptyTools emptyTools;
    private RefreshLayout refreshLayout;
    private String typeName;
    /**
     * Parsed from the arguments in onCreateView; its num is sent as the "type" parameter of both
     * requests.
     */
    private Type thisType;
    /**
     * One intent reused for every row tap, so each tap overwrites the previous "dianpuId" extra.
     */
    private Intent intent;

    /**
     * Stores the enum's name, which getType turns back into the constant with valueOf.
     */
    public static GuanZhuFragment newInstance(Type type){
        Bundle bundle = new Bundle();
        bundle.putString(TYPE,type.toString());
        GuanZhuFragment fragment = new GuanZhuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the same "type" key that newInstance writes through the TYPE constant.
        typeName = getArguments().getString("type");
        thisType = getType(typeName);
        intent = new Intent();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_child_main,container,false);
        initView(v);
        return v;
    }

    /**
     * Returns null when the name is null or matches no constant, because valueOf throws and the
     * catch only logs.
     */
    private Type getType(String putType) {
        Type type = null;
        try {
            type = Type.valueOf(putType);
        }catch(Exception e){
            Log.e("逗儿逼?","我在抛异常");
        }
        return type;
    }

    /**
     * Wires the list, adapter, refresh helper and the loading and empty views; the first load
     * starts only when a network connection is reported.
     */
    private void initView(View v){
        listview = (ListView)v.findViewById(R.id.child_listview);
        list = new ArrayList<>();
        fansAdapter = new FansAdapter(getContext(),list);
        listview.setAdapter(fansAdapter);
        listview.setOnItemClickListener(this);
        fansAdapter.setGuanZhuListener(this);
        refreshLayout = (RefreshLayout)v.findViewById(R.id.child_freshlayout);
        View loadingView = v.findViewById(R.id.loading);
        View emptyView = v.findViewById(R.id.empty);
        loadingTools = new LoadingTools(loadingView,refreshLayout);
        emptyTools = new EmptyTools(emptyView);
        helper = new SwipeRefreshHelper(refreshLayout,listview);
        helper.setOnSwipeRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        emptyTools.setEmptyListener(this);
        // Without a connection the loading view is dismissed and the error state is shown, so no
        // request is made until a retry.
        if(isNetWork(getContext().getApplicationContext())){
            helper.autoRefresh();
        }else{
            loadingTools.dismiss();
            emptyTools.setType(EmptyTools.TYPE.ERROR);
        }
    }

    /**
     * fresh selects whether the response replaces the list (REFRESH_DOWN) or appends to it; page
     * must already hold the page to fetch.
     */
    private void postHttp(int type, final PullRefresh fresh){
        // Resetting here means every refresh, including the retry and the post-toggle reload,
        // starts over at page 1.
        if(fresh == PullRefresh.REFRESH_DOWN){
            page = 1;
        }
        OkHttpUtils.post()
                .url("https://www.leafstore.example/api/" + GUANZHU_URL)
                .addHeader("memberId", SharedpreferencesTools.get(getContext().getApplicationContext(), "user", "memberId"))
                .addHeader("accessToken",SharedpreferencesTools.get(getContext().getApplicationContext(),"user","accessToken"))
                .addParams("page", page + "")
                .addParams("max", max + "")
                .addParams("type",type + "")
                .build()
                .execute(new Callback<FansBean>() {
                    @Override
                    public FansBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        FansBean fb = JSON.parseObject(s,FansBean.class);
                        return fb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.refreshComplete();
                        loadingTools.dismiss();
                        emptyTools.setType(EmptyTools.TYPE.FALSE);
                    }

                    @Override
                    public void onResponse(FansBean response, int id) {
                        loadingTools.dismiss();
                        // Re-enables load-more that loadMore switched off; the branches below may
                        // switch it off again.
                        helper.setLoadMoreEnable(true);
                        emptyTools.success();
                        if(response.getStatus().equals("true")){
                            // A refresh replaces the list; load-more results are appended in the
                            // branches after it.
                            if(fresh == PullRefresh.REFRESH_DOWN){
                                helper.refreshComplete();
                                // No data on a refresh means nothing is followed, so the empty
                                // state is shown and paging stops; the old rows stay in the list.
                                if(response.getData() == null){
                                    emptyTools.setType(EmptyTools.TYPE.EMPTY);
                                    helper.setLoadMoreEnable(false);
                                }else {
                                    list.clear();
                                    list.addAll(response.getData());
                                    // With max 10, a first page of 7 entries marks the end, while
                                    // a full page of 10 leaves load-more on.
                                    if(response.getData().size()<max){
                                        helper.setNoMoreData();
                                    }else {
                                        helper.setLoadMoreEnable(true);
                                    }
                                }
                            }else if(response.getData() == null){
                                // A load-more that returns no data marks the end; page has already
                                // been advanced by loadMore.
                                helper.setNoMoreData();
                            }else{
                                // For example, 10 rows plus a second page of 4 gives 14 rows and,
                                // since 4 is below max, load-more is switched off.
                                list.addAll(response.getData());
                                if(response.getData().size() < max){
                                    helper.setLoadMoreEnable(false);
                                    helper.setNoMoreData();
                                }else {
                                    helper.setLoadMoreEnable(true);
                                }
                            }
                            // Runs for every successful status, whether the list was replaced or
                            // extended.
                            fansAdapter.notifyDataSetChanged();
                        }else {
                            // A status other than "true" ends the refresh spinner and shows the
                            // failure state; the list keeps its rows.
                            helper.refreshComplete();
                            emptyTools.setType(EmptyTools.TYPE.FALSE);
                        }
                    }
                });

    }

    /**
     * Refresh callback from the helper; shows the loading view and reloads page 1 when a type name
     * was given.
     */
    @Override
    public void onfresh() {
        loadingTools.show();
        if(typeName != null){
            postHttp(thisType.num,PullRefresh.REFRESH_DOWN);
        }
    }

    /**
     * Switches load-more off before requesting so a second trigger can't advance page again while
     * this request is pending.
     */
    @Override
    public void loadMore() {
        helper.setLoadMoreEnable(false);
        page++;
        if(typeName!=null){
            postHttp(thisType.num,PullRefresh.REFRESH_UP);
        }
    }

    /**
     * Retry from the empty view; it only requests when no refresh is already running, which avoids
     * a second parallel request for page 1.
     */
    @Override
    public void requestHttpNext(@IdRes int id) {
        loadingTools.show();
        if(!refreshLayout.isRefreshing()){
            if(typeName!=null){
                postHttp(thisType.num,PullRefresh.REFRESH_DOWN);
            }
        }
    }


    /**
     * Sends the follow state to set for the entry id under the current type; only a "true" status
     * triggers the page 1 reload, which makes the list show the change.
     */
    private void postGuanZhuHttp(String id,String isAttention){
        OkHttpUtils.post()
                .url("https://www.leafstore.example/api/" + CANCEL_GUANZHU_URL)
                .addHeader("memberId",SharedpreferencesTools.get(getContext().getApplicationContext(),"user","memberId"))
                .addHeader("accessToken",SharedpreferencesTools.get(getContext().getApplicationContext(),"user","accessToken"))
                .addParams("id",id)
                .addParams("type",thisType.num + "")
                .addParams("isAttention",isAttention)
                .build()
                .execute(new Callback<GuanZhuBean>() {
                    @Override
                    public GuanZhuBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        GuanZhuBean gb = JSON.parseObject(s,GuanZhuBean.class);
                        return gb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(GuanZhuBean response, int id) {
                        if(response.getStatus().equals("true")){
                            loadingTools.show();
                            postHttp(thisType.num,PullRefresh.REFRESH_DOWN);
                        }
                    }
                });
    }



    // Toggles the follow state of the tapped entry.
    @Override
    public void getGuanZhu(List<FansBean.Data> list, int position) {
        // "0" means not followed, so it sends "1"; any other value sends "0". The entry comes from
        // the list the adapter passes in.
        if(list.get(position).getIsAttention().equals("0")){
            postGuanZhuHttp(list.get(position).getId(),"1");
        }else{
            postGuanZhuHttp(list.get(position).getId(),"0");
        }
    }


    /**
     * Rows have no header here, so position indexes the list directly; person entries ignore the
     * tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(thisType == Type.CHADIAN){
            intent.putExtra("dianpuId",list.get(position).getId());
            intent.setClass(getContext(),DianPuActivity.class);
            startActivity(intent);
        }
    }

    /**
     * num is the value the server receives as "type": PERSON sends 0, CHADIAN sends 1.
     */
    public enum Type{
        PERSON(0),CHADIAN(1);
        private int num;
        private Type(int num) {
            this.num = num;
        }
    }
}
