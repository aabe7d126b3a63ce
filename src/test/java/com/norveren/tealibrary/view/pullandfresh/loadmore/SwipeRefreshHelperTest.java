/*
 * Checks SwipeRefreshHelper wrapped around a ListView inside a SwipeRefreshLayout. Load-more
 * should fire only while enabled and once per page, rearmed by loadMoreComplete(true) or
 * refreshComplete but not by loadMoreComplete(false) or setNoMoreData. autoRefresh should show the
 * spinner and call the refresh listener. setUp builds a fresh activity, layout, list and helper
 * for each test, and the list's three rows fit its height, so every layout leaves it at its end.
 */
package com.norveren.tealibrary.view.pullandfresh.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshHelperTest {
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshHelper helper;
    /**
     * These counters are bumped by the listeners set in setUp; JUnit makes a new instance for each
     * test, so each test starts them at zero.
     */
    private final int[] loads = new int[1];
    private final int[] refreshes = new int[1];

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshLayout = new SwipeRefreshLayout(activity);
        listView = new ListView(activity);
        refreshLayout.addView(listView);
        activity.setContentView(refreshLayout);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("一", "二", "三")));
        helper = new SwipeRefreshHelper(refreshLayout, listView);
        helper.setOnLoadMoreListener(() -> loads[0]++);
        helper.setOnSwipeRefreshListener(() -> refreshes[0]++);
    }

    /** Lays the list out (its three rows fit, so it is at its end) and runs what that posted. */
    private int loadsAfterLayout() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return loads[0];
    }

    @Test
    public void loadsMoreOnlyWhenEnabledAndOncePerPage() {
        // callers finish loads and refreshes before ever turning load-more on
        helper.loadMoreComplete(true);
        helper.setNoMoreData();
        helper.refreshComplete();
        // With load-more still off, the earlier completion calls must not have armed anything, so
        // a layout at the list's end loads nothing.
        assertEquals(0, loadsAfterLayout());

        helper.setLoadMoreEnable(true);
        assertEquals(1, listView.getFooterViewsCount());
        assertEquals(1, loadsAfterLayout());
        // A second layout while the first load is still open must not ask for another page.
        assertEquals(1, loadsAfterLayout());
        helper.loadMoreComplete(true);
        assertEquals(2, loadsAfterLayout());
        // After loadMoreComplete(false) no further load is expected until refreshComplete restarts
        // paging.
        helper.loadMoreComplete(false);
        assertEquals(2, loadsAfterLayout());
        helper.refreshComplete();
        assertEquals(3, loadsAfterLayout());
        helper.setNoMoreData();
        assertEquals(3, loadsAfterLayout());

        // Disabling is expected to take the footer back off and stop loads even with the list at
        // its end.
        helper.setLoadMoreEnable(false);
        assertEquals(0, listView.getFooterViewsCount());
        assertEquals(3, loadsAfterLayout());
    }

    @Test
    public void autoRefreshShowsTheSpinnerAndRefreshes() {
        helper.autoRefresh();
        assertTrue(refreshLayout.isRefreshing());
        assertEquals(1, refreshes[0]);
    }
}
