/*
 * Robolectric tests for the goods detail screen against the test shop. open builds the screen with
 * a "goodsId" extra and waits for its requests. click taps a view, waits again and returns the
 * next started intent, or null when the tap started nothing. Tests cover the detail fields, the
 * cart, buy-now and shop intents and their extras, the out-of-stock and logged-out branches, and
 * comment paging. They also check that a failed load leaves the buttons inert and a failed refresh
 * stops its spinner. As the asserts show, goods 13 belongs to store 2 with 10.0 freight, goods 12
 * has no stock and goods 1 has twelve comments.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    /** Opens the goods screen as CommodityFragment does and lets its requests finish. */
    static GoodsActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class);
        intent.putExtra("goodsId", goodsId);
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        // Callers always get a screen whose goods requests are done, so a test that needs the load
        // to fail must make the shop unreachable before calling open.
        Wait.forHttp();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only what its own
     * tap started.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Wait.forHttp();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheServersGoods() {
        GoodsActivity activity = open("13");
        assertEquals("桐木关正山小种", text(activity, R.id.goods_head_text));
        assertEquals("桐木关正山小种", text(activity, R.id.item_goods_name));
        // The price shows with the ￥ sign and no decimals, while the freight below keeps one
        // decimal as 10.0.
        assertEquals("￥188", text(activity, R.id.item_good_price));
        assertEquals("数量110件   快递:10.0元", text(activity, R.id.item_goods_bottom));
        // the header and the three detail pictures
        assertEquals(4, ((ListView) activity.findViewById(R.id.goods_listView)).getCount());
    }

    @Test
    public void addToCartPutsTheGoodsInTheCartThatCartListReturns() {
        TestShop.logIn("1");
        GoodsActivity activity = open("13");
        // Adding to the cart starts no screen; only the toast reports success.
        assertNull(click(activity, R.id.item_goods_bottom_add_shopping_car));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // The cart button starts the cart screen, which is then built from that intent so it loads
        // the cart the server now holds.
        Intent cart = click(activity, R.id.item_goods_bottom_shopping_car);
        assertEquals(ShoppingCarActivity.class.getName(), cart.getComponent().getClassName());
        Activity cartScreen = Robolectric.buildActivity(ShoppingCarActivity.class, cart).setup().get();
        Wait.forHttp();
        ListView stores = (ListView) cartScreen.findViewById(R.id.shopping_car_listView);
        // A single store row, for the store that goods 13 belongs to.
        assertEquals(1, stores.getCount());
        // getView with a null convertView inflates a fresh row, so this works whether or not the
        // list has laid out its children.
        assertEquals("武夷岩茶坊", text(stores.getAdapter().getView(0, null, stores), R.id.business_business_name));
    }

    @Test
    public void buyNowAndTheShopEntryOpenTheirScreensWithTheGoodsExtras() {
        TestShop.logIn("1");
        GoodsActivity activity = open("13");
        Intent buy = click(activity, R.id.item_goods_bottom_immediately);
        assertEquals(MakeSureIndentActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("桐木关正山小种", buy.getStringExtra("goodsName"));
        assertEquals("188", buy.getStringExtra("price"));
        assertEquals("13", buy.getStringExtra("goodsId"));
        assertEquals("2", buy.getStringExtra("storeId"));
        // Freight travels as the float extra "kuaidifei" and is compared with zero tolerance,
        // since 10 is exact.
        assertEquals(10f, buy.getFloatExtra("kuaidifei", 0), 0);

        Intent shop = click(activity, R.id.item_goods_bottom_home);
        assertEquals(DianPuActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen gets the store id under "dianpuId", not "storeId".
        assertEquals("2", shop.getStringExtra("dianpuId"));
    }

    @Test
    public void goodsOutOfStockIsNeitherAddedNorBought() {
        TestShop.logIn("1");
        GoodsActivity activity = open("12");
        // For out-of-stock goods, neither button starts a screen; each refusal is only a toast.
        assertNull(click(activity, R.id.item_goods_bottom_add_shopping_car));
        assertEquals("加入失败,没有库存", ShadowToast.getTextOfLatestToast());
        assertNull(click(activity, R.id.item_goods_bottom_immediately));
        assertEquals("无法购买,没有库存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTheBottomBarOpensRegister() {
        GoodsActivity activity = open("1");
        // While logged out, each of the three buttons opens the register screen instead of its
        // own.
        for (int id : new int[]{R.id.item_goods_bottom_add_shopping_car, R.id.item_goods_bottom_shopping_car,
                R.id.item_goods_bottom_immediately}) {
            Intent started = click(activity, id);
            assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        }
        // Only the latest toast is read, so this checks the prompt from the last button.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsTabListsAllTheGoodsCommentsWithTheirTimeAndText() {
        GoodsActivity activity = open("1");
        ListView comments = (ListView) activity.findViewById(R.id.goods_main_listView);
        // The comment list pages, so the wait runs until its last page before the twelve rows are
        // counted.
        Wait.forLastPage(comments);
        assertEquals(12, comments.getCount() - comments.getFooterViewsCount());
        // The row is built through the adapter rather than getChildAt, so it does not depend on
        // which rows are visible.
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("茶友小明", text(first, R.id.evaluate_person_name));
        assertEquals("2024-05-20 20:00", text(first, R.id.evaluate_person_time));
        assertEquals("香气很足，第二泡最好喝。", text(first, R.id.evaluate_person_ifo));
        // Row 11 lies past the first page, so its text shows the later page's rows follow the
        // first page's.
        assertEquals("客服很耐心，推荐的对口。", text(comments.getAdapter().getView(11, null, comments), R.id.evaluate_person_ifo));
    }

    @Test
    public void addToCartBeforeTheGoodsCameDoesNothing() throws Exception {
        TestShop.logIn("1");
        // The shop is unreachable before open, so the goods never arrive: add-to-cart then starts
        // nothing and shows no toast.
        TestShop.unreachable();
        GoodsActivity activity = open("13");
        assertNull(click(activity, R.id.item_goods_bottom_add_shopping_car));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFailedCommentsRefreshStopsItsSpinner() throws Exception {
        GoodsActivity activity = open("1");
        // The shop goes unreachable only after the comments loaded, so the refresh request alone
        // fails.
        SwipeRefreshLayout comments = (SwipeRefreshLayout) activity.findViewById(R.id.goods_fresh);
        TestShop.unreachable();
        // a finger's pull shows the spinner and asks for the comments again
        comments.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(comments, "mListener")).onRefresh();
        // The listener was taken from the private mListener field by reflection, and calling it
        // stands in for a pull without touch events.
        Wait.forHttp();
        assertFalse(comments.isRefreshing());
    }
}
