/*
 * Shows the user's follow list as two swipeable pages, each a GuanZhuFragment: PERSON for followed
 * users and CHADIAN for tea shops. The fragments and the titles from string resources go into
 * parallel lists, and the pager adapter reads both by position. The tab bar is then tied to the
 * pager and styled.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norveren.tea.R;
import com.norveren.tea.fragment.GuanZhuFragment;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

//我的关注：用户和茶店
public class MyGuanZhuActivity extends BaseFragmentActivity {

    public static final String TAG = " MyGuanZhuActivity";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GuanZhuFragment personFragment;
    private GuanZhuFragment businessFrament;
    private List<BaseFragment> list;
    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_guanzhu);
        // Creation order fixes the page order; the title at the same index in titleList labels
        // each page.
        personFragment = GuanZhuFragment.newInstance(GuanZhuFragment.Type.PERSON);
        businessFrament = GuanZhuFragment.newInstance(GuanZhuFragment.Type.CHADIAN);
        //两个Frament页面
        list = new ArrayList<>();
        list.add(personFragment);
        list.add(businessFrament);

        titleList = new ArrayList<>();
        // The titles must stay in the same order as the fragments above: users first, then tea
        // shops.
        titleList.add(getString(R.string.yonghu));
        titleList.add(getString(R.string.teaShopping));

        tabLayout = (TabLayout) findViewById(R.id.gz_tabLayout);//找到顶部的TabLayout
        viewPager = (ViewPager) findViewById(R.id.gz_viewPager);//找到ViewPage
        // Only two pages exist, so a limit of 2 keeps both fragments loaded while swiping.
        viewPager.setOffscreenPageLimit(2);//设置可以加载的页面数
        FragmentPagerAdapter fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from the fragment list, so adding a page also needs a matching
                // title or getPageTitle throws.
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);


        //1定义Tab模式，   2，添加一个Tab,.   3，关联 ViewPage

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)), 0, true);//第二个参数代表位置，第三个是默认点地被点中
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)), 1, false);

        // Rebuilds the tabs from getPageTitle, replacing the two added above, so tab titles and
        // order come from titleList; a tapped tab turns the pager and a swipe selects its tab.
        tabLayout.setupWithViewPager(viewPager);

        // The same colour is used for selected and unselected text, so only the green indicator
        // shows which tab is active.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black),getResources().getColor(R.color.black));//设置未被选中 或 选中的 文字颜色
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);//Tab居中显示
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.green));//指示器颜色

    }
}
