/*
 * Tests the filter panel two ways. First, a HengCheckView wraps search_layout, receives one tag
 * group and opens the panel through commodity_sx. The test then takes the latest dialog's
 * expandable list and checks that the group has one child row holding a grid of all three tags. It
 * ticks check boxes from the grid adapter and presses finish and chongzhi, collecting each list
 * reported. Second, a ScreenDialog built directly with a style gets its list after construction,
 * and finish with nothing ticked reports an empty list.
 */
package com.norveren.tea.tea.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.norveren.tea.R;
import com.norveren.tea.bean.GoodsTagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenDialogTest {

    @Test
    public void filterShowsEachGroupsChoicesOnceReportsTheTickedOnesAndResetReportsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_search_for_jishi);
        HengCheckView bar = new HengCheckView(activity.findViewById(R.id.search_layout));
        final List<List<String>> chosen = new ArrayList<>();
        bar.setCheckWhichOneListener(new HengCheckView.CheckWhichOneListener() {
            @Override
            public void Choose(HengCheckView.LinerType linerType) {
            }

            @Override
            public void Choose(List<String> list) {
                chosen.add(list);
            }
        });
        GoodsTagBean origin = new GoodsTagBean();
        origin.setKeyword("产地");
        origin.setGoodTags(Arrays.asList("福建", "云南", "浙江"));
        bar.setList(Collections.singletonList(origin));

        activity.findViewById(R.id.commodity_sx).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ExpandableListView groups = (ExpandableListView) panel.findViewById(R.id.screenListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // One child per group: all of a group's tags sit in a single grid row, not one row each.
        assertEquals(1, adapter.getChildrenCount(0));
        // With a null convertView, getChildView builds the row; its grid and adapter are reused by
        // the ticks below.
        View child = adapter.getChildView(0, 0, true, null, groups);
        GridView grid = (GridView) child.findViewById(R.id.item_gridview);
        assertEquals(3, grid.getAdapter().getCount());

        ((CheckBox) grid.getAdapter().getView(1, null, grid)).setChecked(true);
        panel.findViewById(R.id.finish).performClick();
        assertEquals(Collections.singletonList("云南"), chosen.get(0));

        // opened again, a second tick, then finish: each ticked choice once; reset: none
        activity.findViewById(R.id.commodity_sx).performClick();
        ((CheckBox) grid.getAdapter().getView(0, null, grid)).setChecked(true);
        panel.findViewById(R.id.finish).performClick();
        // 福建 is ticked after 云南 yet reported first: the list follows tag order, and the earlier
        // tick persists across reopening.
        assertEquals(Arrays.asList("福建", "云南"), chosen.get(1));
        // Reset reports a third list, and it is empty.
        panel.findViewById(R.id.chongzhi).performClick();
        assertEquals(Collections.emptyList(), chosen.get(2));
    }

    @Test
    public void dialogBuiltWithAThemeTakesItsListLaterAndFinishesWithNoChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The style resource is passed as the dialog's theme.
        ScreenDialog panel = new ScreenDialog(activity, R.style.timepopwindow_anim_style);
        final List<List<String>> chosen = new ArrayList<>();
        panel.setScreenDialogListener(chosen::add);
        GoodsTagBean origin = new GoodsTagBean();
        origin.setKeyword("产地");
        panel.setList(Collections.singletonList(origin));
        ExpandableListView groups = (ExpandableListView) panel.findViewById(R.id.screenListView);
        // One group appears even though the group was given no tags.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());

        panel.findViewById(R.id.finish).performClick();
        // With no tags to tick, finish reports exactly one empty list.
        assertEquals(Collections.singletonList(Collections.emptyList()), chosen);
    }
}
