/*
 * Shows the goods of one flash-sale field as a paged list under a countdown header. Pages are
 * fetched by POST with the field id, the page number and the page size max. onCreateView wires the
 * adapter, swipe helper and header, then asks for the first page. Pull-down (onfresh) and pull-up
 * (loadMore) both go through postHttp, whose response either replaces the list and restarts the
 * countdown or appends one page. The fields page and oralPage hold the page being requested and
 * the last page received, so a failed load can roll the counter back. When the countdown ends the
 * registered FreshCallbackListener is told, and tapping a row opens MiaoShaGoodsActivity for that
 * goods.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.MiaoShaGoodsActivity;
import com.norveren.tea.adapter.MiaoShaAdapter;
import com.norveren.tea.bean.MiaoShaChildBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.countdownview.CountdownView;
import com.norveren.tealibrary.view.countdownview.DynamicConfig;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as its own listener for load more, pull-down refresh, countdown end and row clicks.
 */
public class MiaoChaChidFragment extends BaseFragment implements OnLoadMoreListener,
        SwipeRefreshHelper.OnSwipeRefreshListener, CountdownView.OnCountdownEndListener, AdapterView.OnItemClickListener {
    private final String ChildURI="goodsSeckillList.do?";
    /**
     * Key for the field id both in the argument bundle built by newInstance and in the extra
     * handed to MiaoShaGoodsActivity.
     */
    public static String FILED_ID="filedId";
    private LinearLayout bg;
    private String filedId;
    private RefreshLayout rl;
    private ListView lv;
    private MiaoShaAdapter adapter;
    private SwipeRefreshHelper helper;
    /**
     * Shared with adapter, so rows change only after adapter.notifyDataSetChanged().
     */
    private List<MiaoShaChildBean.Data> list;
    private CountdownView cv;
    private DynamicConfig.Builder dynamicConfigBuilder;
    private DynamicConfig.BackgroundInfo backgroundInfo;
    private FreshCallbackListener freshCallbackListener;
    //创建一个最大值
    private final int max=10;
    //原始页数
    private int  oralPage=1;
    /**
     * Page number sent with the next request; loadMore raises it first, and both failure paths set
     * it back to oralPage.
     */
    private int page=1;
    private TextView miaoshaText;
    /**
     * MiaoShaFragment implements this to reload its field list when this page's countdown ends.
     */
    public interface FreshCallbackListener{
        void fresh();
    }
    /**
     * onCreateView reads the field id from the arguments set here, so instances should come from
     * this factory rather than the bare constructor.
     */
    public static MiaoChaChidFragment newInstance(String filedId){
        Bundle args=new Bundle();
        MiaoChaChidFragment fragment=new MiaoChaChidFragment();
        args.putString(FILED_ID,filedId);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= LayoutInflater.from(getContext()).inflate(R.layout.fragment_chid_miaosha ,container ,false);
        filedId=getArguments().getString(FILED_ID);
        bg=(LinearLayout) v.findViewById(R.id.miaosha_bg);
        rl=(RefreshLayout) v.findViewById(R.id.miaosha_fresh);
        lv=(ListView) v.findViewById(R.id.miaosha_listview);

        list=new ArrayList<>();
        adapter=new MiaoShaAdapter(getContext(),list);
        lv.setAdapter(adapter);
        helper=new SwipeRefreshHelper(rl,lv);
        // Load more stays off until a pull-down response brings a full page of max items.
        helper.setLoadMoreEnable(false);
        helper.setOnLoadMoreListener(this);
        helper.setOnSwipeRefreshListener(this);

        dynamicConfigBuilder=new DynamicConfig.Builder();
        backgroundInfo=new DynamicConfig.BackgroundInfo();
        // The header is built before the first request because the response handler writes to
        // miaoshaText and cv, which headView assigns.
        lv.addHeaderView(headView());
        lv.setOnItemClickListener(this);
        postHttp(PullRefresh.REFRESH_DOWN);
        return v;
    }

    /**
     * Styles the countdown with the given background colour; both config objects are fields reused
     * on every call, so each refresh re-applies the same settings to cv.
     */
    private void addJishi(int bgcolor){
        backgroundInfo.setColor(bgcolor)//全局背景颜色
                .setSize(12f) //宽/高
                .setRadius(4f)//圆角
                .setShowTimeBgDivisionLine(false);
        dynamicConfigBuilder.setTimeTextSize(12f)//时间文本大小
                .setTimeTextColor(getResources().getColor(R.color.black))//时间文本颜色
                .setTimeTextBold(true)//时间文本是否加粗
                .setSuffixDay("天")//天文本
                .setSuffixHour("小时")//时文本
                .setSuffixMinute("分钟")//分文本
                .setSuffixSecond("秒")//秒文本
                .setBackgroundInfo(backgroundInfo)
                .setShowDay(true)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false);
        cv.dynamicShow(dynamicConfigBuilder.build());
    }

    private View headView(){
        View v=LayoutInflater.from(getContext()).inflate(R.layout.item_miaosha_headview,null);
        miaoshaText=(TextView)v.findViewById(R.id.miaosha_text);
        cv=(CountdownView)v.findViewById(R.id.miaosha);
        cv.setOnCountdownEndListener(this);
        return v;
    }

    private void postHttp(final PullRefresh pullRefresh){
        Log.d("sasasa",filedId);
        OkHttpUtils.post()
                .url("http://www.shop.example/api/"+ChildURI)
                .addParams("fieldId",filedId)
                .addParams("page",page+"")
                .addParams("max",max+"")
                .build()
                .execute(new Callback<MiaoShaChildBean>() {

                    @Override
                    public MiaoShaChildBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        MiaoShaChildBean mb=JSON.parseObject(s,MiaoShaChildBean.class);
                        return mb;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After a failure, load more stays off until a successful refresh turns it
                        // back on; page goes back to the last page received.
                        page=oralPage;
                        helper.refreshComplete();
                        helper.setNoMoreData();
                        helper.setLoadMoreEnable(false);

                    }
                    // Both arguments are in seconds and become milliseconds for the countdown, and
                    // a start still in the future takes precedence. With start=0 and end=3600 the
                    // first test fails, the second shows distance_end and counts down 3,600,000
                    // ms; with both at or below zero the countdown is hidden.
                    private void distanceText(long end,long start){
                        long endMillis=end*1000;
                        long startMillis=start*1000;
                        addJishi(getContext().getResources().getColor(R.color.jbb));
                        if(start>0){
                            miaoshaText.setText(getContext().getString(R.string.distance_start));
                            cv.setVisibility(View.VISIBLE);
                            cv.start(startMillis);
                        }else if(start<=0&&end>0){
                            miaoshaText.setText(getContext().getString(R.string.distance_end));
                            cv.setVisibility(View.VISIBLE);
                            cv.start(endMillis);
                        }else if(end<=0&&start<=0){
                            cv.setVisibility(View.GONE);
                            miaoshaText.setText(getContext().getString(R.string.already_finished));
                        }
                    }
                    @Override
                    public void onResponse(MiaoShaChildBean response, int id) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getContext() and getString() can no longer be relied on, so it is
                        // dropped.
                        if(!isAdded()){
                            return;
                        }
                        // Any status other than the string "true" leaves the list untouched and
                        // ends the load as a failure does.
                        if(response.getStatus().equals("true")){
                            //下拉刷新
                            if(pullRefresh==PullRefresh.REFRESH_DOWN){
                                long end;
                                if(response.getEnd()==0){
                                     end=0;
                                }else{
                                     end=response.getEnd();
                                }
                                long start;
                                if(response.getStart()==0){
                                     start=0;
                                }else{
                                     start=response.getStart();
                                }
                                // Only a pull-down refresh touches the countdown header; appended
                                // pages leave it running.
                                distanceText(end,start);
                                // A successful refresh restarts paging, so both counters return to
                                // 1 together.
                                page=1;
                                oralPage=1;
                                helper.refreshComplete();
                                list.clear();
                                list.addAll(response.getData());
                                // With max 10, a first page of 10 rows turns load more on, while 7
                                // rows means there is nothing further to fetch.
                                if(response.getData().size()>=max){
                                    helper.setLoadMoreEnable(true);
                                }else{
                                    helper.setLoadMoreEnable(false);
                                }
                            }else{
                                //上拉加载
                                oralPage+=1;
                                // oralPage counts only pages that arrived: after pages 1 and 2,
                                // loadMore asks for page 3, and only on success do oralPage and
                                // page both become 3.
                                page=oralPage;
                                // A page shorter than max is treated as the last one; a full page
                                // ends the load normally and leaves load more available.
                                if(response.getData().size()<max){
                                    list.addAll(response.getData());
                                    helper.setNoMoreData();
                                }else{
                                    list.addAll(response.getData());
                                    helper.loadMoreComplete(true);
                                }
                            }
                            // Runs after either branch, so the ListView sees the cleared or
                            // extended list.
                            adapter.notifyDataSetChanged();
                        }else{
                            page=oralPage;
                            helper.refreshComplete();
                            helper.setNoMoreData();
                            helper.setLoadMoreEnable(false);
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        // Raised before the request; if the load fails, the response handlers restore it from
        // oralPage.
        page+=1;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onfresh() {
        // oralPage is reset only when the refresh succeeds, so a failed refresh returns page to
        // the last page received.
        page=1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    /**
     * When the countdown to the start or to the end runs out, the parent reloads its field list,
     * which rebuilds the tabs and these child pages with the sale's new state.
     */
    @Override
    public void onEnd(CountdownView cv) {
        if(freshCallbackListener!=null){
            freshCallbackListener.fresh();
        }
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
    }

    public void setFreshCallbackListener(FreshCallbackListener freshCallbackListener) {
        this.freshCallbackListener = freshCallbackListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header row: with one header, the first goods row is position 1 and
        // index 0.
        int index=position-((ListView)parent).getHeaderViewsCount();
        // clicks on the header or footer are not goods
        if(index<0||index>=list.size()){
            return;
        }
        Intent intent=new Intent();
        // The goods id and the field id are passed to MiaoShaGoodsActivity as extras under goodsId
        // and FILED_ID.
        intent.putExtra("goodsId",list.get(index).getGoodsId());
        intent.putExtra(FILED_ID,filedId);
        intent.setClass(getContext(),MiaoShaGoodsActivity.class);
        startActivity(intent);
    }
}
