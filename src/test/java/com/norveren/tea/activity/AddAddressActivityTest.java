/*
 * Checks that saving the add-address form, with member 2 logged in on a freshly reset ShopServer,
 * stops on the prompt for the first empty field and keeps the form open, with the fields filled
 * one at a time in form order.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    /** Saving asks for the first missing field, in the form's order; the postcode is required too. */
    @Test
    public void eachMissingFieldIsRefusedByItsOwnCheck() {
        TestShop.fresh();
        TestShop.logIn("2");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        int[] fields = {R.id.address_name, R.id.address_phone, R.id.address_id, R.id.ssq, R.id.address_xiangqing};
        String[] asks = {"请输入收货人姓名", "请输入手机号码", "请输入邮政编码", "请选择所在地区", "请输入详细地址"};
        // Pass i saves with only fields[0..i-1] filled, so the toast must be asks[i]; filling
        // fields[i] afterwards lets the next pass move on, and the last field is filled but never
        // saved.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.address_save).performClick();
            Wait.forHttp();
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            if (fields[i] == R.id.ssq) {
                // The region is picked, not typed: confirming the picker dialog takes its preset
                // choice.
                form.findViewById(R.id.ssq).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.options_submit).performClick();
            } else {
                ((EditText) form.findViewById(fields[i])).setText("1");
            }
        }
    }
}
