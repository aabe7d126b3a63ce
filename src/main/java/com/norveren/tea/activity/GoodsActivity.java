/*
 * Shows a goods screen as two swipeable pages, a goods page and an evaluation page, under a fixed
 * tab strip, with a back image that closes the activity. onCreate builds the fragment list and the
 * title list in the same order, and the anonymous pager adapter reads both by position, so index 0
 * pairs the goods fragment with the business title and index 1 pairs the evaluation fragment with
 * the comment title. The activity itself is the click listener for the back image.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.norveren.tea.R;
import com.norveren.tea.fragment.EvaluateFragment;
import com.norveren.tea.fragment.GoodsFragment;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseFragmentActivity implements View.OnClickListener {
    public final static String TAG =" GoodsActivity";
    public final static String GOODS_ID = "goodsId";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> list;
    private List<String> titleList;
    private ImageView goback;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);

        tabLayout = (TabLayout) findViewById(R.id.goods_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.goods_viewPager);

        goback = (ImageView)findViewById(R.id.goback);
        goback.setOnClickListener(this);

        // The fragments are created once here and handed out by getItem. list and titleList must
        // keep the same length and order, because getPageTitle indexes titleList with the adapter
        // position.
        list = new ArrayList<>();
        list.add(GoodsFragment.newInstance());
        list.add(EvaluateFragment.newInstance());

        titleList = new ArrayList<>();
        titleList.add(getString(R.string.business));
        titleList.add(getString(R.string.pinglun));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)), 1, false);

        // With the limit equal to the page count (2 here), both pages stay alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(list.size());
        FragmentPagerAdapter fa = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return  list.get(position);
            }

            @Override
            public int getCount() {
                // Returns 0 while list is null; list is assigned before the adapter exists, so
                // here it reports 2.
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return super.isViewFromObject(view, object);
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };
        viewPager.setAdapter(fa);
        tabLayout.setTabsFromPagerAdapter(fa);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels shown come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("Destroy","Destroy");
    }

    /**
     * Only the back image registers this listener, so any click reaching here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
