/*
 * Opens the category screen against a fresh shop, checks its six top-level rows, then taps a
 * sub-category in the second row and checks that the started Intent carries that sub-category's id
 * and name for the goods search screen.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeeMoreActivityTest {

    @Test
    public void allCategoriesShowAndASubCategoryOpensItsGoods() {
        TestShop.fresh();
        SeeMoreActivity activity = Robolectric.buildActivity(SeeMoreActivity.class).setup().get();
        Wait.forHttp();
        ListView list = (ListView) activity.findViewById(R.id.seemore_listView);
        assertEquals(6, list.getCount());

        // the second row, 红茶: 正山小种, 祁门红茶, 滇红
        AdapterView<?> subCategories = (AdapterView<?>) list.getChildAt(1).findViewById(R.id.see_more_grid);
        assertEquals("红茶", ((TextView) list.getChildAt(1).findViewById(R.id.see_more_title)).getText().toString());
        // Position 1 of the 红茶 grid is 祁门红茶; the view passed is null, so the click listener must
        // not need the clicked view.
        subCategories.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JishiToSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The id "22" and the title travel as string extras under the keys JishiToSearchActivity
        // defines.
        assertEquals("22", intent.getStringExtra(JishiToSearchActivity.SEARCH_ID));
        assertEquals("祁门红茶", intent.getStringExtra(JishiToSearchActivity.SEARCH_TITLE));
    }
}
