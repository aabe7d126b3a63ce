/*
 * Drives the personal-centre tab of MainActivity under Robolectric against the test shop, with
 * TestShop.fresh() run before each test. Logged out, every entry leads to RegisterActivity. Logged
 * in, the header shows the member and each entry opens its own screen. Check-in turns into a
 * disabled already-checked label, logging out restores the logged-out header, and leaving before a
 * reply throws nothing. openMe starts a new activity, clicks the tab, drains the main looper,
 * waits for HTTP and finds the fragment's view. tap and text then click entries and read labels
 * from that view through the shared main field.
 */
package com.norveren.tea.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.activity.AddressActivity;
import com.norveren.tea.activity.BusinessAddActivity;
import com.norveren.tea.activity.FansActivity;
import com.norveren.tea.activity.IndentActivity;
import com.norveren.tea.activity.MainActivity;
import com.norveren.tea.activity.RegisterActivity;
import com.norveren.tea.activity.SheZhiActivity;
import com.norveren.tea.activity.ShoppingCarActivity;
import com.norveren.tea.activity.XiaoXiActivity;
import com.norveren.tea.activity.YhqActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /**
     * Holds the last started activity so a test can later pause, resume or destroy the same
     * instance whose fragment view it kept.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so login state from an earlier test does not carry over.
        TestShop.fresh();
    }

    /** The 我的 tab of a newly started MainActivity, once its requests are answered. */
    private View openMe() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.mian_gerenzhongxin).performClick();
        // Runs the work the tab click posted to the main looper before waiting for HTTP, so the
        // fragment exists and has sent its requests.
        shadowOf(Looper.getMainLooper()).idle();
        Wait.forHttp();
        // The fragment is looked up by a tag equal to its class name; a different tag gives null
        // here and the test fails.
        return main.getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName()).getView();
    }

    private Intent tap(View me, int id) {
        me.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest pending intent off the queue, so each tap is
        // checked against its own intent; if nothing started it returns null and getComponent
        // throws.
        return shadowOf(main).getNextStartedActivity();
    }

    private String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutEntriesOpenRegister() {
        View me = openMe();
        // Every one of these entries, even the order list, leads to RegisterActivity while logged
        // out.
        for (int id : new int[]{R.id.look_all, R.id.gwc, R.id.dz, R.id.yhq, R.id.fs, R.id.xiaoxi, R.id.shezhi}) {
            assertEquals(RegisterActivity.class.getName(), tap(me, id).getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsTheMemberAndOpensTheEntries() {
        TestShop.logIn("1");
        View me = openMe();
        // Name and signature are those the test shop holds for member "1".
        assertEquals("茶友小明", text(me, R.id.yhm));
        assertEquals("一杯清茶，半日闲。", text(me, R.id.gxqm));

        // ids and screens are paired by index, so cdrz, the last id, must open
        // BusinessAddActivity.
        int[] ids = {R.id.gwc, R.id.dz, R.id.yhq, R.id.fs, R.id.xiaoxi, R.id.shezhi, R.id.cdrz};
        Class<?>[] screens = {ShoppingCarActivity.class, AddressActivity.class, YhqActivity.class,
                FansActivity.class, XiaoXiActivity.class, SheZhiActivity.class, BusinessAddActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), tap(me, ids[i]).getComponent().getClassName());
        }
        int[] orders = {R.id.look_all, R.id.wait_daifukuan, R.id.wait_delivery, R.id.wait_take_goods, R.id.wait_evaluate};
        for (int tab = 0; tab < orders.length; tab++) {
            Intent started = tap(me, orders[tab]);
            assertEquals(IndentActivity.class.getName(), started.getComponent().getClassName());
            // The extra "type" equals the entry's index in orders: wait_delivery at index 2 must
            // send 2. The default -1 makes a missing extra fail.
            assertEquals(tab, started.getIntExtra("type", -1));
        }
    }

    /** The app is left before the member's page is answered, or fails to be: nothing fails. */
    @Test
    public void leavingBeforeTheMembersPageComesIsQuiet() throws IOException {
        TestShop.logIn("1");
        ShopServer.logIn("1"); // the session ended elsewhere: the page is refused
        // First pass: the member's page is refused. Second pass, after TestShop.unreachable(): no
        // connection. The test passes if neither pass throws.
        leaveTheOpenedPage();
        TestShop.unreachable();
        leaveTheOpenedPage();
    }

    private void leaveTheOpenedPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.mian_gerenzhongxin).performClick();
        // The activity is destroyed before Wait.forHttp, so every reply arrives after the fragment
        // is gone.
        controller.pause().stop().destroy();
        Wait.forHttp();
    }

    @Test
    public void openingThePageShowsTheCheckInAndLoggingOutPutsBackTheLoggedOutHeader() {
        TestShop.logIn("1");
        View me = null;
        // Each pass replaces controller and main, so the logout steps below act on the second
        // activity and its view.
        for (int open = 0; open < 2; open++) { // checked in now, then already checked in today
            me = openMe();
            assertEquals(main.getString(R.string.alreadyDatePick), text(me, R.id.person_date_pick));
            assertFalse(me.findViewById(R.id.person_date_pick).isEnabled());
        }

        // Logs out from settings: sz_7 opens a confirm dialog and ifo_sure confirms it.
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        settings.findViewById(R.id.sz_7).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ifo_sure).performClick();
        Wait.forHttp();
        // Pausing and resuming the activity that still holds me makes its header reflect the
        // logged-out state.
        controller.pause().resume();
        assertEquals("未登录", text(me, R.id.yhm));
        assertEquals("", text(me, R.id.gxqm));
        assertEquals("签到", text(me, R.id.person_date_pick));
        assertTrue(me.findViewById(R.id.person_date_pick).isEnabled());
    }
}
