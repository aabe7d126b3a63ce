package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void pagerOpensAtTheTappedDetailPicture() {
        TestShop.fresh();
        GoodsActivity goods = GoodsActivityTest.open("1");
        ListView details = (ListView) goods.findViewById(R.id.goods_listView);
        // row 2 is the second detail picture, after the header
        details.performItemClick(null, 2, 2);
        Intent started = shadowOf(goods).getNextStartedActivity();

        ImageActivity pictures = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.vp);
        TextView page = (TextView) pictures.findViewById(R.id.sb_tv);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", page.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3 / 3", page.getText().toString());
    }
}
