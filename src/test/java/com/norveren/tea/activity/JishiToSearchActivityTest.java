/*
 * Robolectric tests for the category search screen. open builds it with the category id and title
 * extras, waits for its first page and keeps its grid; prices reads the loaded items' prices in
 * order. Tests check the first page's order and the price sort, and paging to the end by
 * scrolling. They also check the filter panel narrowing 白茶 to two goods, and that a one-item
 * category asks for no second page. The static filter helper drives the filter panel of any screen
 * that has one.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.ScreenBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JishiToSearchActivityTest {

    /**
     * Both fields are replaced on each open, so after a test reopens another category it reads the
     * new screen.
     */
    private JishiToSearchActivity activity;
    private AbsListView grid;

    /** Opens category 1 (绿茶, 12 goods) with the extras CommodityFragment puts. */
    @Before
    public void openGreenTea() {
        TestShop.fresh();
        open("1", "绿茶");
    }

    private void open(String category, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JishiToSearchActivity.class);
        intent.putExtra(JishiToSearchActivity.SEARCH_ID, category);
        intent.putExtra(JishiToSearchActivity.SEARCH_TITLE, title);
        activity = Robolectric.buildActivity(JishiToSearchActivity.class, intent).setup().get();
        Wait.forHttp();
        grid = (AbsListView) activity.findViewById(R.id.search_gridview);
    }

    private List<Integer> prices() {
        List<Integer> prices = new ArrayList<>();
        // Null items are skipped, so a footer or any other position without data adds no price.
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if (item != null) {
                // Prices here are whole numbers; parseInt would throw NumberFormatException on a
                // decimal price.
                prices.add(Integer.parseInt(((ScreenBean.Data) item).getPrice()));
            }
        }
        return prices;
    }

    @Test
    public void categoryShowsItsGoodsAndThePriceSortReordersThem() {
        assertEquals("绿茶", ((TextView) activity.findViewById(R.id.head_text)).getText().toString());
        // The first page of category 1 holds ten of its twelve goods, in the server's default
        // order.
        assertEquals(Arrays.asList(268, 158, 198, 88, 680, 238, 128, 318, 39, 168), prices());

        activity.findViewById(R.id.commodity_price).performClick();
        Wait.forHttp();
        // The price sort reloads from the server, hence the wait, and lists prices ascending: 98
        // moves onto the first page while 368 and 680, the two dearest, fall beyond it.
        assertEquals(Arrays.asList(39, 88, 98, 128, 158, 168, 198, 238, 268, 318), prices());

        activity.findViewById(R.id.commodity_sx).performClick();
        // The filter button opens its panel as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scrollingToTheEndLoadsTheLastPageAndStops() {
        for (int i = 0; i < 20; i++) {
            // Twenty scrolls of 1000 pixels each reach the grid's end, which asks for the next
            // page.
            grid.scrollListBy(1000);
        }
        Wait.forHttp();
        assertEquals(12, prices().size());
        // In the default order, rows 10 and 11 are the second page's two goods.
        assertEquals(Arrays.asList(98, 368), prices().subList(10, 12));
    }

    /** Opens the filter panel (筛选) of the screen, ticks the named tag and presses 完成. */
    static void filter(Activity screen, String tag) {
        screen.findViewById(R.id.commodity_sx).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ExpandableListView groups = (ExpandableListView) panel.findViewById(R.id.screenListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Each group's child 0 is a grid of tag checkboxes, built through the adapter with no
            // convertView.
            GridView grid = (GridView) adapter.getChildView(group, 0, true, null, groups).findViewById(R.id.item_gridview);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                CheckBox box = (CheckBox) grid.getAdapter().getView(i, null, grid);
                // Every group is searched, so a tag that appears in several groups is ticked in
                // each.
                if (box.getText().toString().equals(tag)) {
                    box.setChecked(true);
                }
            }
        }
        // Pressing 完成 applies the ticked tags and reloads, hence the wait.
        panel.findViewById(R.id.finish).performClick();
        Wait.forHttp();
    }

    @Test
    public void filterPanelChoiceNarrowsTheCategory() {
        open("4", "白茶");
        // 白茶 has three goods before filtering.
        assertEquals(3, prices().size());
        filter(activity, "白牡丹");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i) != null) {
                titles.add(((ScreenBean.Data) grid.getItemAtPosition(i)).getTitle());
            }
        }
        assertEquals(Arrays.asList("白牡丹 饼", "寿眉老白茶"), titles);
    }

    /** 六堡茶 has one goods: the short first page asks for no more (else the waits never end). */
    @Test
    public void aShortFirstPageEndsTheList() {
        open("52", "六堡茶");
        Wait.forLastPage(grid);
        assertEquals(1, prices().size());
    }
}
