/*
 * Shows search results for the query passed in the "title" extra as three tabbed pages, each a
 * fragment created with that same query. The fragments list and the tab-label list are filled in
 * matching order. The anonymous FragmentPagerAdapter serves both by position, so page i is titled
 * list.get(i). setupWithViewPager then ties the TabLayout to the ViewPager through that adapter.
 */
package com.norveren.tea.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norveren.tea.R;
import com.norveren.tea.fragment.SearchResultDianpuFragment;
import com.norveren.tea.fragment.SearchResultGoodsFragment;
import com.norveren.tea.fragment.SearchResultWenzhangFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseFragmentActivity {
    private TabLayout searchResultTab;
    private ViewPager searchResultVp;
    private List<Fragment> fragments;
    private List<String> list;
    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initView();
        // getStringExtra gives null when the extra is missing, and that value is passed unchanged
        // to every fragment.
        String title = getIntent().getStringExtra("title");
        fragments = new ArrayList<Fragment>();
        list = new ArrayList<>();
        fragments.add(SearchResultWenzhangFragment.newInstance(title));
        fragments.add(SearchResultGoodsFragment.newInstance(title));
        fragments.add(SearchResultDianpuFragment.newInstance(title));
        list.add(getString(R.string.wenzhang));
        list.add(getString(R.string.haohuo));
        list.add(getString(R.string.chadian));
        searchResultTab.setTabMode(TabLayout.MODE_FIXED);
        // The second tab is added as selected, but setupWithViewPager below repopulates the tabs
        // from the adapter's page titles.
        searchResultTab.addTab( searchResultTab.newTab().setText(list.get(0)));
        searchResultTab.addTab(searchResultTab.newTab().setText(list.get(1)), true);
        searchResultTab.addTab( searchResultTab.newTab().setText(list.get(2)));
        searchResultTab.setBackgroundColor(Color.WHITE);
        FragmentPagerAdapter fp = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // A null fragments list reports zero pages.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Needs list to have an entry for every fragment position, which the three paired
                // adds in onCreate provide.
                return list.get(position);
            }
        };
        searchResultVp.setAdapter(fp);
        searchResultTab.setupWithViewPager(searchResultVp);
        searchResultTab.setTabsFromPagerAdapter(fp);


        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void initView() {
        searchResultTab = (TabLayout) findViewById(R.id.search_result_tab);
        searchResultVp = (ViewPager) findViewById(R.id.search_result_vp);
        backImg = (ImageView) findViewById(R.id.back_img);
    }


}
