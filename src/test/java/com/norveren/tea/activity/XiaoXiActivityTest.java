/*
 * Checks that the message screen's two tabs share one fragment container. Each tab's fragment is
 * found by its tag, "XIAOXI" for the system tab and "HUDONG" for the interaction tab. A visible
 * fragment must have its view placed directly inside xiaoxi_fg. Tapping the radio buttons swaps
 * which fragment is visible. The fragment count shows that switching reuses the two fragments
 * rather than adding new ones. The second test rebuilds the activity and expects the fragment
 * manager to restore both fragments and the tab that was showing.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norveren.tea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XiaoXiActivityTest {

    /** The system tab's fragment shows in xiaoxi_fg at once; the interaction tab replaces it on screen and back. */
    @Test
    public void firstTabShowsAndTabsSwitch() {
        // setup() drives the activity through create, start and resume, so the first fragment is
        // already attached when the lookups below run.
        XiaoXiActivity activity = Robolectric.buildActivity(XiaoXiActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment system = fm.findFragmentByTag("XIAOXI");
        assertTrue(system.isVisible());
        assertSame(activity.findViewById(R.id.xiaoxi_fg), system.getView().getParent());

        activity.findViewById(R.id.xx_rb2).performClick();
        // The tab click commits a fragment transaction that runs later on the main looper, so the
        // looper is drained before any visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment interaction = fm.findFragmentByTag("HUDONG");
        assertTrue(interaction.isVisible());
        assertSame(activity.findViewById(R.id.xiaoxi_fg), interaction.getView().getParent());
        assertFalse(system.isVisible());

        activity.findViewById(R.id.xx_rb1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(system.isVisible());
        assertFalse(interaction.isVisible());
        // After going there and back, exactly two fragments means the system fragment shown again
        // is the one found at the start, not a new one.
        assertEquals(2, fm.getFragments().size());
    }

    /** A rotation keeps the two fragments and the interaction tab that was shown. */
    @Test
    public void rotatedTheTabsKeepTheirFragments() {
        ActivityController<XiaoXiActivity> controller = Robolectric.buildActivity(XiaoXiActivity.class).setup();
        controller.get().findViewById(R.id.xx_rb2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity the way a rotation does; the new instance
        // must not add fragments on top of the restored ones.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        assertEquals(2, fm.getFragments().size());
        assertTrue(fm.findFragmentByTag("HUDONG").isVisible());
        assertFalse(fm.findFragmentByTag("XIAOXI").isVisible());
    }
}
