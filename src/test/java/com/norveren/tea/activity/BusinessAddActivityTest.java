/*
 * Checks that the shop application form, with member 2 logged in, stores nothing while only the
 * name is filled, and that once the shop name is added it stores exactly one application for
 * member 2 with both values, shows the submitted toast and closes.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessAddActivityTest {

    @Test
    public void applicationSentOnlyWithBothFieldsAndKeptForTheMember() {
        TestShop.fresh();
        TestShop.logIn("2");
        BusinessAddActivity activity = Robolectric.buildActivity(BusinessAddActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.bus_add_name)).setText("王芳");
        activity.findViewById(R.id.bus_add_update).performClick();
        Wait.forHttp();
        // rowsOf reads what ShopServer holds for member 2, so an empty list shows no application
        // was stored.
        assertTrue(ShopServer.rowsOf("applications", "2").isEmpty());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.bus_add_dianpu)).setText("芳茗茶舍");
        activity.findViewById(R.id.bus_add_update).performClick();
        Wait.forHttp();
        List<JSONObject> held = ShopServer.rowsOf("applications", "2");
        // One row, not two: the refused first save left nothing behind.
        assertEquals(1, held.size());
        assertEquals("王芳", held.get(0).getString("name"));
        assertEquals("芳茗茶舍", held.get(0).getString("storeName"));
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
