/*
 * Robolectric tests for member 1's fans screen, run against the test shop server. Each test resets
 * the shop, logs member 1 in, builds FansActivity, waits for its HTTP calls and then reads the
 * list rows directly. One test toggles the follow-back button both ways. Two make the first load
 * or a later page fail with the shop unreachable, then start ShopServer again and tap the empty
 * view to retry. Counts subtract the footer views because ListView.getCount includes them.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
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
public class FansActivityTest {

    @Before
    public void setUp() {
        // The shop is refreshed first, so member 1 is logged in against the fresh shop.
        TestShop.fresh();
        TestShop.logIn("1");
    }

    /**
     * getChildAt counts from the first visible row, so position equals the adapter position only
     * while the list sits at its top.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Member 1's fans are 2 (followed back) and 3; following 3 back shows it followed after the reload. */
    @Test
    public void fansListedAndFollowBackToggled() {
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.child_listview);
        // Two fans; without subtracting the footer the count would read one higher per footer.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        // Row 0 is already followed back and shows 已关注; row 1 shows 关注, the label for a fan not
        // yet followed.
        assertEquals("已关注", row(list, 0, R.id.guanzhu_button));
        assertEquals("关注", row(list, 1, R.id.guanzhu_button));

        // The name is kept so that, after the reload, the check can confirm row 1 is still the
        // same fan and not a reordered list.
        String fan = row(list, 1, R.id.guanzhu_name);
        ((Button) list.getChildAt(1).findViewById(R.id.guanzhu_button)).performClick();
        Wait.forHttp();
        // The count must stay two after the follow request, so a reload that appended rows instead
        // of replacing them fails here.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        assertEquals(fan, row(list, 1, R.id.guanzhu_name));
        assertEquals("已关注", row(list, 1, R.id.guanzhu_button));

        // Tapping the followed row unfollows it, turning its label back to 关注.
        list.getChildAt(0).findViewById(R.id.guanzhu_button).performClick();
        Wait.forHttp();
        assertEquals("关注", row(list, 0, R.id.guanzhu_button));
    }

    @Test
    public void afterAFailedFirstLoadTheRetryLoads() throws IOException {
        // The shop is unreachable, so the first load fails. The spinner must still be hidden
        // afterwards so the screen is not stuck loading.
        TestShop.unreachable();
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        Wait.forHttp();
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The server is started again before the tap so the retry from the empty view can reach
        // it.
        ShopServer.start();
        activity.findViewById(R.id.empty_liner).performClick();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.child_listview);
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
    }

    /** Member 1 has twelve fans; the second page fails, and the retry lists the first page again and pages on. */
    @Test
    public void afterAFailedSecondPageTheRetryListsEveryFanOnce() throws IOException {
        // Members 11 to 20 are added, each with a follow row on member 1 ("type" "0"), so member 1
        // has twelve fans, more than the first page holds.
        for (int i = 11; i <= 20; i++) {
            JSONObject member = new JSONObject();
            member.put("memberId", "" + i);
            member.put("memberName", "茶友" + i);
            ShopServer.addRow("members", member);
            JSONObject follow = new JSONObject();
            follow.put("memberId", "" + i);
            follow.put("type", "0");
            follow.put("id", "1");
            ShopServer.addRow("follows", follow);
        }
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.child_listview);
        // The first page is already shown, and the shop goes unreachable only now, so the next
        // page's request is the one that fails.
        TestShop.unreachable();
        // Selecting row 9 scrolls the list to its end, which asks for the second page.
        list.setSelection(9);
        Wait.forHttp();
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        ShopServer.start();
        // The retry loads from the first page again, so fans already shown must not be listed
        // twice.
        activity.findViewById(R.id.empty_liner).performClick();
        Wait.forLastPage(list);
        // The set catches duplicates: twelve rows with fewer than twelve distinct names would mean
        // a page was listed twice.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((FansBean.Data) list.getItemAtPosition(i)).getName());
        }
        assertEquals(12, list.getCount() - list.getFooterViewsCount());
        assertEquals(12, names.size());
    }
}
