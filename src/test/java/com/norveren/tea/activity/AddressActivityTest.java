/*
 * Drives the address list and the add and change forms it starts, against ShopServer reset before
 * each test. open logs a member in and builds the list, and must run first because the other
 * helpers work through the controller it sets. add goes from the list to an AddAddressActivity
 * built from the intent the list started, saves, then calls back, which replays the list's
 * lifecycle so the reload in its onResume shows the change. Rows are read through list, which
 * idles the main looper first.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * Set only by open; back, add and row read it, so calling them before open meets null.
     */
    private ActivityController<AddressActivity> screen;

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    /** Logs the member in and opens the address list as PersonActivity does (a plain start). */
    private void open(String memberId) {
        TestShop.logIn(memberId);
        // The intent carries no extras, unlike the one MakeSureIndentActivity starts in
        // chooseAnAddressForAnOrder; this is the plain start.
        screen = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)).setup();
        Wait.forHttp();
    }

    /** Comes back to the list from a screen it started; onResume reloads it. */
    private void back() {
        // Paused and stopped as if covered by the form, then restarted and resumed; Wait.forHttp
        // lets the reload sent from onResume come back before rows are read.
        screen.pause().stop().restart().start().resume();
        Wait.forHttp();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ListView list(AddressActivity activity) {
        // Runs what the main looper holds, so the list's child views reflect the last loaded data
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.listView);
    }

    private View row(int position) {
        // getChildAt counts laid-out child views, not adapter positions; the two match here
        // because no list in these tests holds more than two rows.
        return list(screen.get()).getChildAt(position);
    }

    /** Taps "add", fills the form with the picker's first province, city and district, and saves. */
    private void add(String name, String phone, String detail) {
        screen.get().findViewById(R.id.list_button).performClick();
        // Takes the intent the list's add button started, so the form is built with whatever
        // extras the list put in it.
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, started).setup().get();
        type(form, R.id.address_name, name);
        type(form, R.id.address_phone, phone);
        // A fixed postcode, which the form requires before it will save.
        type(form, R.id.address_id, "100010");
        form.findViewById(R.id.ssq).performClick();
        // Confirms the region picker unchanged, so the region is its first province, city and
        // district.
        ShadowDialog.getLatestDialog().findViewById(R.id.options_submit).performClick();
        type(form, R.id.address_xiangqing, detail);
        form.findViewById(R.id.address_save).performClick();
        Wait.forHttp();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // A successful save closes the form; back then reloads the list so the new address is
        // counted.
        back();
    }

    @Test
    public void addTwoAddressesAndSeeBothListed() {
        open("2");
        // Member 2 starts with no addresses in the seed data.
        assertEquals(0, list(screen.get()).getChildCount());
        add("李雷", "13900000011", "长安街1号");
        add("韩梅梅", "13900000012", "长安街2号");

        assertEquals(2, list(screen.get()).getChildCount());
        assertEquals("李雷", text(row(0), R.id.item_addr_name));
        assertEquals("13900000011", text(row(0), R.id.item_addr_phone));
        // Rows keep the order they were added in; the address text is each region part followed by
        // a space, then two line breaks, then the detail.
        assertEquals("北京市 市辖区 东城区 \n\n长安街1号", text(row(0), R.id.address_address));
        assertEquals("韩梅梅", text(row(1), R.id.item_addr_name));
        // the form always sends isDefault "1", so the newest address is the default
        assertEquals("设为默认", text(row(0), R.id.cb_right));
        assertEquals("默认地点", text(row(1), R.id.cb_right));
    }

    @Test
    public void editAnAddressAfterItsOwnCheckRefusesAnEmptyPhone() {
        // Member 1 has one seeded address, the default, shown as row 0.
        open("1");
        row(0).findViewById(R.id.bianji).performClick();
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        ChangeAddressActivity form = Robolectric.buildActivity(ChangeAddressActivity.class, started).setup().get();
        assertEquals("王小明", text(form.getWindow().getDecorView(), R.id.address_name));
        assertEquals("浙江省 杭州市 西湖区", text(form.getWindow().getDecorView(), R.id.ssq));

        // A phone of a single space is refused the same as an empty one, and the form stays open.
        type(form, R.id.address_phone, " ");
        form.findViewById(R.id.address_save).performClick();
        Wait.forHttp();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.address_name, "王大明");
        type(form, R.id.address_phone, "13800000009");
        form.findViewById(R.id.address_save).performClick();
        Wait.forHttp();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        back();
        assertEquals("王大明", text(row(0), R.id.item_addr_name));
        assertEquals("13800000009", text(row(0), R.id.item_addr_phone));
        // Region and detail were left alone by the edit, so they come back as seeded.
        assertEquals("浙江省 杭州市 西湖区 \n\n文三路90号东部软件园1号楼", text(row(0), R.id.address_address));
        // an edit sends isDefault "0": the default stays where it was
        assertEquals("默认地点", text(row(0), R.id.cb_right));
    }

    @Test
    public void makeTheOtherAddressTheDefault() {
        open("1");
        // After adding, row 0 is the seeded address and row 1 the new one, which the add made the
        // default.
        add("李雷", "13900000011", "长安街1号");
        assertEquals("设为默认", text(row(0), R.id.cb_right));

        // The reload must wait for the change; one sent alongside it loses the race only now and
        // then, so the default goes back and forth a few times.
        for (int i = 0; i < 20; i++) {
            // Even passes pick row 0, odd passes row 1; each time the chosen row is the one that
            // is not the default at that moment, starting with the seeded row on pass 0.
            int chosen = i % 2 == 0 ? 0 : 1;
            row(chosen).findViewById(R.id.moren_rl).performClick();
            // The confirm dialog must be accepted for the change to be sent.
            ShadowDialog.getLatestDialog().findViewById(R.id.ifo_sure).performClick();
            Wait.forHttp();
            assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
            assertEquals("默认地点", text(row(chosen), R.id.cb_right));
            assertEquals("设为默认", text(row(1 - chosen), R.id.cb_right));
        }
    }

    @Test
    public void deleteAnAddressOnlyWhenSure() {
        open("1");
        add("李雷", "13900000011", "长安街1号");

        row(1).findViewById(R.id.shanchu).performClick();
        assertEquals("确定删除该地址吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ifo_text));
        // Cancelling must send nothing: after waiting, both rows are still listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ifo_cancel).performClick();
        Wait.forHttp();
        assertEquals(2, list(screen.get()).getChildCount());

        row(1).findViewById(R.id.shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ifo_sure).performClick();
        Wait.forHttp();
        assertEquals(1, list(screen.get()).getChildCount());
        assertEquals("王小明", text(row(0), R.id.item_addr_name));
        // the deleted one was the default; the one left takes over
        assertEquals("默认地点", text(row(0), R.id.cb_right));
    }

    @Test
    public void chooseAnAddressForAnOrder() {
        open("1");
        add("李雷", "13900000011", "长安街1号");
        // Opens the order-confirmation screen for goods 1 of store 1; it preselects the default
        // address, which is the one just added.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), MakeSureIndentActivity.class);
        order.putExtra("price", "268");
        order.putExtra("goodsName", "明前西湖龙井 特级");
        order.putExtra("goodsId", "1");
        order.putExtra("storeId", "1");
        MakeSureIndentActivity makeSure = Robolectric.buildActivity(MakeSureIndentActivity.class, order).setup().get();
        Wait.forHttp();
        assertEquals("李雷", text(makeSure.getWindow().getDecorView(), R.id.item_addr_name));

        makeSure.findViewById(R.id.makesure_change_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(makeSure).getNextStartedActivityForResult();
        // The change-address button starts the list for a result with request code 1.
        assertEquals(1, started.requestCode);
        AddressActivity chooser = Robolectric.buildActivity(AddressActivity.class, started.intent).setup().get();
        Wait.forHttp();
        ListView listView = list(chooser);
        // Taps row 0, the seeded address, in the list started for a result.
        listView.performItemClick(listView.getChildAt(0), 0, 0);

        assertTrue(chooser.isFinishing());
        // The choice closes the list with result code 2 and the seeded address's id, 1000, as
        // receiptsiteId.
        assertEquals(2, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("1000", result.getStringExtra("receiptsiteId"));
        // receiveResult hands the list's result to the order screen with result code 2, as a
        // return from the list would.
        shadowOf(makeSure).receiveResult(started.intent, 2, result);
        // The order screen now shows the seeded address instead of the preselected one.
        assertEquals("王小明", text(makeSure.getWindow().getDecorView(), R.id.item_addr_name));
        assertEquals("13800000001", text(makeSure.getWindow().getDecorView(), R.id.item_addr_phone));
        assertEquals("浙江省 杭州市 西湖区 \n\n文三路90号东部软件园1号楼",
                text(makeSure.getWindow().getDecorView(), R.id.address_address));
    }
}
