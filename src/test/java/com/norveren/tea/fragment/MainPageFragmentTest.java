/*
 * Tests the home news list of the main screen against the local shop server. open starts the app
 * and reads the list; titles reads the news between the header and footer rows. The static helpers
 * scrollToTheEnd and pullDown are also used by FaXianFragmentTest to page and refresh other lists.
 * The tests cover paging in steps of ten, a pull down that restarts paging, the empty view shown
 * when the server is unreachable, the banner images fed by the top news, and leaving the app while
 * a refresh is still open.
 */
package com.norveren.tea.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.activity.MainActivity;
import com.norveren.tea.activity.SearchActivity;
import com.norveren.tea.activity.WebViewActivity;
import com.norveren.tea.bean.NewsJsonEntityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void shop() {
        // Reset before each test so every test starts from the seeded news.
        TestShop.fresh();
    }

    @After
    public void shopAgain() {
        // Reset again after each test, since tests add news rows or change the top flags in the
        // shop's tables.
        TestShop.fresh();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.forHttp();
        list = (ListView) activity.findViewById(R.id.main_listview);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Starts after the header rows and stops before the footer, so only news rows are read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((NewsJsonEntityBean) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** Scrolls as a finger does, so the list reports reaching its end. */
    static void scrollToTheEnd(android.widget.AbsListView list) {
        // Twenty scrolls of 1000 pixels each run the list's scroll callbacks far enough to reach
        // the bottom.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(1000);
        }
    }

    /** Pulls the list down, as a finger does: the layout's refresh listener is called. */
    static void pullDown(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // The refresh starts a request, so the helper waits for its reply before returning.
        Wait.forHttp();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListShowsTheServersNewsAndOpensThem() {
        open();
        // The first page holds 10 news, the newest first.
        assertEquals(10, titles().size());
        assertEquals("宋代点茶：一碗茶汤里的雅致生活", titles().get(0));

        // Position 2 opens news 2 with its title and page address.
        list.performItemClick(null, 2, 0);
        Intent row = started();
        assertEquals(WebViewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("绿茶怎么泡才不苦？记住三个要点", row.getStringExtra("title"));
        assertEquals("http://www.shop.example/news/2.html", row.getStringExtra("url"));

        // nimabi3, the third banner image, opens the third top news.
        activity.findViewById(R.id.nimabi3).performClick();
        Intent banner = started();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://www.shop.example/news/3.html", banner.getStringExtra("url"));

        activity.findViewById(R.id.main_look).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndAddsTheLastShortPage() {
        open();
        scrollToTheEnd(list);
        Wait.forHttp();
        List<String> titles = titles();
        // The seed has 14 news: a full page of 10 and a last page of 4, with no repeats.
        assertEquals(14, titles.size());
        assertEquals(14, titles.stream().distinct().count());
    }

    @Test
    public void afterAPullDownScrollingPagesOnToTheLastNews() {
        // sixteen older news beside the seed's fourteen: three full pages
        for (int i = 1; i <= 16; i++) {
            JSONObject news = new JSONObject();
            news.put("newsId", 100 + i);
            news.put("title", "茶讯" + i);
            news.put("reveal", "茶讯" + i);
            news.put("isPerfect", 0);
            // i from 1 to 16 gives day numbers 16 down to 1, so 茶讯16 is the oldest and ends up
            // last.
            news.put("addTime", String.format("2023-01-%02d 08:00", 17 - i));
            ShopServer.addRow("news", news);
        }
        open();
        Wait.forLastPage(list);
        // 30 rows means 14 seeded and 16 added news, across three full pages.
        assertEquals(30, titles().size());
        pullDown((SwipeRefreshLayout) activity.findViewById(R.id.main_refresh));
        // After the pull down only the first page remains until paging is run again.
        assertEquals(10, titles().size());
        Wait.forLastPage(list);
        assertEquals(30, titles().stream().distinct().count());
        // Index 29 is the last row, the oldest news.
        assertEquals("茶讯16", titles().get(29));
    }

    @Test
    public void unreachableServerShowsTheEmptyViewAndItsTapLoadsAgain() throws Exception {
        TestShop.unreachable();
        open();
        View empty = activity.findViewById(R.id.empty);
        // With no reply, the empty view shows the network failure text.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.wljzsb),
                ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());

        TestShop.fresh();
        // Tapping the empty view asks again; the server was reset just before, so the list loads
        // and the empty view hides.
        empty.findViewById(R.id.empty_liner).performClick();
        Wait.forHttp();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(10, titles().size());
    }

    @Test
    public void tapsOnTheHeaderOutsideATopNewsOpenNothing() throws Exception {
        TestShop.unreachable();
        open();
        // no top news came, and the header row is no news
        activity.findViewById(R.id.nimabi1).performClick();
        // Position 0 is the header row, so tapping it must not open news either.
        list.performItemClick(null, 0, 0);
        assertNull(started());
    }

    @Test
    public void threeTopNewsFillTheFirstImagesAndTheOthersOpenNothing() throws Exception {
        // the shop takes news 4 and 5 off the top
        List<JSONObject> news = ReflectionHelpers.callStaticMethod(Class.forName("shopserver.Shop"), "table",
                ReflectionHelpers.ClassParameter.from(String.class, "news"));
        for (JSONObject each : news) {
            if (each.getIntValue("newsId") > 3) {
                each.put("top", false);
            }
        }
        open();
        // Only three news stay on top, so the fourth image has no news to open.
        activity.findViewById(R.id.nimabi4).performClick();
        assertNull(started());
        activity.findViewById(R.id.nimabi3).performClick();
        assertEquals("http://www.shop.example/news/3.html", started().getStringExtra("url"));
    }

    @Test
    public void leavingBeforeAPullDownsAnswerIsQuiet() throws Exception {
        // Run once with the server up and once with it unreachable, so both an answer and a
        // failure arrive after the activity is gone.
        leaveDuringAPullDown();
        TestShop.unreachable();
        leaveDuringAPullDown();
    }

    /** Opens the app, pulls the home page down and leaves the app before the answer comes. */
    private static void leaveDuringAPullDown() {
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.forHttp();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                left.get().findViewById(R.id.main_refresh), "mListener")).onRefresh();
        // The activity is destroyed while the refresh is still open, and the wait delivers its
        // outcome; the test passes only if that delivery throws nothing.
        left.pause().stop().destroy();
        Wait.forHttp();
    }
}
