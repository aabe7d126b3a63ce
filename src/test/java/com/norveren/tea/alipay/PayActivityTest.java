/*
 * Drives both pay screens, one from this package and one from the weixinpay package, through one
 * payment. Each screen is started with the extras CheckstandActivity sends and must show the price
 * and order id. A tap on pay must start LookIndentActivity and finish the pay screen. The billing
 * PayService's static paid flag decides whether the result is a failure or a success. The failure
 * test covers both screens, and the success test covers the first screen and that result screen's
 * order and home buttons.
 */
package com.norveren.tea.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.activity.IndentActivity;
import com.norveren.tea.activity.LookIndentActivity;
import com.norveren.tea.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import billing.PayService;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * The paid flag is static and outlives a test, so it is reset after each one to keep the
     * default unpaid answer for the next test.
     */
    @After
    public void unpaidAgain() {
        PayService.setPaid(false);
    }

    /** Opens the pay screen as CheckstandActivity does, taps pay and opens the result it starts. */
    private LookIndentActivity pay(Class<? extends Activity> payScreen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), payScreen);
        intent.putExtra("goodsName", "西湖龙井");
        intent.putExtra("goodsPrice", "128.0");
        intent.putExtra("goodsDescription", "明前特级 250g");
        intent.putExtra("orderId", "20240501001");
        Activity activity = Robolectric.buildActivity(payScreen, intent).setup().get();
        assertEquals("128.0", ((TextView) activity.findViewById(R.id.pay_goods_price)).getText().toString());
        assertEquals("20240501001", ((TextView) activity.findViewById(R.id.pay_order_id)).getText().toString());

        activity.findViewById(R.id.pay_bt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookIndentActivity.class.getName(), started.getComponent().getClassName());
        // The pay screen must finish itself, so Back from the result screen does not return to it.
        assertTrue(activity.isFinishing());
        return Robolectric.buildActivity(LookIndentActivity.class, started).setup().get();
    }

    private static String shownType(Activity result) {
        return ((TextView) result.findViewById(R.id.look_indent_type_name)).getText().toString();
    }

    @Test
    public void unpaidAnswerReachesLookIndentAsPayFalse() {
        // Both pay screens run in one loop, so any assertion failing inside stops the test for the
        // rest.
        for (Class<? extends Activity> payScreen : Arrays.asList(
                PayActivity.class, com.norveren.tea.weixinpay.PayActivity.class)) {
            LookIndentActivity result = pay(payScreen);
            assertEquals("PAY_FALSE", result.getIntent().getStringExtra(LookIndentActivity.LOOK_INDNENT_TYPE));
            assertEquals("支付失败", shownType(result));
            // On failure the result screen hides the look_indnent_rl section.
            assertEquals(View.GONE, result.findViewById(R.id.look_indnent_rl).getVisibility());
        }
    }

    @Test
    public void paidAnswerReachesLookIndentAsPaySucssesful() {
        // Set before the pay screen is built, so the very first tap already gets the paid answer.
        PayService.setPaid(true);
        LookIndentActivity result = pay(PayActivity.class);
        assertEquals("PAY_SUCSSESFUL", result.getIntent().getStringExtra(LookIndentActivity.LOOK_INDNENT_TYPE));
        assertEquals("支付成功", shownType(result));
        assertEquals("实付款已付清",
                ((TextView) result.findViewById(R.id.look_indent_all_price)).getText().toString());

        result.findViewById(R.id.look_indent_button).performClick();
        Intent orders = shadowOf(result).getNextStartedActivity();
        assertEquals(IndentActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 separates a missing extra from the expected 0.
        assertEquals(0, orders.getIntExtra("type", -1));
        result.findViewById(R.id.look_indent_reture_home_bt).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked; other flags on the home intent may be set too.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
