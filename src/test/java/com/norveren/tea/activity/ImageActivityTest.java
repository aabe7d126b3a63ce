/*
 * Robolectric tests for the picture viewer opened from a goods detail. Setup opens goods 1, clicks
 * its second detail picture, keeps the started intent and builds ImageActivity from it. Tests
 * check that the pager starts on the tapped picture with a "page / total" label, and that it still
 * shows the third picture when the default-page extra is removed. A third test checks that a long
 * press saves the picture into a "tea" folder in the public pictures directory.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    private ImageActivity pictures;
    private ViewPager pager;
    /**
     * The intent is kept so a test can change its extras and build a second viewer from it.
     */
    private Intent started;

    /** Opens the pager from the second detail picture of a goods, as GoodsActivity does. */
    @Before
    public void openFromTheGoodsDetail() {
        TestShop.fresh();
        GoodsActivity goods = GoodsActivityTest.open("1");
        // The click below passes a null view with position and id 2, firing the list's item-click
        // listener without touching a laid-out row.
        ListView details = (ListView) goods.findViewById(R.id.goods_listView);
        // row 2 is the second detail picture, after the header
        details.performItemClick(null, 2, 2);
        started = shadowOf(goods).getNextStartedActivity();
        pictures = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
        pager = (ViewPager) pictures.findViewById(R.id.vp);
    }

    @Test
    public void pagerOpensAtTheTappedDetailPicture() {
        TextView page = (TextView) pictures.findViewById(R.id.sb_tv);
        // Index 1 shows as "2 / 3" because the label is one-based while the pager index is
        // zero-based.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", page.getText().toString());
        pager.setCurrentItem(2);
        // The label is checked right after setCurrentItem, so it must update on page selection,
        // not when the scroll ends.
        assertEquals("3 / 3", page.getText().toString());
    }

    /** Without a default page the pager keeps one page either side and drops the first at the third. */
    @Test
    public void withoutADefaultPageSwipingToTheThirdPictureKeepsTheViewer() {
        started.removeExtra(ImageActivity.DEFAULT_PAGE);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
        ViewPager vp = (ViewPager) viewer.findViewById(R.id.vp);
        // Moving one page at a time without animation walks the pager through each position as
        // swipes would.
        vp.setCurrentItem(1, false);
        vp.setCurrentItem(2, false);
        // Only pages 1 and 2 remain as children; the first was dropped, being beyond the pager's
        // off-screen limit of one page.
        assertEquals(2, vp.getChildCount());
        assertEquals("3 / 3", ((TextView) viewer.findViewById(R.id.sb_tv)).getText().toString());
    }

    @Test
    public void longPressSavesThePictureIntoTheGallery() throws InterruptedException {
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tea");
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; idling the looper for a second lets the long-press timeout
        // fire without any up event.
        pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the download runs on its own thread; Glide answers it on the main thread
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds, idling the main looper each round so callbacks posted to it
        // run; list() is null while the folder does not exist yet.
        while (saved.list() == null || saved.list().length == 0) {
            if (System.currentTimeMillis() > deadline) {
                // Stops at the deadline so the assert below reports the result instead of the test
                // hanging.
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, saved.list().length);
    }
}
