/*
 * Robolectric test of MyPhotoActivity opened from a goods comment's second picture. The intent
 * carries the comment's picture URLs, the pager starts on the tapped one, each page is a
 * PhotoFragment for one URL, and the page counter follows the pager.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.fragment.PhotoFragment;
import com.norveren.tea.tea.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    @Test
    public void aCommentsPictureOpensThePagerAtItWithAPagePerPicture() {
        TestShop.fresh();
        GoodsActivity goods = GoodsActivityTest.open("1");
        ListView comments = (ListView) goods.findViewById(R.id.goods_main_listView);
        // Row 0 of the comments is built from the adapter and its second picture is tapped, so the
        // pager must open at index 1.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.evaluate_pic_2).performClick();
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(Arrays.asList("http://www.shop.example/pic/comment-1-1.png", "http://www.shop.example/pic/comment-1-2.png"),
                intent.getStringArrayListExtra(MyPhotoActivity.TAG));
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        // Idling runs the pager's posted work so its fragments are attached before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.photo_viewpager);
        TextView page = (TextView) activity.findViewById(R.id.photoview_text);
        assertEquals(1, pager.getCurrentItem());
        // The counter reads position + 1 over the picture count: index 1 of 2 gives 2 / 2, and
        // index 0 gives 1 / 2.
        assertEquals("2 / 2", page.getText().toString());
        // pages 0 and 1 are attached side by side, each its own fragment with its own picture
        Set<String> shown = new HashSet<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoFragment) {
                shown.add(fragment.getArguments().getString(PhotoFragment.TAG));
            }
        }
        // Two distinct URLs among the PhotoFragment arguments show each page got its own picture.
        assertEquals(2, shown.size());

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 2", page.getText().toString());
    }
}
