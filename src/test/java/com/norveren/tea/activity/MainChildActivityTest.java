/*
 * Robolectric tests of MainChildActivity's news list in its LEFT and MID modes. They cover the
 * first page, loading more when the last row is selected, opening a row in WebViewActivity, and
 * recovering after the shop cannot be reached. The open helper passes the mode as the PUT_TYPE
 * extra and waits for requests. It then checks that the loading block is gone before a test reads
 * the list. Item counts subtract footer views, since the load-more footer is part of the list's
 * count.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.NewsJsonEntityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainChildActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    private static MainChildActivity open(MainChildActivity.Type type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainChildActivity.class);
        // The mode is put as its toString text, not as an enum value.
        intent.putExtra(MainChildActivity.PUT_TYPE, type.toString());
        MainChildActivity activity = Robolectric.buildActivity(MainChildActivity.class, intent).setup().get();
        Wait.forHttp();
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        return activity;
    }

    private static String title(ListView list, int position) {
        return ((NewsJsonEntityBean) list.getItemAtPosition(position)).getTitle();
    }

    /** LEFT lists the latest news and pages on to all 14, and a row opens its page; MID lists the most read first. */
    @Test
    public void latestAndHotNewsShownAndOpened() {
        MainChildActivity latest = open(MainChildActivity.Type.LEFT);
        assertEquals("最新", ((TextView) latest.findViewById(R.id.head_text)).getText().toString());
        ListView list = latest.findViewById(R.id.child_listview);
        assertEquals("宋代点茶：一碗茶汤里的雅致生活", title(list, 0));
        // Row 9 is the last of the first ten, so selecting it leads to the next page; 14 in all is
        // ten plus four.
        list.setSelection(9);
        Wait.forHttp();
        assertEquals(14, list.getCount() - list.getFooterViewsCount());
        // Position 1 and id 1 stand for a tap on the second row; the started page's title and url
        // extras must be that news.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(latest).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("绿茶怎么泡才不苦？记住三个要点", page.getStringExtra("title"));
        assertEquals("http://www.shop.example/news/2.html", page.getStringExtra("url"));

        MainChildActivity hot = open(MainChildActivity.Type.MID);
        assertEquals("热门", ((TextView) hot.findViewById(R.id.head_text)).getText().toString());
        list = hot.findViewById(R.id.child_listview);
        assertEquals("空腹喝茶伤胃吗", title(list, 0));
        // Here Wait.forLastPage drives the paging instead of one manual selection, and the MID
        // list must also reach all 14.
        Wait.forLastPage(list);
        assertEquals(14, list.getCount() - list.getFooterViewsCount());
    }

    /** A failed second page ends its footer and is asked for again; the news then page on to all 14. */
    @Test
    public void aFailedLoadMoreEndsAndTheSamePageLoadsLater() throws IOException {
        MainChildActivity latest = open(MainChildActivity.Type.LEFT);
        ListView list = latest.findViewById(R.id.child_listview);
        // The shop goes unreachable only after the first page loaded, so only the load-more
        // request fails.
        TestShop.unreachable();
        list.setSelection(9);
        Wait.forHttp();
        // After the failure the load-more spinner must be hidden, not left running.
        assertEquals(View.GONE, latest.findViewById(R.id.load_more_loading).getVisibility());
        ShopServer.start();
        Wait.forLastPage(list);
        // Exactly 14 after the retry shows the failed page was asked for again, neither skipped
        // nor added twice.
        assertEquals(14, list.getCount() - list.getFooterViewsCount());
        assertEquals("宋代点茶：一碗茶汤里的雅致生活", title(list, 0));
    }

    @Test
    public void afterAFailedLoadTheRetryBlockLoads() throws IOException {
        // The shop is unreachable before the activity opens, so its first load fails and the empty
        // block with its retry area remains.
        TestShop.unreachable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainChildActivity.class);
        intent.putExtra(MainChildActivity.PUT_TYPE, MainChildActivity.Type.MID.toString());
        MainChildActivity hot = Robolectric.buildActivity(MainChildActivity.class, intent).setup().get();
        Wait.forHttp();
        assertEquals(View.GONE, hot.findViewById(R.id.loading).getVisibility());
        ShopServer.start();
        // Tapping the retry area reloads; afterwards the empty block must be gone and the list
        // filled.
        hot.findViewById(R.id.empty_liner).performClick();
        Wait.forHttp();
        assertEquals(View.GONE, hot.findViewById(R.id.empty).getVisibility());
        assertEquals("空腹喝茶伤胃吗", title(hot.findViewById(R.id.child_listview), 0));
    }
}
