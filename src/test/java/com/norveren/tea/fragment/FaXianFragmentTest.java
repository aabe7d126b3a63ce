/*
 * Tests the discover tab of the main screen against the local shop server that TestShop resets.
 * Its pager holds three pages: flash sale, goods and tea shops. Each test opens the app on that
 * tab, waits for the first replies and moves between pages through the TabLayout. It then reads
 * row data and the intents that taps start. The flash sale tests walk the nested fragment managers
 * to reach each session's page and move the shop clock to cross session boundaries. The paging
 * tests use TestShop.unreachable and ShopServer.start to make a load-more fail and then succeed.
 */
package com.norveren.tea.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.activity.DianPuActivity;
import com.norveren.tea.activity.DianPuActivityTest;
import com.norveren.tea.activity.GoodsActivity;
import com.norveren.tea.activity.JishiToSearchActivity;
import com.norveren.tea.activity.MainActivity;
import com.norveren.tea.activity.MiaoShaGoodsActivity;
import com.norveren.tea.activity.SeeMoreActivity;
import com.norveren.tea.bean.BusinessListBean;
import com.norveren.tea.bean.ScreenBean;
import com.norveren.tea.bean.ScreenGoodTypeBean;
import com.norveren.tealibrary.view.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FaXianFragmentTest {

    /**
     * Kept so a test can pause, stop and destroy the activity while requests are still open.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Opens the app on its discover tab, which starts on its goods page. */
    @Before
    public void openDiscover() {
        // The shop is reset first, so rows added by an earlier test, such as the twenty extra
        // stores, are gone.
        TestShop.fresh();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // mian_faxian is the bottom tab that shows the discover fragment; the wait lets the goods
        // page's first replies arrive.
        activity.findViewById(R.id.mian_faxian).performClick();
        Wait.forHttp();
    }

    /** 0 flash sale, 1 goods, 2 tea shops. */
    private void page(int page) {
        ((TabLayout) activity.findViewById(R.id.faxian_tablayout)).getTabAt(page).select();
        // Selecting a page can start new requests, so every page change waits for HTTP before
        // returning.
        Wait.forHttp();
    }

    private Intent started() {
        // Each call takes the next started intent, so consecutive calls see consecutive launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void flashSaleShowsTheSessionsWithTheirGoodsAndCountdowns() {
        page(0);
        // The strip's first child is the container of its tab views, one per session.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) activity.findViewById(R.id.slid_title)).getChildAt(0);
        int[] labels = {R.string.already_sell, R.string.isrunning_sell, R.string.wait_sell};
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            String title = ((TextView) tabs.getChildAt(i)).getText().toString();
            // Every title is a time of day, a line break and the session's label: already sold,
            // running or waiting, in that order. The label's HTML markup is stripped by
            // Html.fromHtml before it is matched.
            assertTrue(title, title.matches("\\d\\d:\\d\\d\n" + Html.fromHtml(activity.getString(labels[i]))));
        }
        // Tapping the running session selects its page, and the wait lets that page's goods reply
        // arrive.
        tabs.getChildAt(1).performClick();
        Wait.forHttp();

        View[] sessions = new View[3];
        // The discover fragment is tagged with its class name, and the flash sale page is found
        // among its child fragments by type.
        Fragment faXian = activity.getSupportFragmentManager().findFragmentByTag(FaXianFragment.class.getName());
        Fragment miaoSha = faXian.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MiaoShaFragment).findFirst().get();
        for (Fragment child : miaoSha.getChildFragmentManager().getFragments()) {
            // Session ids are "1" to "3", so id minus one gives the array slot; for example "2"
            // goes to sessions[1].
            sessions[Integer.parseInt(child.getArguments().getString(MiaoChaChidFragment.FILED_ID)) - 1] = child.getView();
        }
        assertEquals("已结束", text(sessions[0], R.id.miaosha_text));
        assertEquals(View.GONE, sessions[0].findViewById(R.id.miaosha).getVisibility());
        // the running session ends 2 h after the reset, the next one starts 3 h after it
        assertEquals("距离结束", text(sessions[1], R.id.miaosha_text));
        // Two hours less the few seconds already passed shows as 0 days, 1 hour, 59 minutes and
        // some seconds.
        assertTrue(text(sessions[1], R.id.miaosha).matches("0天01小时59分钟\\d\\d秒"));
        assertEquals("距离开始", text(sessions[2], R.id.miaosha_text));
        assertTrue(text(sessions[2], R.id.miaosha).matches("0天02小时59分钟\\d\\d秒"));

        ListView goods = (ListView) sessions[1].findViewById(R.id.miaosha_listview);
        // Header and footer rows are subtracted, leaving the four goods of the running session.
        assertEquals(4, goods.getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount());
        // Position 1 opens goods "1" and passes the session id "2" along.
        goods.performItemClick(null, 1, 0);
        Intent intent = started();
        assertEquals(MiaoShaGoodsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("goodsId"));
        assertEquals("2", intent.getStringExtra(MiaoChaChidFragment.FILED_ID));
    }

    /** The page of a flash-sale session as the pager shows it now. */
    private View session(String fieldId) {
        Fragment faXian = activity.getSupportFragmentManager().findFragmentByTag(FaXianFragment.class.getName());
        Fragment miaoSha = faXian.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MiaoShaFragment).findFirst().get();
        for (Fragment child : miaoSha.getChildFragmentManager().getFragments()) {
            if (fieldId.equals(child.getArguments().getString(MiaoChaChidFragment.FILED_ID))) {
                return child.getView();
            }
        }
        return null;
    }

    @Test
    public void sessionPagesShowTheSaleEndedAtItsEndAndRunningAtItsStart() {
        page(0);
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) activity.findViewById(R.id.slid_title)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Wait.forHttp();
        // session 2 ends 2 h after the reset, session 3 starts 3 h after it
        TestShop.passMinutes(120);
        assertEquals("已结束", text(session("2"), R.id.miaosha_text));
        assertEquals(View.GONE, session("2").findViewById(R.id.miaosha).getVisibility());
        assertEquals("距离开始", text(session("3"), R.id.miaosha_text));

        // Another 60 minutes, three hours in total, reaches session 3's start, so its page
        // switches from counting down to its start to counting down to its end.
        TestShop.passMinutes(60);
        assertEquals("距离结束", text(session("3"), R.id.miaosha_text));
        assertEquals(View.VISIBLE, session("3").findViewById(R.id.miaosha).getVisibility());
        String title = ((TextView) tabs.getChildAt(2)).getText().toString();
        // The third tab's label changes to the running label too, not only its page.
        assertTrue(title, title.endsWith(Html.fromHtml(activity.getString(R.string.isrunning_sell)).toString()));
    }

    @Test
    public void leavingTheFlashSaleBeforeItsRepliesComeIsQuiet() {
        page(0);
        // session 2's countdown runs out: the sessions are asked again; a session page is pulled down
        ShopServer.passMinutes(120);
        // The looper is run one second past two hours so session 2's countdown reaches zero and
        // the sessions are requested again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120).plusSeconds(1));
        SwipeRefreshLayout pulled = (SwipeRefreshLayout) session("1").findViewById(R.id.miaosha_fresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pulled, "mListener")).onRefresh();
        // The activity is torn down while both requests are open; the wait then lets the replies
        // arrive, and the test passes only if handling them after destroy throws nothing.
        controller.pause().stop().destroy();
        Wait.forHttp();
    }

    @Test
    public void goodsPageOpensACategoryAllCategoriesAndAGoods() {
        AdapterView<?> categories = (AdapterView<?>) activity.findViewById(R.id.see_more_gridView);
        // Seven cells: the categories, followed by the entry for all categories at position 6.
        assertEquals(7, categories.getCount());
        assertEquals("绿茶", ((ScreenGoodTypeBean) categories.getItemAtPosition(0)).getTypeName());

        categories.performItemClick(null, 0, 0);
        Intent category = started();
        assertEquals(JishiToSearchActivity.class.getName(), category.getComponent().getClassName());
        // The first category is passed by id and name, so the search screen can load it and show
        // its title.
        assertEquals("1", category.getStringExtra(JishiToSearchActivity.SEARCH_ID));
        assertEquals("绿茶", category.getStringExtra(JishiToSearchActivity.SEARCH_TITLE));

        categories.performItemClick(null, 6, 0);
        assertEquals(SeeMoreActivity.class.getName(), started().getComponent().getClassName());

        // the best seller comes first; the grid counts the header's two cells before it
        AdapterView<?> goods = (AdapterView<?>) activity.findViewById(R.id.screen_main);
        assertEquals("碧螺春 袋泡茶", ((ScreenBean.Data) goods.getItemAtPosition(2)).getTitle());
        goods.performItemClick(null, 2, 0);
        Intent detail = started();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        // The best seller at position 2 opens the goods detail with id "9".
        assertEquals("9", detail.getStringExtra(GoodsActivity.GOODS_ID));
    }

    @Test
    public void goodsGridPagesOnToTheLastGoodsAfterAPullDown() {
        AbsListView goods = (AbsListView) activity.findViewById(R.id.screen_main);
        // Keeps loading pages until the last one; 28 goods in all.
        Wait.forLastPage(goods);
        assertEquals(28, DianPuActivityTest.goodsIds(goods).size());
        MainPageFragmentTest.pullDown((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout));
        // A pull down restarts from page one, so only its 10 goods remain.
        assertEquals(10, DianPuActivityTest.goodsIds(goods).size());
        Wait.forLastPage(goods);
        // Counting distinct ids proves paging again after the pull down adds no duplicate pages.
        assertEquals(28, new HashSet<>(DianPuActivityTest.goodsIds(goods)).size());
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainAndTheGridPagesOnToTheLastGoods() throws Exception {
        AbsListView goods = (AbsListView) activity.findViewById(R.id.screen_main);
        // With the server unreachable, only the first page loaded earlier stays, so the count is
        // 10.
        TestShop.unreachable();
        Wait.forLastPage(goods);
        assertEquals(10, DianPuActivityTest.goodsIds(goods).size());
        // Once the server is back, the grid must ask again for the page that failed and reach all
        // 28 without duplicates.
        ShopServer.start();
        Wait.forLastPage(goods);
        assertEquals(28, new HashSet<>(DianPuActivityTest.goodsIds(goods)).size());
    }

    @Test
    public void teaShopsSortByDistanceAndARowOpensTheShop() {
        page(2);
        ListView shops = (ListView) activity.findViewById(R.id.business_listView);
        // In the default order, 西湖茶庄 comes first.
        assertEquals("西湖茶庄", ((BusinessListBean.Data) shops.getItemAtPosition(0)).getStoreName());

        // bt2_bar switches the list to sorting by distance, which puts 福鼎白茶铺 first.
        activity.findViewById(R.id.bt2_bar).performClick();
        Wait.forHttp();
        assertEquals("福鼎白茶铺", ((BusinessListBean.Data) shops.getItemAtPosition(0)).getStoreName());
        shops.performItemClick(null, 0, 0);
        Intent shop = started();
        assertEquals(DianPuActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is passed by its storeId, "4" for this row.
        assertEquals("4", shop.getStringExtra("dianpuId"));
    }

    /** Twenty more shops, three pages after a pull down: a load-more that fails is asked again for the same page. */
    @Test
    public void teaShopsPageOnAfterAFailedLoadMore() throws Exception {
        // The added stores get ids 101 to 120 and a distance of 9km, with an empty picture list so
        // the rows can bind.
        for (int i = 1; i <= 20; i++) {
            JSONObject store = new JSONObject();
            store.put("storeId", "" + (100 + i));
            store.put("storeName", "茶店" + i);
            store.put("distance", "9km");
            store.put("storePic", new JSONArray());
            ShopServer.addRow("stores", store);
        }
        page(2);
        // The pull down reloads from page one with the twenty extra stores included.
        MainPageFragmentTest.pullDown((SwipeRefreshLayout) activity.findViewById(R.id.bushiness_freshLayout));
        ListView shops = (ListView) activity.findViewById(R.id.business_listView);
        TestShop.unreachable();
        // The load-more fails while the server is unreachable, and the list stops waiting at that
        // point.
        Wait.forLastPage(shops);
        ShopServer.start();
        Wait.forLastPage(shops);
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < shops.getCount() - shops.getFooterViewsCount(); i++) {
            ids.add(((BusinessListBean.Data) shops.getItemAtPosition(i)).getStoreId());
        }
        assertEquals(25, shops.getCount() - shops.getFooterViewsCount());
        // 25 rows, five seeded and twenty added, all with distinct ids, show that the retried page
        // was neither skipped nor loaded twice.
        assertEquals(25, ids.size());
    }
}
