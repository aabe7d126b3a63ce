/*
 * Lays out a two-column GridViewWithHeaderAndFooter with one header and three adapter items at a
 * fixed 400 by 800 size. It checks that the header fills a whole row and that an item click
 * reports the item's adapter position rather than its child index.
 */
package com.norveren.tealibrary.view.pullandfresh.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridViewWithHeaderAndFooterTest {

    @Test
    public void headerTakesAWholeRowAndClicksGiveItemPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
        grid.setNumColumns(2);
        TextView header = new TextView(activity);
        header.setText("推荐");
        header.setHeight(100);
        grid.addHeaderView(header);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("一", "二", "三")));
        int[] clicked = {-1};
        grid.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        activity.setContentView(grid);
        // Measuring and laying out by hand gives the grid its children at once, at a known width
        // of 400, without waiting for a layout traversal.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);

        // header row (header + filler), then 一 二, then 三 + filler
        assertEquals(6, grid.getChildCount());
        assertEquals(400, grid.getChildAt(0).getWidth());
        assertTrue(grid.getChildAt(2).getTop() >= grid.getChildAt(0).getBottom());
        assertEquals("三", ((TextView) grid.getChildAt(4)).getText().toString());
        // Child 4 is 三, after the header row's two cells and 一 and 二; the listener must get 4 - 2
        // = 2, its index in the adapter's list, so the grid is expected to subtract the header
        // row's cells.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(2, clicked[0]);
    }
}
