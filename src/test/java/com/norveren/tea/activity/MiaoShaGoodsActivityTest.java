/*
 * Robolectric tests of MiaoShaGoodsActivity, the flash-sale goods page. The countdown label, the
 * countdown block and the buy button follow whether the sale is waiting, running or ended, and
 * they change as time is moved forward. The open helper passes goodsId and filedId and waits for
 * requests. Buying leads to MakeSureIndentActivity when logged in and to RegisterActivity when
 * not. The last test leaves the page while the sale's times are being asked for again.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaGoodsActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    /** Opens a flash-sale goods as MiaoChaChidFragment does and lets its requests finish. */
    private static MiaoShaGoodsActivity open(String goodsId, String filedId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoShaGoodsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("filedId", filedId);
        MiaoShaGoodsActivity activity = Robolectric.buildActivity(MiaoShaGoodsActivity.class, intent).setup().get();
        Wait.forHttp();
        return activity;
    }

    private static String text(MiaoShaGoodsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void runningSaleCountsDownToItsEndAndBuys() {
        TestShop.logIn("1");
        MiaoShaGoodsActivity activity = open("16", "2");
        assertEquals("滇红金芽", text(activity, R.id.item_goods_name));
        // Running sale: the label counts to the end and the countdown block is visible.
        assertEquals("距离结束", text(activity, R.id.miaosha_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.miaosha).getVisibility());

        View buy = activity.findViewById(R.id.item_goods_bottom_immediately);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        // The confirm screen gets goodsId 16, store 2 and freight 10 as a float, compared here
        // with zero tolerance.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeSureIndentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("16", started.getStringExtra("goodsId"));
        assertEquals("2", started.getStringExtra("storeId"));
        assertEquals(10f, started.getFloatExtra("kuaidifei", 0), 0);
    }

    @Test
    public void waitingAndEndedSalesHideBuy() {
        // Goods 6 in field 3 has not started: the countdown shows but buy stays hidden.
        MiaoShaGoodsActivity waiting = open("6", "3");
        assertEquals("距离开始", text(waiting, R.id.miaosha_text));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.miaosha).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.item_goods_bottom_immediately).getVisibility());

        // Goods 13 in field 1 has ended: both the countdown and buy are hidden.
        MiaoShaGoodsActivity ended = open("13", "1");
        assertEquals("已结束", text(ended, R.id.miaosha_text));
        assertEquals(View.GONE, ended.findViewById(R.id.miaosha).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.item_goods_bottom_immediately).getVisibility());
    }

    @Test
    public void theBuyButtonShowsWhenTheStartPassesAndHidesWhenTheEndPasses() {
        MiaoShaGoodsActivity activity = open("6", "3");
        View buy = activity.findViewById(R.id.item_goods_bottom_immediately);
        assertEquals(View.GONE, buy.getVisibility());

        // Worked: 180 minutes on, the field 3 sale has started, so the label switches and buy
        // appears without reopening the page.
        TestShop.passMinutes(180);
        assertEquals("距离结束", text(activity, R.id.miaosha_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.miaosha).getVisibility());
        assertEquals(View.VISIBLE, buy.getVisibility());

        // A further 120 minutes, 300 in all, passes the end, so the countdown and buy hide again.
        TestShop.passMinutes(120);
        assertEquals("已结束", text(activity, R.id.miaosha_text));
        assertEquals(View.GONE, activity.findViewById(R.id.miaosha).getVisibility());
        assertEquals(View.GONE, buy.getVisibility());
    }

    @Test
    public void loggedOutBuyOpensRegister() {
        // No log-in here, so buy must go to RegisterActivity instead of the confirm screen.
        MiaoShaGoodsActivity activity = open("16", "2");
        activity.findViewById(R.id.item_goods_bottom_immediately).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void leavingAsTheSaleEndsIsQuiet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoShaGoodsActivity.class);
        intent.putExtra("goodsId", "16");
        intent.putExtra("filedId", "2");
        // The controller is kept so the activity can be paused, stopped and destroyed by hand.
        ActivityController<MiaoShaGoodsActivity> screen = Robolectric.buildActivity(MiaoShaGoodsActivity.class, intent).setup();
        Wait.forHttp();
        // the sale ends 2 h after the reset: its times are asked again, and the page is left before they come
        ShopServer.passMinutes(120);
        // The looper moves one second past the two hours, so work due at the sale's end has run
        // and its request has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120).plusSeconds(1));
        // The page is destroyed before the reply, then the reply is let through. There are no
        // assertions: the test passes as long as nothing throws.
        screen.pause().stop().destroy();
        Wait.forHttp();
    }
}
