/*
 * Puts a NumView in an activity and checks that setHowNum shows the count and add reports the
 * raised count as a string. It also checks that at the minimum, reduce reports the unchanged count
 * and is disabled while add stays enabled.
 */
package com.norveren.tea.tea.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.norveren.tea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumViewTest {

    @Test
    public void countShownAndStepsWithinItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumView numView = new NumView(activity);
        activity.setContentView(numView);
        final List<String> counts = new ArrayList<>();
        numView.setGetNumListener(counts::add);
        // Bounds are set before the count, so 3 lies inside 1 to 5 and one add gives 4, still
        // below the maximum.
        numView.setMinNum("1");
        numView.setMaxNum("5");
        numView.setHowNum("3");
        assertEquals("3", ((TextView) activity.findViewById(R.id.num)).getText().toString());

        activity.findViewById(R.id.add).performClick();
        assertEquals("4", counts.get(0));

        // at the minimum reduce keeps the count and is the one turned off
        numView.setHowNum("1");
        activity.findViewById(R.id.reduce).performClick();
        // Index 1 is the second report: reduce at the minimum still calls the listener, with "1".
        assertEquals("1", counts.get(1));
        assertFalse(activity.findViewById(R.id.reduce).isEnabled());
        assertTrue(activity.findViewById(R.id.add).isEnabled());
    }
}
