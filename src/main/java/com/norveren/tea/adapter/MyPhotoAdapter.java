/*
 * Turns a list of picture urls into ViewPager pages, each one a PhotoFragment built from its url.
 */
package com.norveren.tea.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norveren.tea.fragment.PhotoFragment;

import java.util.ArrayList;

/**
 * The pages of the photo pager, one PhotoFragment per picture url.
 */
public class MyPhotoAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> list;

    public MyPhotoAdapter(FragmentManager fm, ArrayList<String> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The state pager adapter removes fragments that go far off screen, so a page can be built
        // again here when the user returns to it.
        return PhotoFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
