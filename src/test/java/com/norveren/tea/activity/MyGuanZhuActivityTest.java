/*
 * Robolectric tests of MyGuanZhuActivity, member 1's follow lists. A ViewPager holds a users tab
 * at position 0 and a shops tab at position 1, kept in step with a TabLayout. Helpers find each
 * page's fragment by its pager tag and read its list or visible rows. The tests cover paging a
 * long shop list without duplicates and retrying after an unreachable shop or a refused session.
 * They also cover unfollowing from the list and opening a shop, with the screen reached from
 * MainActivity's person tab.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.FansBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyGuanZhuActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
    }

    private static View page(MyGuanZhuActivity activity, int position) {
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives each page's
        // fragment, so the page must already have been instantiated.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.gz_viewPager + ":" + position).getView();
    }

    private static ListView tab(MyGuanZhuActivity activity, int position) {
        return page(activity, position).findViewById(R.id.child_listview);
    }

    private static String row(ListView list, int position, int id) {
        // getChildAt counts only laid-out rows, so the row must be on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Member 1 follows eleven more shops, twelve in all: scrolling lists each once. */
    @Test
    public void twelveFollowedShopsPageOnceEach() {
        // Stores 6 to 16 are eleven rows; with the one shop member 1 already follows, that makes
        // twelve.
        for (int i = 6; i <= 16; i++) {
            JSONObject store = new JSONObject();
            store.put("storeId", "" + i);
            store.put("storeName", "茶店" + i);
            ShopServer.addRow("stores", store);
            JSONObject follow = new JSONObject();
            follow.put("memberId", "1");
            // Each follow is of type 1 and its id is the new store's id; the shops tab lists them
            // below.
            follow.put("type", "1");
            follow.put("id", "" + i);
            ShopServer.addRow("follows", follow);
        }
        MyGuanZhuActivity activity = Robolectric.buildActivity(MyGuanZhuActivity.class).setup().get();
        Wait.forHttp();
        ListView shops = tab(activity, 1);
        Wait.forLastPage(shops);
        Set<String> names = new HashSet<>();
        // Twelve rows and twelve distinct names together show no shop was listed twice or skipped.
        for (int i = 0; i < shops.getCount() - shops.getFooterViewsCount(); i++) {
            names.add(((FansBean.Data) shops.getItemAtPosition(i)).getName());
        }
        assertEquals(12, shops.getCount() - shops.getFooterViewsCount());
        assertEquals(12, names.size());
    }

    @Test
    public void aTappedTabTurnsThePagerAndASwipeSelectsItsTab() {
        MyGuanZhuActivity activity = Robolectric.buildActivity(MyGuanZhuActivity.class).setup().get();
        Wait.forHttp();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.gz_tabLayout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.gz_viewPager);
        // Selecting a tab must turn the pager, and turning the pager must select the tab, each
        // with no waiting.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void afterAFailedFirstLoadTheRetryLoads() throws IOException {
        // Unreachable before the activity opens, so the first loads fail.
        TestShop.unreachable();
        MyGuanZhuActivity activity = Robolectric.buildActivity(MyGuanZhuActivity.class).setup().get();
        Wait.forHttp();
        ShopServer.start();
        // The retry area sits in the empty block of the shops page.
        page(activity, 1).findViewById(R.id.empty_liner).performClick();
        Wait.forHttp();
        assertEquals("西湖茶庄", ((FansBean.Data) tab(activity, 1).getItemAtPosition(0)).getName());
    }

    /** The session ended elsewhere: the load fails, and after a new log-in the retry loads. */
    @Test
    public void afterARefusedSessionTheRetryLoads() {
        // ShopServer.logIn runs after setUp's TestShop.logIn and stands for a log-in elsewhere;
        // the first load then lists no shops.
        ShopServer.logIn("1");
        MyGuanZhuActivity activity = Robolectric.buildActivity(MyGuanZhuActivity.class).setup().get();
        Wait.forHttp();
        assertEquals(0, tab(activity, 1).getCount() - tab(activity, 1).getFooterViewsCount());
        // A fresh TestShop.logIn before the retry lets the same page load.
        TestShop.logIn("1");
        page(activity, 1).findViewById(R.id.empty_liner).performClick();
        Wait.forHttp();
        assertEquals("西湖茶庄", ((FansBean.Data) tab(activity, 1).getItemAtPosition(0)).getName());
    }

    /**
     * The person centre's follow row opens the two tabs; member 1 follows 茶友阿芳 and 西湖茶庄, unfollows
     * her and opens the shop.
     */
    @Test
    public void followRowOpensFollowsOneIsRemovedAndTheShopOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mian_gerenzhongxin).performClick();
        Wait.forHttp();
        main.findViewById(R.id.gz).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGuanZhuActivity.class.getName(), started.getComponent().getClassName());

        // The follows screen is built from the intent the person page's row started.
        MyGuanZhuActivity activity = Robolectric.buildActivity(MyGuanZhuActivity.class, started).setup().get();
        Wait.forHttp();
        ListView users = tab(activity, 0);
        ListView shops = tab(activity, 1);
        assertEquals(1, users.getCount() - users.getFooterViewsCount());
        assertEquals("茶友阿芳", row(users, 0, R.id.guanzhu_name));
        assertEquals("已关注", row(users, 0, R.id.guanzhu_button));
        assertEquals("西湖茶庄", row(shops, 0, R.id.guanzhu_name));

        // Tapping 已关注 on the user row unfollows. The users tab drops to zero while the shops tab
        // keeps its one row.
        users.getChildAt(0).findViewById(R.id.guanzhu_button).performClick();
        Wait.forHttp();
        assertEquals(0, users.getCount() - users.getFooterViewsCount());
        assertEquals(1, shops.getCount() - shops.getFooterViewsCount());

        // Row 0 of the shops tab opens DianPuActivity with that shop's id, 1, as dianpuId.
        shops.performItemClick(null, 0, 0);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(DianPuActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("dianpuId"));
    }
}
