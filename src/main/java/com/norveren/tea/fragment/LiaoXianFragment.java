/*
 * Shows a paged list of dynamics entries with pull-to-refresh and load-more. initView links a
 * SwipeRefreshHelper to the refresh layout and the list, with this fragment as both listeners.
 * initData gives the adapter an empty list and asks the helper to auto-refresh. onfresh and
 * loadMore choose a page and call postHttp with a direction. The callback clears the list on a
 * pull-down, appends the new rows, records the last page that loaded, and stops load-more when a
 * page comes back short. A nested FragmentPagerAdapter serves a fixed list of fragments.
 */
package com.norveren.tea.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norveren.tea.R;
import com.norveren.tea.adapter.AcLvAdapter;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.bean.DynamicsEntityBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tea.tools.PullRefresh;
import com.norveren.tealibrary.view.pullandfresh.loadmore.OnLoadMoreListener;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiaoXianFragment extends AbsBaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    public static final String TAG = " LiaoXianFragment";
    private RefreshLayout refreshLayout;
    private SwipeRefreshHelper refreshHelper;
    private ListView mainlv;

    private int page = 1;
    /**
     * Last page that loaded successfully. loadMore always asks for oralPage + 1, so a failed
     * load-more asks for the same page again. For example, after pages 1 and 2 oralPage is 2 and
     * loadMore requests 3; if that fails, the next loadMore requests 3 again.
     */
    private int oralPage = 1;
    private final String MAX = "10";
    private static final String LIAOXIAN_LIST = "dynamicsMyList.do?";
    private AcLvAdapter acLvAdapter;

    private List<DynamicsEntityBean> list;
    private int nomore = 1;

    public static LiaoXianFragment newInstance() {
        Bundle args = new Bundle();

        LiaoXianFragment fragment = new LiaoXianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_liaoxian;
    }

    @Override
    protected void initView() {
        refreshLayout = byView(R.id.liaoxian_refresh);
        mainlv = byView(R.id.liaoxian_lv);
        acLvAdapter = new AcLvAdapter(context);
        mainlv.setAdapter(acLvAdapter);
        refreshHelper = new SwipeRefreshHelper(refreshLayout, mainlv);
        refreshHelper.setLoadMoreEnable(true);
        refreshHelper.setOnSwipeRefreshListener(this);
        refreshHelper.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The list has to exist and be handed to the adapter before autoRefresh, because the
        // callback clears and fills this exact list.
        list = new ArrayList<>();
        acLvAdapter.setDatas(list);
        refreshHelper.autoRefresh();
    }

    @Override
    public void onfresh() {
        // Only page is reset here. oralPage follows it only when the response succeeds.
        page = 1;
        postHttp(PullRefresh.REFRESH_DOWN);
    }

    @Override
    public void loadMore() {
        page = oralPage + 1;
        postHttp(PullRefresh.REFRESH_UP);
    }

    /**
     * fresh tells the callback whether to replace the rows (REFRESH_DOWN) or append to them
     * (REFRESH_UP).
     */
    private void postHttp(final PullRefresh fresh) {
        OkHttpUtils.post().url("http://www.shop.example/api/" + LIAOXIAN_LIST)
                .addParams("page", page + "")
                .addParams("max", MAX)
                .build().execute(new Callback<BaseBean<List<DynamicsEntityBean>>>() {
            @Override
            public BaseBean<List<DynamicsEntityBean>> parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                return JSON.parseObject(s, new TypeReference<BaseBean<List<DynamicsEntityBean>>>() {
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only stops the refresh indicator; the rows and both page counters stay
                // as they were.
                refreshHelper.refreshComplete();
            }

            @Override
            public void onResponse(BaseBean<List<DynamicsEntityBean>> response, int id) {
                // The indicator is stopped before the status check, so it also stops on a "false"
                // status.
                refreshHelper.refreshComplete();
                if (response.getStatus().equals("true")) {
                    if (fresh == PullRefresh.REFRESH_DOWN) {
                        list.clear();
                    }
                    // The requested page counts as loaded only from this point, which is what
                    // loadMore builds on.
                    oralPage = page;
                    list.addAll(response.getData());
                    acLvAdapter.notifyDataSetChanged();
                    // A page shorter than MAX means the server has no more rows. For example, 7
                    // rows is less than 10, so load-more is turned off. A full page of 10 leaves
                    // it on, and a later empty page then turns it off.
                    if (response.getData().size() < Integer.parseInt(MAX)) {
                        refreshHelper.setNoMoreData();
                    }
                }
            }
        });
    }

    private VpTabAdapter vpAdapter;


    public enum Type {
        HOT, FOLLOW
    }

    /**
     * Serves the given fragments by position; its page count is the list's size. It is an inner
     * class, so each instance holds a reference to the enclosing fragment.
     */
    public class VpTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;


        public VpTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
