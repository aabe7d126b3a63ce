/*
 * Full-screen photo pager: the sender passes a list of image strings and, optionally, the index to
 * open at, and MyPhotoAdapter turns each string into a page. A "current / total" counter is set
 * once in onCreate, then updated by onPageSelected whenever the visible page changes.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.adapter.MyPhotoAdapter;
import com.norveren.tea.tea.view.HackyViewPager;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 点击ImageView时，处理这些ImageView的页面
 */

public class MyPhotoActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    /**
     * The index is sent as a String extra, not an int, and is parsed with Integer.parseInt.
     */
    public static final String POSITION = "whichOne";

    /**
     * Its value, leading space included, is also the extra key for the image list, so the sender
     * must use this constant.
     */
    public static final String TAG=" MyPhotoActivity";

    private HackyViewPager viewPager;
    private TextView textView;

    private ArrayList<String> list;
    private Intent intent;
    private String size;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_viewpager);

        viewPager = (HackyViewPager) findViewById(R.id.photo_viewpager);//可以滑动界面的ViewPager
        textView = (TextView) findViewById(R.id.photoview_text);//页码

        intent = getIntent();
        // A missing list extra makes list.size() throw on the next line; an empty list gives the
        // counter "1 / 0".
        list = intent.getStringArrayListExtra(TAG);//点击哪个ImageView传过来的图片数组图片数量
        size = ""+list.size();//图片长度

        viewPager.setAdapter(new MyPhotoAdapter(getSupportFragmentManager(),list)); //——————————初始化适配器

        // Example: position "2" with five images opens the third page and shows "3 / 5". The
        // counter reads getCurrentItem, so it shows the page the pager actually settled on. A
        // non-numeric string throws.
        if (intent.getStringExtra(POSITION)!=null){//根据传过来的数字也应点击了第几个
            String position = intent.getStringExtra(POSITION);//点击了对应的ImageView
            viewPager.setCurrentItem(Integer.parseInt(position));//可以滑动界面的viewPager直接滑到对应的如哦图片
            textView.setText((viewPager.getCurrentItem()+1)+" / "+size);
        }else {
            textView.setText("1 / "+size);
        }

        // The listener is added only after the first setCurrentItem, which is why the starting
        // counter text is set by hand above.
        viewPager.addOnPageChangeListener(this); // 监听页面的变化
    }


    /**
     * 页面滑动
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面选中
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Positions start at 0, so one is added for the shown page number.
        String s = ""+(position+1);
        textView.setText(s + " / "+size);
    }

    /**
     * 页面状态变化
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
