package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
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

import java.io.IOException;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Member 1's fans are 2 (followed back) and 3; following 3 back shows it followed after the reload. */
    @Test
    public void fansListedAndFollowBackToggled() {
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.child_listview);
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        assertEquals("已关注", row(list, 0, R.id.guanzhu_button));
        assertEquals("关注", row(list, 1, R.id.guanzhu_button));

        String fan = row(list, 1, R.id.guanzhu_name);
        ((Button) list.getChildAt(1).findViewById(R.id.guanzhu_button)).performClick();
        Wait.forHttp();
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        assertEquals(fan, row(list, 1, R.id.guanzhu_name));
        assertEquals("已关注", row(list, 1, R.id.guanzhu_button));

        list.getChildAt(0).findViewById(R.id.guanzhu_button).performClick();
        Wait.forHttp();
        assertEquals("关注", row(list, 0, R.id.guanzhu_button));
    }

    @Test
    public void afterAFailedFirstLoadTheRetryLoads() throws IOException {
        TestShop.unreachable();
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        Wait.forHttp();
        ShopServer.start();
        activity.findViewById(R.id.empty_liner).performClick();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.child_listview);
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
    }
}
