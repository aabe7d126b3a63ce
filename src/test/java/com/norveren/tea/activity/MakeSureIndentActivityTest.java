/*
 * Robolectric tests of MakeSureIndentActivity, the order confirmation screen. They cover totals
 * from price, freight and quantity, and a submit that leads to CheckstandActivity. They also cover
 * a submit refused for lack of an address, and a toast when the shop cannot be reached.
 * confirmGoods13 builds the screen from hand-made extras. The first test instead reaches it
 * through GoodsActivity's buy button, so the extras really sent are used. A submitted order is
 * then followed into the to-pay tab through IndentActivityTest.tab.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.tools.SharedpreferencesTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MakeSureIndentActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    private static String text(MakeSureIndentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the confirm screen with the extras GoodsFragment's "buy now" puts for goods 13 (store 2, freight 10). */
    private static MakeSureIndentActivity confirmGoods13() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeSureIndentActivity.class);
        intent.putExtra("goodsName", "桐木关正山小种");
        intent.putExtra("price", "188");
        intent.putExtra("pic", "http://www.shop.example/pic/goods-13.png");
        intent.putExtra("goodsId", "13");
        // Freight is a float extra while price is a string; both feed the total shown on the
        // screen.
        intent.putExtra("kuaidifei", 10f);
        intent.putExtra("storeId", "2");
        intent.putExtra("goodsDescription", "松烟香桂圆汤，传统烟熏工艺。");
        MakeSureIndentActivity screen = Robolectric.buildActivity(MakeSureIndentActivity.class, intent).setup().get();
        Wait.forHttp();
        return screen;
    }

    @Test
    public void buyNowConfirmAndSubmitMakesAnOrderTheToPayTabLists() {
        TestShop.logIn("1");
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("goodsId", "1")).setup().get();
        Wait.forHttp();
        goods.findViewById(R.id.item_goods_bottom_immediately).performClick();
        MakeSureIndentActivity screen = Robolectric.buildActivity(MakeSureIndentActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        Wait.forHttp();
        assertEquals("王小明", text(screen, R.id.item_addr_name));
        // 包邮 with a total of 268.0 means no freight is added for this goods, so the next step
        // changes the total by quantity alone.
        assertEquals("包邮", text(screen, R.id.makesure_dpyh));
        assertEquals("合计 : 268.0", text(screen, R.id.makesure_heji));

        // Runs pending main-thread work so the list rows exist before getChildAt(0) reads the
        // first one.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) screen.findViewById(R.id.makesure_listView)).getChildAt(0).findViewById(R.id.add).performClick();
        // Worked: one more unit gives 2 × 268.0 = 536.0.
        assertEquals("合计 : 536.0", text(screen, R.id.makesure_heji));
        screen.findViewById(R.id.makesure_fukuan).performClick();
        Wait.forHttp();

        Intent checkstand = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckstandActivity.class.getName(), checkstand.getComponent().getClassName());
        assertEquals("明前西湖龙井 特级", checkstand.getStringExtra("goodsName"));
        assertEquals("536.0", checkstand.getStringExtra("goodsPrice"));
        String orderId = checkstand.getStringExtra("orderId");
        // The order id handed to the checkout must equal the one stored under user/orderId in
        // shared preferences.
        assertEquals(SharedpreferencesTools.get(AppApplication.getContext(), "user", "orderId"), orderId);

        // The to-pay tab must hold this one order, with quantity 2 shown as ×2.
        ListView toPay = IndentActivityTest.tab(1);
        assertEquals(1, toPay.getCount());
        assertEquals("明前西湖龙井 特级", ((TextView) toPay.getChildAt(0).findViewById(R.id.init_name)).getText());
        assertEquals("×2", ((TextView) toPay.getChildAt(0).findViewById(R.id.init_num)).getText());
    }

    @Test
    public void submitWithNoAddressIsRefusedUntilOneIsChosen() throws Exception {
        TestShop.logIn("2");
        MakeSureIndentActivity screen = confirmGoods13();
        // Member 2 has no address. Freight 10.0 comes from the kuaidifei extra, so the total is
        // 188 + 10 = 198.0.
        assertEquals("您还没有收货地址", text(screen, R.id.address_address));
        assertEquals("普通快递 :10.0 元", text(screen, R.id.makesure_psfs));
        assertEquals("合计 : 198.0", text(screen, R.id.makesure_heji));

        screen.findViewById(R.id.makesure_fukuan).performClick();
        Wait.forHttp();
        // A submit with no address starts nothing and shows no toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // the member adds an address and picks it in AddressActivity, which answers with code 2
        String added = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder()
                .url("https://www.shop.example/api/receiptsiteAdd.do")
                .header("memberId", "2")
                .header("accessToken", SharedpreferencesTools.get(AppApplication.getContext(), "user", "accessToken"))
                .post(new FormBody.Builder().add("consignee", "李华").add("phone", "13800000002")
                        .add("siteName", "五一路8号").build())
                .build()).execute().body().string();
        // The address was posted straight to the shop API with the stored token. receiveResult
        // then feeds the screen the picked address, including the receiptsiteId read from the
        // reply's data object, without running AddressActivity.
        screen.findViewById(R.id.makesure_change_address).performClick();
        Intent address = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        shadowOf(screen).receiveResult(address, 2, new Intent().putExtra("name", "李华")
                .putExtra("phone", "13800000002").putExtra("xiangqing", "五一路8号")
                .putExtra("receiptsiteId", JSON.parseObject(added).getJSONObject("data").getString("receiptsiteId")));
        assertEquals("李华", text(screen, R.id.item_addr_name));

        screen.findViewById(R.id.makesure_fukuan).performClick();
        Wait.forHttp();
        Intent checkstand = shadowOf(screen).getNextStartedActivity();
        // With an address chosen, the same submit goes through and the price is still 198.0.
        assertEquals("198.0", checkstand.getStringExtra("goodsPrice"));
    }

    @Test
    public void aSubmitThatCannotReachTheShopSaysSoAndOpensNoCheckout() throws Exception {
        TestShop.logIn("1");
        MakeSureIndentActivity screen = confirmGoods13();
        // Unreachable is set after the screen loaded, so only the submit request fails.
        TestShop.unreachable();
        screen.findViewById(R.id.makesure_fukuan).performClick();
        Wait.forHttp();
        // The failure shows 请求失败 and opens no checkout.
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
