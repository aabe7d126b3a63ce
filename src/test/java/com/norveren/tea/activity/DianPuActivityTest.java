/*
 * Tests a store's page against ShopServer reset before each test: the header from the server,
 * follow and praise taps checked again on a freshly opened page to prove the server kept them, the
 * logged-out path to RegisterActivity, and the goods tab's paging, sorting and filtering. open and
 * click wait for every request and callback, so each assertion sees the settled screen; icon tells
 * a view's state by the drawable resource its background came from.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.ScreenBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DianPuActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    /** Opens a shop's page as BusinessListFragment does and lets its requests finish. */
    private static DianPuActivity open(String storeId) {
        // The store id travels in the dianpuId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianPuActivity.class);
        intent.putExtra("dianpuId", storeId);
        DianPuActivity activity = Robolectric.buildActivity(DianPuActivity.class, intent).setup().get();
        Wait.forHttp();
        return activity;
    }

    private static String text(DianPuActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(DianPuActivity activity, int id) {
        // getCreatedFromResId gives the resource the background was loaded from, so followed and
        // praised states are told apart by R.drawable ids rather than pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void click(DianPuActivity activity, int id) {
        activity.findViewById(id).performClick();
        Wait.forHttp();
    }

    @Test
    public void shopPageShowsTheServersStoreAndOpensItsPictures() {
        DianPuActivity activity = open("1");
        assertEquals("西湖茶庄", text(activity, R.id.shangjia_name));
        // Store 1's seeded praise count is 36; praiseCountsOncePerMember starts from it.
        assertEquals("36", text(activity, R.id.dianzan_num));
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.logo_gridView)).getCount());
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.yhq_gridView)).getCount());
        ListView intro = (ListView) activity.findViewById(R.id.dpjj_listview);
        assertEquals(3, intro.getCount());

        // Tapping the second of three intro rows opens ImageActivity with all three pictures and
        // the tapped position, as the string 1, for its first page.
        intro.performItemClick(null, 1, 1);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(3, pictures.getStringArrayListExtra("image").size());
        assertEquals("1", pictures.getStringExtra("defaultPage"));
    }

    @Test
    public void followTogglesTheShopsFollowState() {
        // the seeded member 1 follows store 1
        TestShop.logIn("1");
        DianPuActivity activity = open("1");
        // dp_n_2 is the followed icon, dp_2 the unfollowed one.
        assertEquals(R.drawable.dp_n_2, icon(activity, R.id.head_love));
        click(activity, R.id.head_love);
        assertEquals(R.drawable.dp_2, icon(activity, R.id.head_love));
        // A new page for the same store reads the follow state from the server, so it agrees only
        // if the tap was stored.
        assertEquals(R.drawable.dp_2, icon(open("1"), R.id.head_love));

        click(activity, R.id.head_love);
        assertEquals(R.drawable.dp_n_2, icon(activity, R.id.head_love));
        assertEquals(R.drawable.dp_n_2, icon(open("1"), R.id.head_love));
    }

    /** Scrolled within the picture header, the followed shop's icon stays the followed one. */
    @Test
    public void followIconKeepsTheFollowStateWhileScrolling() {
        TestShop.logIn("1");
        DianPuActivity activity = open("1");
        ScrollView page = (ScrollView) activity.findViewById(R.id.scrollView);
        // Both offsets lie within the picture header; the scroll position is asserted so the icon
        // check really runs scrolled.
        for (int top : new int[]{50, 120}) {
            page.scrollTo(0, top);
            assertEquals(top, page.getScrollY());
            assertEquals(R.drawable.dp_n_2, icon(activity, R.id.head_love));
        }
    }

    /** The shop's page is left before its details come: nothing fails. */
    @Test
    public void leavingBeforeTheShopsDetailsComeIsQuiet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianPuActivity.class);
        intent.putExtra("dianpuId", "1");
        // The page goes all the way to destroy before its requests may finish, so their callbacks
        // land on a destroyed activity; the test passes if none of them throws and Wait.forHttp
        // returns.
        Robolectric.buildActivity(DianPuActivity.class, intent).create().start().resume().pause().stop().destroy();
        Wait.forHttp();
    }

    @Test
    public void praiseCountsOncePerMember() {
        TestShop.logIn("1");
        DianPuActivity activity = open("1");
        // dp_4 means not yet praised by this member, dp_n_4 praised.
        assertEquals(R.drawable.dp_4, icon(activity, R.id.shangjia_give_tube));
        click(activity, R.id.shangjia_give_tube);
        assertEquals("37", text(activity, R.id.dianzan_num));
        assertEquals(R.drawable.dp_n_4, icon(activity, R.id.shangjia_give_tube));

        // A second tap is refused with a toast, the count stays 37, and a reopened page still
        // shows the praised icon.
        click(activity, R.id.shangjia_give_tube);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("37", text(activity, R.id.dianzan_num));
        assertEquals(R.drawable.dp_n_4, icon(open("1"), R.id.shangjia_give_tube));
    }

    @Test
    public void loggedOutFollowAndPraiseOpenRegister() {
        // No member is logged in in this test, so each tap starts RegisterActivity and the count
        // is not touched.
        DianPuActivity activity = open("1");
        for (int id : new int[]{R.id.head_love, R.id.shangjia_give_tube}) {
            click(activity, id);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        }
        assertEquals("36", text(activity, R.id.dianzan_num));
    }

    /** The ids of the goods a grid shows, without its header and footer cells. */
    public static List<String> goodsIds(AdapterView<?> grid) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Header and footer cells hold other objects, so only ScreenBean.Data items are
            // counted.
            if (grid.getItemAtPosition(i) instanceof ScreenBean.Data) {
                ids.add(((ScreenBean.Data) grid.getItemAtPosition(i)).getGoodsId());
            }
        }
        return ids;
    }

    /** Store 5 has two goods, one short page; store 1 has twelve, and a sort after paging starts from page 1. */
    @Test
    public void shopGoodsTabStopsAtTheLastPageAndASortStartsAgain() {
        // Store 5's two goods fit on one short page; forLastPage ends once a round of scrolling
        // adds nothing.
        DianPuActivity small = open("5");
        click(small, R.id.rb_business);
        AbsListView two = (AbsListView) small.findViewById(R.id.search_gridview);
        Wait.forLastPage(two);
        assertEquals(2, goodsIds(two).size());

        DianPuActivity activity = open("1");
        click(activity, R.id.rb_business);
        AbsListView goods = (AbsListView) activity.findViewById(R.id.search_gridview);
        Wait.forLastPage(goods);
        assertEquals(12, new HashSet<>(goodsIds(goods)).size());
        // A sales sort starts again from page 1, so only the first ten of the twelve are shown.
        click(activity, R.id.commodity_xl);
        assertEquals(10, new HashSet<>(goodsIds(goods)).size());
        Wait.forLastPage(goods);
        assertEquals(12, new HashSet<>(goodsIds(goods)).size());
        // Twelve distinct ids and twelve cells: the sort dropped the old pages rather than keeping
        // them beside the new ones.
        assertEquals(12, goodsIds(goods).size());
    }

    /**
     * Ten more goods make store 1's twenty-two three pages: a load-more that fails is asked again
     * for its page, and after a sort the pages run from page 2 again.
     */
    @Test
    public void shopGoodsTabAsksAFailedPageAgainAndPagesOnAfterASort() throws IOException {
        // Goods 101 to 110 join store 1's twelve, making twenty-two.
        for (int i = 1; i <= 10; i++) {
            JSONObject item = new JSONObject();
            item.put("goodsId", "" + (100 + i));
            item.put("storeId", "1");
            item.put("goodsTypeId", "11");
            item.put("brandId", "101");
            item.put("title", "龙井" + i);
            item.put("price", "100");
            ShopServer.addRow("goods", item);
        }
        DianPuActivity activity = open("1");
        click(activity, R.id.rb_business);
        AbsListView goods = (AbsListView) activity.findViewById(R.id.search_gridview);
        // With the server unreachable, every load-more fails and forLastPage stops when the count
        // no longer grows.
        TestShop.unreachable();
        Wait.forLastPage(goods);
        // start points the app's requests back at the server; scrolling again must ask the failed
        // page again.
        ShopServer.start();
        Wait.forLastPage(goods);
        assertEquals(22, new HashSet<>(goodsIds(goods)).size());
        // As many cells as distinct ids: no page was skipped or shown twice after the failure.
        assertEquals(22, goodsIds(goods).size());

        click(activity, R.id.commodity_price);
        // After the price sort the pages are asked again from page 2 on, reaching all twenty-two
        // once.
        Wait.forLastPage(goods);
        assertEquals(22, new HashSet<>(goodsIds(goods)).size());
        assertEquals(22, goodsIds(goods).size());
    }

    @Test
    public void filterPanelChoiceNarrowsTheShopsGoods() {
        DianPuActivity activity = open("4");
        click(activity, R.id.rb_business);
        AdapterView<?> goods = (AdapterView<?>) activity.findViewById(R.id.search_gridview);
        assertEquals(3, goodsIds(goods).size());
        // JishiToSearchActivityTest.filter picks that tea in the filter panel; of store 4's three
        // goods, 25 and 26 remain, in that order.
        JishiToSearchActivityTest.filter(activity, "白牡丹");
        assertEquals(Arrays.asList("25", "26"), goodsIds(goods));
    }

    @Test
    public void shopGoodsTabListsTheShopsGoodsInTheChosenOrder() {
        DianPuActivity activity = open("1");
        click(activity, R.id.rb_business);
        AdapterView<?> goods = (AdapterView<?>) activity.findViewById(R.id.search_gridview);
        // The default order puts goods 1 first.
        assertEquals("1", ((ScreenBean.Data) goods.getItemAtPosition(0)).getGoodsId());

        // price, cheapest first
        click(activity, R.id.commodity_price);
        // Goods 9, at 39, is store 1's cheapest.
        assertEquals("9", ((ScreenBean.Data) goods.getItemAtPosition(0)).getGoodsId());
        assertEquals("39", ((ScreenBean.Data) goods.getItemAtPosition(0)).getPrice());

        // Tapping the first cell opens GoodsActivity for the goods it shows.
        goods.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9", started.getStringExtra("goodsId"));
    }
}
