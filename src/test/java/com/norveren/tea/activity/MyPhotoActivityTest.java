package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.fragment.PhotoFragment;
import com.norveren.tea.tea.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    @Test
    public void pagerOpensAtTheGivenPictureWithAPagePerPicture() {
        // nothing in the app starts it: the intent is built as the screen reads it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class);
        intent.putStringArrayListExtra(MyPhotoActivity.TAG, new ArrayList<>(Arrays.asList(
                "http://www.shop.example/pic/a.png", "http://www.shop.example/pic/b.png",
                "http://www.shop.example/pic/c.png")));
        intent.putExtra(MyPhotoActivity.POSITION, "1");
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.photo_viewpager);
        TextView page = (TextView) activity.findViewById(R.id.photoview_text);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", page.getText().toString());
        // pages 0, 1 and 2 are attached side by side, each its own fragment with its own picture
        Set<String> shown = new HashSet<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoFragment) {
                shown.add(fragment.getArguments().getString(PhotoFragment.TAG));
            }
        }
        assertEquals(3, shown.size());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", page.getText().toString());
    }
}
