/*
 * Fills member 1's cart through goods pages, opens the cart from the last goods page, and checks
 * that lines are grouped by store, that the count buttons step per line, and that deleting a
 * store's last line removes the store. Every tap that changes the cart is followed by
 * Wait.forHttp. stores() idles the main looper before reading, so updates the adapter posted are
 * already drawn.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.libsactivity.CartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest {

    /**
     * The goods screen addToCart opened last; the test taps its cart button and takes the started
     * Intent from it.
     */
    private GoodsActivity goods;

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
    }

    /** Opens a goods page and taps "add to cart" there, times over. */
    private void addToCart(String goodsId, int times) {
        goods = Robolectric.buildActivity(GoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("goodsId", goodsId)).setup().get();
        Wait.forHttp();
        // Waiting after every tap keeps the adds in order, so goods 1 tapped twice shows a count
        // of 2.
        for (int i = 0; i < times; i++) {
            goods.findViewById(R.id.item_goods_bottom_add_shopping_car).performClick();
            Wait.forHttp();
        }
    }

    private static ListView stores(ShoppingCarActivity cart) {
        // Idling first applies work the adapter posted to the main looper, so the rows read here
        // are current.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) cart.findViewById(R.id.shopping_car_listView);
    }

    private static String storeName(ListView stores, int row) {
        return ((TextView) stores.getChildAt(row).findViewById(R.id.business_business_name)).getText().toString();
    }

    /** The first goods line of a store row. */
    private static View line(ListView stores, int row) {
        // Each store row holds its own ListView of lines, and child 0 is that store's first line.
        return ((ListView) stores.getChildAt(row).findViewById(R.id.shopping_listView)).getChildAt(0);
    }

    @Test
    public void countStepsPerRowAndDeletingTheLastOneRemovesTheRow() {
        // Worked example: goods 1 twice and goods 13 once give two store rows, counts 2 and 1, in
        // the order the goods were added.
        addToCart("1", 2);
        addToCart("13", 1);
        goods.findViewById(R.id.item_goods_bottom_shopping_car).performClick();
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        Wait.forHttp();
        ListView stores = stores(cart);
        assertEquals(2, stores.getCount());
        assertEquals("西湖茶庄", storeName(stores, 0));
        assertEquals("武夷岩茶坊", storeName(stores, 1));
        View longjing = line(stores, 0);
        TextView num = (TextView) longjing.findViewById(R.id.num);
        assertEquals("2", num.getText().toString());
        assertEquals("1", ((TextView) line(stores, 1).findViewById(R.id.num)).getText().toString());

        // The first reduce steps the count from 2 to 1 with no request; the second, at 1, asks to
        // delete the line instead of going to 0.
        longjing.findViewById(R.id.reduce).performClick();
        assertEquals("1", num.getText().toString());
        longjing.findViewById(R.id.reduce).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该商品?", ((TextView) ask.findViewById(R.id.ifo_text)).getText().toString());
        ask.findViewById(R.id.ifo_sure).performClick();
        // The deletion goes to the server, and once it answers, the store with no lines left is
        // gone and one row remains.
        Wait.forHttp();
        stores = stores(cart);
        assertEquals(1, stores.getCount());
        assertEquals("武夷岩茶坊", storeName(stores, 0));
        assertEquals("桐木关正山小种", ((TextView) line(stores, 0).findViewById(R.id.business_introduce)).getText().toString());

        // CartActivity is assigned to a ShoppingCarActivity variable, so it is a subclass; opened
        // fresh, it shows the same remaining store.
        ShoppingCarActivity other = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
        Wait.forHttp();
        assertEquals("武夷岩茶坊", storeName(stores(other), 0));
    }
}
