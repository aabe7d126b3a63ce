/*
 * Fetches the list of flash-sale fields by GET and shows each field as a tab whose page is a
 * MiaoChaChidFragment for that field id. The fragment and title lists are created once and shared
 * with the pager adapter. They are refilled together in onResponse and then pushed to both the
 * pager and the tab strip. Each child gets this fragment as its listener, so when any child's
 * countdown runs out, fresh() fetches the field list again and all tabs and pages are rebuilt.
 */
package com.norveren.tea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.bean.MiaoShaBean;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;
import com.norveren.tealibrary.base.BaseFragment;
import com.norveren.tealibrary.view.GalleryViewPager;
import com.norveren.tealibrary.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 秒殺fragment
 */
public class MiaoShaFragment extends BaseFragment implements PagerSlidingTabStrip.OnTabReselectedListener,
        MiaoChaChidFragment.FreshCallbackListener {
    /**
     * Appended to the base URL for the GET that returns the field list.
     */
    private final String MiaoShaURI="goodsFieldList.do?";
    private GalleryViewPager viewPager;
    private PagerSlidingTabStrip  title;
    private MyPageAdapter myPageAdapter;
    private List<Fragment> fragmentList;
    private List<CharSequence> titleList;
    /**
     * Fields from the last successful reply, one child page per entry.
     */
    private List<MiaoShaBean.Data> list;

    public static MiaoShaFragment  newInstance(){
        Bundle args=new Bundle();
        MiaoShaFragment fragment=new MiaoShaFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= LayoutInflater.from(getContext()).inflate(R.layout.fragment_miaosha ,container ,false);
        viewPager=(GalleryViewPager)v.findViewById(R.id.fix_viewpager);
        list=new ArrayList<>();
        title=(PagerSlidingTabStrip)v.findViewById(R.id.slid_title);
        // Tabs share the strip's width instead of scrolling at their natural size.
        title.setShouldExpand(true);
        titleList=new ArrayList<CharSequence>();
        fragmentList=new ArrayList<Fragment>();
        // Child fragment manager, since the pages are nested inside this fragment; the adapter
        // keeps references to the two lists created just above.
        myPageAdapter=new MyPageAdapter(getChildFragmentManager(),fragmentList,titleList);
        title.setOnTabReselectedListener(this);
        viewPager.setAdapter(myPageAdapter);
        // setViewPager needs the pager to already have an adapter, hence this order.
        title.setViewPager(viewPager);
        // Pages appear only once the field list arrives.
        postHttp();

        return v;
    }

    /**
     * 获取秒殺數據
     */
    private void postHttp(){
        OkHttpUtils.get()
                .url("http://www.shop.example/api/"+MiaoShaURI)
                .build()
                .execute(new Callback<MiaoShaBean>() {
                    @Override
                    public MiaoShaBean parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        MiaoShaBean mb=JSON.parseObject(s,MiaoShaBean.class);
                        return mb;
                    }

                    // A failed request leaves the current tabs as they are.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MiaoShaBean response, int id) {
                        if(!isAdded()){
                            return;
                        }
                        if(response.getStatus().equals("true")){
                            // An empty or missing list also keeps the current tabs, so such a
                            // reply does not clear the pager.
                            if(response.getData()==null||response.getData().size()==0){
                                return;
                            }
                            list.clear();
                            list.addAll(response.getData());
                            // Both lists are cleared and refilled in one pass so fragment and
                            // title stay paired by index.
                            fragmentList.clear();
                            titleList.clear();
                            for (int i=0;i<list.size();i++){
                                MiaoChaChidFragment child=MiaoChaChidFragment.newInstance(list.get(i).getFieldId());
                                // Registered so that this child's countdown end calls fresh()
                                // here.
                                child.setFreshCallbackListener(MiaoShaFragment.this);
                                fragmentList.add(child);
                                // Type 0 labels the tab already_sell, 1 isrunning_sell and 2
                                // wait_sell, placed on a second line under the field title.
                                if(response.getData().get(i).getType()==0){
                                    titleList.add(response.getData().get(i).getTitle()+"\n"+ Html.fromHtml(getString(R.string.already_sell)));
                                }else if(response.getData().get(i).getType()==1){
                                    titleList.add(response.getData().get(i).getTitle()+"\n"+Html.fromHtml(getString(R.string.isrunning_sell)));
                                }else if(response.getData().get(i).getType()==2){
                                    titleList.add(response.getData().get(i).getTitle()+"\n"+Html.fromHtml(getString(R.string.wait_sell)));
                                }
                            }
                            // Pager first, then the strip, so the strip rebuilds its tabs from the
                            // new count and titles.
                            myPageAdapter.notifyDataSetChanged();
                            title.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The pager adapter shares its lists with the fragment, so changes made in onResponse show up
     * after notifyDataSetChanged: every page is replaced by the new one. Each fragment must have a
     * title at the same index.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;
        private List<CharSequence> titleList;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<CharSequence> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList != null ? titleList.get(position) : null;
        }
    }

    @Override
    public void onTabReselected(int position) {
        // Reselecting a tab moves the pager to that page.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void fresh() {
        // Called by a child whose countdown has ended; repeats the field-list request, which
        // replaces every page.
        postHttp();
    }
}
