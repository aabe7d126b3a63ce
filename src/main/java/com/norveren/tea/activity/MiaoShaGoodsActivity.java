/*
 * Shows flash-sale goods in a two-page swipe view: one page is the goods fragment, built from the
 * filedId extra, and the other is the evaluation fragment. The fragments, the tab titles and the
 * pager adapter are all indexed by position, so both lists must stay in the same order and length.
 * The back image is the only view given this activity as click listener, and it closes the screen.
 */
package com.norveren.tea.activity;

import android.content.Intent;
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
import com.norveren.tea.fragment.MiaoShaGoodsFragment;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀商品详情页
 */

public class MiaoShaGoodsActivity extends BaseFragmentActivity implements View.OnClickListener{

    public static final String TAG = " GoodsActivity";
    public static final String GOODS_ID="goodsId";
    /**
     * Intent extra key whose value is passed unchanged to MiaoShaGoodsFragment.newInstance.
     */
    public static String FILED_ID="filedId";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page order here must match titleList: index 0 is the goods page, index 1 the evaluations.
     */
    private List<BaseFragment> list;
    private List<String> titleList;
    private Intent intent;
    private ImageView goback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaosha_goods);

        intent = getIntent();

        tabLayout = (TabLayout) findViewById(R.id.goods_tabLayout);//顶部的点击栏
        viewPager = (ViewPager) findViewById(R.id.goods_viewPager);//ViewPager加载主要界面内容


        goback = (ImageView) findViewById(R.id.goback);//整个页面第一个返回按钮
        goback.setOnClickListener(this);//设置点击事件

        list = new ArrayList<>();
        //添加Fragment

        list.add(MiaoShaGoodsFragment.newInstance(intent.getStringExtra(FILED_ID)));
        list.add(EvaluateFragment.newInstance());//评论

        titleList = new ArrayList<>();// 点击栏上边的点击名字
        titleList.add(getString(R.string.business));
        titleList.add(getString(R.string.pinglun));
        //初始化tabLayout
        tabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置布局模式
        // Tabs added by hand; setupWithViewPager below rebuilds the tabs from the adapter's
        // getPageTitle.
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)),0,true);//index,setSelected
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)),1,false);

        // With two pages, a limit of list.size() keeps both fragments alive when swiping between
        // them.
        viewPager.setOffscreenPageLimit(list.size());

        FragmentPagerAdapter fa = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                // The null check lets getCount return 0 rather than throw; after onCreate the list
                // always holds two pages.
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Defers to FragmentPagerAdapter, which matches a page's view to the fragment's
                // root view.
                return super.isViewFromObject(view, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

        };
        viewPager.setAdapter(fa);
        // Fills tabs from the adapter titles; setupWithViewPager on the next line also links tab
        // taps and swipes.
        tabLayout.setTabsFromPagerAdapter(fa);
        tabLayout.setupWithViewPager(viewPager);//TabLayout与ViewPager联动
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("Destroy","Destroy");
    }


    /**
     * 点击事件：返回
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Any click closes the screen, since only goback is registered with this listener.
        finish();
    }
}
