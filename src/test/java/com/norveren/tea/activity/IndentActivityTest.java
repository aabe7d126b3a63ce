/*
 * Robolectric tests for member 1's orders screen. order places an order through the confirm screen
 * and returns its id, read from the intent the pay button starts. tab builds IndentActivity on one
 * tab and returns that tab fragment's list, and button, text and started then read and click its
 * rows. One test follows an unpaid order through the checkstand and the Alipay pay screen to a
 * failed result. Another closes an unpaid order and deletes it from the all-orders tab.
 * PayService's paid flag is set back to false after each test.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import billing.PayService;

@RunWith(RobolectricTestRunner.class)
public class IndentActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
    }

    @After
    public void unpaidAgain() {
        // Runs even when a test fails, so the next test always starts unpaid.
        PayService.setPaid(false);
    }

    /**
     * Buys one of a goods of store 1 or 2 through the confirm screen, with the extras GoodsFragment
     * puts, and gives the new order's id.
     */
    static String order(String goodsId, String title, String price, String storeId) {
        // Unlike the goods screen's buy-now intent, no "kuaidifei" freight extra is put here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeSureIndentActivity.class);
        intent.putExtra("goodsName", title);
        intent.putExtra("price", price);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("storeId", storeId);
        MakeSureIndentActivity screen = Robolectric.buildActivity(MakeSureIndentActivity.class, intent).setup().get();
        // The confirm screen's own requests finish before pay is pressed.
        Wait.forHttp();
        screen.findViewById(R.id.makesure_fukuan).performClick();
        Wait.forHttp();
        return shadowOf(screen).getNextStartedActivity().getStringExtra("orderId");
    }

    /** Opens the orders on a tab as PersonFragment does (int extra "type" 0-4) and gives that tab's laid-out list. */
    static ListView tab(int type) {
        // Each call builds a new screen, so a tab read after an action reflects the server's
        // current orders, not an old list.
        IndentActivity screen = Robolectric.buildActivity(IndentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndentActivity.class).putExtra("type", type)).setup().get();
        Wait.forHttp();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.indent_vp);
        // Idling the main looper lets the pager create and lay out its fragments, so the
        // fragment's view and rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getItem returns the tab's fragment, and the cast takes its root view to be the list.
        return (ListView) ((IndentActivity.TabWithVpAdapter) pager.getAdapter()).getItem(type).getView();
    }

    static Button button(ListView list, int row, int id) {
        return (Button) list.getChildAt(row).findViewById(id);
    }

    static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The list's context is the activity hosting it, so the intent a row button started is read
     * from that activity.
     */
    static Intent started(ListView list) {
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void eachRowListsItsOwnGoodsAndPayingTheOlderOrderAnswersUnpaid() {
        String older = order("1", "明前西湖龙井 特级", "268", "1");
        order("13", "桐木关正山小种", "188", "2");
        // Tab 1 holds unpaid orders with the newer one first, so row 1 is the older order.
        ListView toPay = tab(1);
        assertEquals(2, toPay.getCount());
        assertEquals("桐木关正山小种", ((TextView) toPay.getChildAt(0).findViewById(R.id.init_name)).getText());
        assertEquals("明前西湖龙井 特级", ((TextView) toPay.getChildAt(1).findViewById(R.id.init_name)).getText());
        // the total with the goods' freight (10 for the second), the state's text and no "done" icon
        assertEquals("合计 : 198.0", text(toPay, 0, R.id.jiage_1));
        assertEquals("合计 : 268.0", text(toPay, 1, R.id.jiage_1));
        assertEquals("未付款", text(toPay, 1, R.id.indent_tuihuoshenqing));
        assertEquals(View.GONE, toPay.getChildAt(1).findViewById(R.id.indent_finish).getVisibility());

        // On an unpaid row, the pingjia button reads 去付款 and opens the checkstand with the order's
        // id, name and a one-decimal price.
        Button pay = button(toPay, 1, R.id.pingjia);
        assertEquals("去付款", pay.getText());
        pay.performClick();
        Intent checkstand = started(toPay);
        assertEquals(older, checkstand.getStringExtra("orderId"));
        assertEquals("明前西湖龙井 特级", checkstand.getStringExtra("goodsName"));
        assertEquals("268.0", checkstand.getStringExtra("goodsPrice"));

        CheckstandActivity stand = Robolectric.buildActivity(CheckstandActivity.class, checkstand).setup().get();
        // Choosing Alipay starts the pay screen, which is built next from that intent.
        stand.findViewById(R.id.alipay_rl).performClick();
        Activity alipay = Robolectric.buildActivity(com.norveren.tea.alipay.PayActivity.class,
                shadowOf(stand).getNextStartedActivity()).setup().get();
        assertEquals("268.0", ((TextView) alipay.findViewById(R.id.pay_goods_price)).getText().toString());
        assertEquals(older, ((TextView) alipay.findViewById(R.id.pay_order_id)).getText().toString());
        // PayService was never set paid, so paying leads to a result screen showing 支付失败.
        alipay.findViewById(R.id.pay_bt).performClick();
        LookIndentActivity result = Robolectric.buildActivity(LookIndentActivity.class,
                shadowOf(alipay).getNextStartedActivity()).setup().get();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.look_indent_type_name)).getText().toString());
        // A fresh tab 1 still counts both orders, so the failed payment left the order unpaid.
        assertEquals(2, tab(1).getCount());
    }

    @Test
    public void closingAnUnpaidOrderMovesItToClosedWhereItCanBeDeleted() {
        order("1", "明前西湖龙井 特级", "268", "1");
        ListView toPay = tab(1);
        // The tuihuo button on an unpaid row closes the order, and the same row's pingjia button
        // then turns to 删除订单.
        button(toPay, 0, R.id.tuihuo).performClick();
        Wait.forHttp();
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("删除订单", button(toPay, 0, R.id.pingjia).getText());
        // The closed order leaves tab 1 but stays in tab 0, the all-orders tab.
        assertEquals(0, tab(1).getCount());

        ListView all = tab(0);
        assertEquals(1, all.getCount());
        assertEquals("删除订单", button(all, 0, R.id.pingjia).getText());
        button(all, 0, R.id.pingjia).performClick();
        Wait.forHttp();
        // Deleting removes the row from the same list, without rebuilding the screen.
        assertEquals(0, all.getCount());
    }
}
