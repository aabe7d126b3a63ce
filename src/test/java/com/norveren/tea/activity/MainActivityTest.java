/*
 * Robolectric tests of MainActivity's bottom tabs. Each tab click must leave exactly one visible
 * page in the R.id.main_fg container, and pages are reused rather than rebuilt. A recreate must
 * keep each page only once, and the dynamics tab lists the shop's posts and pages through them.
 * The shown helper reads the fragment manager after each step. Wait.forHttp follows every step
 * that loads data, so the assertions see finished requests.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.DynamicsEntityBean;
import com.norveren.tea.fragment.FaXianFragment;
import com.norveren.tea.fragment.LiaoXianFragment;
import com.norveren.tea.fragment.MainPageFragment;
import com.norveren.tea.fragment.PersonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void shop() {
        TestShop.fresh();
    }

    /** The shown fragments of the tab container, by class. */
    private static List<Class<?>> shown(MainActivity activity) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count, and hidden ones are skipped, so a
            // one-element result means exactly one page is visible there.
            if (fragment.getId() == R.id.main_fg && !fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        return shown;
    }

    @Test
    public void opensOnTheHomeTabAndEachTabShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.forHttp();
        assertEquals(List.of(MainPageFragment.class), shown(activity));

        // Five clicks over four tabs. The last two revisit the page open at start and the page of
        // the first click, so showing an existing page is checked as well as creating one.
        int[] tabs = {R.id.mian_faxian, R.id.mian_dongtai, R.id.mian_gerenzhongxin, R.id.mian_shouye, R.id.mian_faxian};
        Class<?>[] pages = {FaXianFragment.class, LiaoXianFragment.class, PersonFragment.class,
                MainPageFragment.class, FaXianFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Wait.forHttp();
            assertEquals(List.of(pages[i]), shown(activity));
        }
        // a page is made once and shown again
        FragmentManager manager = activity.getSupportFragmentManager();
        // Worked count: the start plus five clicks touch four page classes (MainPageFragment,
        // FaXianFragment, LiaoXianFragment, PersonFragment). Four fragments in the container means
        // the two revisits showed the old instances instead of adding new ones.
        assertEquals(4, manager.getFragments().stream().filter(f -> f.getId() == R.id.main_fg).count());
        assertFalse(activity.isFinishing());
    }

    /** A rotation keeps each page once and the tab that was shown. */
    @Test
    public void rotatedThePagesAreKeptOnce() {
        // The controller is kept because recreate is called on it, and get returns the new
        // activity afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.mian_faxian).performClick();
        Wait.forHttp();
        controller.recreate();
        Wait.forHttp();
        MainActivity activity = controller.get();
        // The home page from the start plus the clicked page make two; a higher count would mean
        // restored fragments were joined by fresh copies.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_fg).count());
        assertEquals(List.of(FaXianFragment.class), shown(activity));
    }

    @Test
    public void dynamicsTabShowsTheShopsPostsAndPagesThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mian_dongtai).performClick();
        Wait.forHttp();
        ListView list = activity.findViewById(R.id.liaoxian_lv);
        // Footer views are subtracted so only posts count; the first page holds ten.
        assertEquals(10, list.getCount() - list.getFooterViewsCount());
        // Builds the first row straight from the adapter with no recycled view, so the row can be
        // read without the list laying out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("西湖茶庄", ((TextView) first.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("2024-06-12 10:00", ((TextView) first.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("明前龙井第二批到店，欢迎来品。", ((TextView) first.findViewById(R.id.content_tv)).getText().toString());

        // Selecting the last of the ten rows reaches the end of the list and leads to the next
        // page; 12 rows afterwards means that page added two posts, the last of which is checked
        // at position 11.
        list.setSelection(9);
        Wait.forHttp();
        assertEquals(12, list.getCount() - list.getFooterViewsCount());
        assertEquals("白毫银针试饮装限量发放。", ((DynamicsEntityBean) list.getItemAtPosition(11)).getRemark());
    }
}
