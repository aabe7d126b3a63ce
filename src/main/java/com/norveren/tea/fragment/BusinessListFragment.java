/*
 * Shows a paged list of stores filtered by a four-button bar, with swipe-down refresh and
 * load-more at the bottom. Each request posts the page, the filter and a fixed page size of 10.
 * Refresh and filter changes restart from page 1 and replace the list, while load-more appends.
 * page is the page being requested and oralPage the last one loaded, so a failed load-more can
 * fall back. Tapping a row opens DianPuActivity with that store's id as "dianpuId".
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.activity.DianPuActivity;
import com.norveren.tea.adapter.BusinessListAdapter;
import com.norveren.tea.bean.BusinessListBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tea.tools.SearchFourButtonHelper;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
*商家列表
* */

public class BusinessListFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener, SearchFourButtonHelper.CheckedTypeListener,AdapterView.OnItemClickListener {

    public static final String TAG = " BusinessListFragment";
    private RefreshLayout refreshLayout;
    private ListView listView;
    private SwipeRefreshHelper refreshHelper;
    private List<BusinessListBean.Data> list;
    private BusinessListAdapter businessListAdapter;
    private final String BUSINESS_LIST = "storeList.do?";
    private SearchFourButtonHelper searchFourButtonHelper;
    /**
     * The page being requested. loadMore raises it before the request, and a failed request resets
     * it to oralPage.
     */
    private int page = 1;
    /**
     * The last page loaded successfully, and only a successful load-more advances it. For example,
     * with oralPage 2, loadMore asks for page 3; success sets both to 3, and failure puts page
     * back to 2.
     */
    private int oralPage = 1;
    /**
     * Page size sent to the server. A load-more that returns fewer rows than this marks the end of
     * the data.
     */
    private final String MAX = "10";
    /**
     * Filter code taken from the selected bar button, sent with every request.
     */
    private int filtratee=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_business_list, container, false);
        View fourBar = v.findViewById(R.id.cnmb_sqf);//按钮条

        searchFourButtonHelper = SearchFourButtonHelper.newInstance(fourBar);
        refreshLayout = (RefreshLayout) v.findViewById(R.id.bushiness_freshLayout);
        listView = (ListView) v.findViewById(R.id.business_listView);
        refreshHelper = new SwipeRefreshHelper(refreshLayout, listView);
        list = new ArrayList<>();
        businessListAdapter = new BusinessListAdapter(getContext(), list);
        listView.setAdapter(businessListAdapter);
        listView.setOnItemClickListener(this);
        searchFourButtonHelper.setCheckedTypeListener(this);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnLoadMoreListener(this);
        refreshHelper.setOnSwipeRefreshListener(this);
        // The first load uses the refresh path, so the list is replaced rather than appended.
        postHttp(PullRefresh.REFRESH_DOWN);

        return v;
    }

    /**
     * pullRefresh is final because the anonymous callback reads it to choose between replacing and
     * appending.
     */
    private void postHttp(final PullRefresh pullRefresh) {
        OkHttpUtils
                .post()
                .url("http://www.shop.example/api/" + BUSINESS_LIST)
                .addParams("page", page + "")
                .addParams("filtratee", "" + filtratee)
                .addParams("title", "")
                .addParams("max", MAX)
                .build()
                .execute(new Callback<BusinessListBean>() {
                    @Override
                    public BusinessListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        BusinessListBean bean = JSON.parseObject(s, BusinessListBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure, both indicators are stopped and the pending page
                        // number is rolled back.
                        page = oralPage;
                        refreshHelper.refreshComplete();
                        refreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(BusinessListBean response, int id) {
                        if (response.getStatus().equals("true") && response.getData() != null) {
                            if (pullRefresh == PullRefresh.REFRESH_DOWN) {
                                refreshHelper.refreshComplete();
                                list.clear();
                                list.addAll(response.getData());
                            } else if (pullRefresh == PullRefresh.REFRESH_UP) {
                                refreshHelper.loadMoreComplete(true);
                                oralPage = oralPage + 1;
                                page = oralPage;
                                list.addAll(response.getData());
                                // Fewer than 10 rows means this was the last page, so load-more is
                                // turned off.
                                if (response.getData().size() < Integer.parseInt(MAX))
                                    refreshHelper.setNoMoreData();
                            }
                            businessListAdapter.notifyDataSetChanged();
                        } else {
                            // A status other than "true", or null data, gets the same rollback as
                            // a network failure.
                            page = oralPage;
                            refreshHelper.refreshComplete();
                            refreshHelper.loadMoreComplete(true);
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        page++;
        postHttp(PullRefresh.REFRESH_UP);
    }

    @Override
    public void onfresh() {
        page = 1;
        oralPage = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void checkedWhichBar(SearchFourButtonHelper.FouBar fouBar) {
        // A new filter restarts paging from page 1 and replaces the list.
        filtratee=fouBar.getNum(fouBar);
        page = 1;
        oralPage = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        // BusinessFragment reads this id as the store key for its detail request.
        intent.putExtra("dianpuId",list.get(position).getStoreId());
        intent.setClass(getContext(),DianPuActivity.class);
        getContext().startActivity(intent);
    }
}
