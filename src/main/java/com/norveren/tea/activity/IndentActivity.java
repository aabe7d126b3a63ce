/*
 * Shows five IndentFragment pages, created with the arguments "0" to "4", in a scrollable tab
 * strip whose labels come from string resources in the same order. The int extra "type" selects
 * the first page shown and defaults to 0. The header back image closes the screen.
 * TabWithVpAdapter serves the fragment list by position and supplies no titles.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.fragment.IndentFragment;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class IndentActivity extends BaseFragmentActivity {
    public final static String TAG = " IndentActivity";
    public final static int REQUEST_CODE = 0;
    public final static String BUSINESS_ID = "businessId";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> list;
    private List<Fragment> fragments;
    private TabWithVpAdapter adapter;
    private Intent intent;
    private int type;
    private ImageView backImg;
    private TextView title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent);
        tabLayout = (TabLayout) findViewById(R.id.faxian_tablayout);
        viewPager = (ViewPager) findViewById(R.id.indent_vp);
        backImg = (ImageView)findViewById(R.id.title_goback);
        title = (TextView)findViewById(R.id.head_text);
        title.setText("订单");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        intent = getIntent();
        type = intent.getIntExtra("type",0);

        list = new ArrayList<>();
        list.add(getString(R.string.all));
        list.add(getString(R.string.dfk));
        list.add(getString(R.string.daifahuo));
        list.add(getString(R.string.dsh));
        list.add(getString(R.string.dpj_title));
        fragments = new ArrayList<>();
        fragments.add(IndentFragment.newInstance("0"));
        fragments.add(IndentFragment.newInstance("1"));
        fragments.add(IndentFragment.newInstance("2"));
        fragments.add(IndentFragment.newInstance("3"));
        fragments.add(IndentFragment.newInstance("4"));

        adapter = new TabWithVpAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates one tab per adapter page. Because TabWithVpAdapter has no
        // page titles, the labels are set by hand afterwards. This depends on list and fragments
        // both holding five entries, since getTabAt returns null past the last tab.
        for (int i=0;i < list.size();i++){
            tabLayout.getTabAt(i).setText(list.get(i));
        }
        // ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        // type is an index into fragments: 0 opens the first tab and 4 the last. The fragment on
        // that tab received the same number as a string.
        viewPager.setCurrentItem(type);

    }

    /**
     * Keeps the list reference passed in, so page positions follow the order in which fragments
     * were added in onCreate.
     */
    public class TabWithVpAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        public TabWithVpAdapter(FragmentManager fm,List<Fragment> fragments) {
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
