/*
 * Hosts three child pages, MiaoShaFragment, CommodityFragment and BusinessListFragment, in a
 * ViewPager linked to a fixed TabLayout whose labels come from titleList. titleList and
 * fragmentList are filled in the same order, so index i of one matches index i of the other. The
 * pager opens on index 1, the goods page. The search button opens SearchActivity.
 */
package com.norveren.tea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norveren.tea.R;
import com.norveren.tea.activity.SearchActivity;
import com.norveren.tealibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现check
 */

public class FaXianFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = " FaXianFragment";
    private Button search;
    private MiaoShaFragment miaoShaFragment;
    private CommodityFragment commodityFragment;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private BusinessListFragment businessListFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_faxian,container,false);
        TabLayout tabLayout= (TabLayout) v.findViewById(R.id.faxian_tablayout);
        titleList=new ArrayList<>();
        fragmentList=new ArrayList<>();

        vp = (ViewPager) v.findViewById(R.id.vp_view);
        search = (Button) v.findViewById(R.id.search_button);
        search.setOnClickListener(this);

        // Titles are added in the same order as the fragments below; getPageTitle relies on
        // matching indexes.
        titleList.add(getResources().getString(R.string.miaosha));
        titleList.add(getActivity().getResources().getString(R.string.haohuo));
        titleList.add(getActivity().getResources().getString(R.string.chadian));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        // The second tab is marked selected to match setCurrentItem(1) below.
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)),true);//选中的下标
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)));
        miaoShaFragment=new MiaoShaFragment();
        commodityFragment=new CommodityFragment();
        businessListFragment=new BusinessListFragment();
        fragmentList.add(miaoShaFragment);
        fragmentList.add(commodityFragment);
        fragmentList.add(businessListFragment);
        // The child fragment manager is used because the pages live inside this fragment.
        FragmentPagerAdapter fp=new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList==null?0:fragmentList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titleList.get(position);
                }
            };
        vp.setAdapter(fp);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels come
        // from titleList either way.
        tabLayout.setupWithViewPager(vp);
        tabLayout.setTabsFromPagerAdapter(fp);
        // Opens on index 1, CommodityFragment.
        vp.setCurrentItem(1);
        return v;
    }

    private ViewPager vp;

    public static FaXianFragment newInstance(){
        Bundle args = new Bundle();
        FaXianFragment fragment = new FaXianFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Only the search button has this listener, so every click opens SearchActivity.
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchActivity.class);
        startActivity(intent);
    }
}
