/*
 * Checks the coupon list's paging for member 1, whose twelve coupons take one full page of ten and
 * a second page of two. Counts leave out the footer view, which holds the load-more and no-more
 * indicators.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YhqActivityTest {

    @Before
    public void setUp() {
        // The shop data is reset before logging in, so member 1 starts with the same twelve
        // coupons in every run.
        TestShop.fresh();
        TestShop.logIn("1");
    }

    /** Member 1 has 12 coupons: page one shows 10, scrolling to the end loads the other 2 and no more. */
    @Test
    public void scrollingToTheEndLoadsPageTwo() {
        YhqActivity activity = Robolectric.buildActivity(YhqActivity.class).setup().get();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.yhq_listview);
        assertEquals(10, list.getCount() - list.getFooterViewsCount());

        // Selecting the last row of page one brings the list's end into view, which starts the
        // request for page two.
        list.setSelection(9);
        Wait.forHttp();
        assertEquals(12, list.getCount() - list.getFooterViewsCount());
        // load_more_none showing means the short second page was taken as the last one, so no
        // third request follows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_more_none).getVisibility());
    }
}
