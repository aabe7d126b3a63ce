package com.norveren.tea.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;

import com.norveren.tea.R;
import com.norveren.tea.adapter.AcLvAdapter;
import com.norveren.tea.bean.DynamicsEntityBean;
import com.norveren.tea.tea.view.RefreshLayout;
import com.norveren.tealibrary.view.pullandfresh.loadmore.SwipeRefreshHelper;

import java.util.List;

public class LiaoXianFragment extends AbsBaseFragment {

    public static final String TAG = " LiaoXianFragment";
    private RefreshLayout refreshLayout;
    private SwipeRefreshHelper refreshHelper;
    private ListView mainlv;

    private int page = 1;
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

    }

    @Override
    protected void initData() {

    }

    private VpTabAdapter vpAdapter;


    public enum Type {
        HOT, FOLLOW
    }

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
