/*
 * Walks one order of member 1 through the refund flow. A button on an order-list tab opens
 * TuiHuoActivity, a row there opens the refund form, and a reason is picked from a dialog and
 * submitted. The all tab then shows the order's new state. The order-list helpers order, tab,
 * button and started come from IndentActivityTest, and ShopServer.setOrderState puts the order on
 * the tab each test starts from.
 */
package com.norveren.tea.activity;

import static com.norveren.tea.activity.IndentActivityTest.button;
import static com.norveren.tea.activity.IndentActivityTest.order;
import static com.norveren.tea.activity.IndentActivityTest.started;
import static com.norveren.tea.activity.IndentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TuiHuoDetailActivityTest {

    /**
     * Id of the order setUp creates; each test sets its state and follows it through the screens.
     */
    private String orderId;

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
        orderId = order("1", "明前西湖龙井 特级", "268", "1");
    }

    /**
     * From a refund button's TuiHuoActivity: picks a row (refund only or return), the first reason
     * the dialog offers (checked against the expected one) and submits; gives the state shown on
     * the all tab.
     */
    private String refund(Intent tuiHuo, int row, String firstReason) {
        TuiHuoActivity choice = Robolectric.buildActivity(TuiHuoActivity.class, tuiHuo).setup().get();
        choice.findViewById(row).performClick();
        TuiHuoDetailActivity form = Robolectric.buildActivity(TuiHuoDetailActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        // The form shows the order's price 268 as "¥  268.0", with two spaces after the sign and
        // one decimal place.
        assertEquals("¥  268.0", ((TextView) form.findViewById(R.id.tuihuo_price_tv)).getText().toString());
        form.findViewById(R.id.tuihuo_reson_rl).performClick();
        // Idling lets the reason dialog lay out its list before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        assertEquals(firstReason, ((TextView) reasons.getChildAt(0).findViewById(R.id.dialog_lv_tv)).getText().toString());
        // Picking row 0 must copy that reason into the form's own reason field.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        assertEquals(firstReason, ((TextView) form.findViewById(R.id.tuihuo_reson_tv)).getText().toString());
        form.findViewById(R.id.tuihuo_sure_tv).performClick();
        Wait.forHttp();
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        ListView all = tab(0);
        // After the submit, the pingjia button on the all tab's first row reads "退款详情"; the helper
        // returns that row's state text.
        assertEquals("退款详情", button(all, 0, R.id.pingjia).getText());
        return ((TextView) all.getChildAt(0).findViewById(R.id.indent_tuihuoshenqing)).getText().toString();
    }

    @Test
    public void refundOnlyFromToShipWithAReasonMovesTheOrderToRefunding() {
        // The order is given state "2" and then read from tab 2, where its pingjia button starts
        // the refund choice.
        ShopServer.setOrderState(orderId, "2");
        ListView toShip = tab(2);
        button(toShip, 0, R.id.pingjia).performClick();
        Intent tuiHuo = started(toShip);
        assertEquals(orderId, tuiHuo.getStringExtra("orderId"));
        // tuihuo_rl1 is the refund-only row, and the resulting state must read "退款中".
        assertEquals("退款中", refund(tuiHuo, R.id.tuihuo_rl1, "不想要了"));
    }

    @Test
    public void confirmedReceiptThenReturnWithAReasonMovesTheOrderToReturning() {
        ShopServer.setOrderState(orderId, "3");
        ListView toReceive = tab(3);
        assertEquals("确认收货", button(toReceive, 0, R.id.pingjia).getText());
        // Confirming receipt sends a request, and after it the order is gone from tab 3.
        button(toReceive, 0, R.id.pingjia).performClick();
        Wait.forHttp();
        assertEquals(0, toReceive.getCount());

        ListView toReview = tab(4);
        // On tab 4 the mid button starts the refund choice, and tuihuo_rl2 takes the return path
        // to "退货退款中".
        button(toReview, 0, R.id.mid).performClick();
        assertEquals("退货退款中", refund(started(toReview), R.id.tuihuo_rl2, "商品质量问题"));
    }
}
