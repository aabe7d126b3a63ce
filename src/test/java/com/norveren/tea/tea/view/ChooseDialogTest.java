/*
 * Shows a ChooseDialog built from three labels and checks that the second label lands on
 * choose_down and the third on popup_cancel. It also checks that the listener receives the exact
 * view tapped.
 */
package com.norveren.tea.tea.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norveren.tea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChooseDialogTest {

    @Test
    public void labelsItsOptionsAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseDialog dialog = new ChooseDialog(activity, Arrays.asList("男", "女", "取消"));
        // A one-element array lets the lambda store the view, since captured locals must be
        // effectively final.
        View[] tapped = new View[1];
        dialog.setChooseViewListenet(view -> tapped[0] = view);
        dialog.show();

        TextView down = (TextView) dialog.findViewById(R.id.choose_down);
        assertEquals("女", down.getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.popup_cancel)).getText().toString());
        down.performClick();
        assertSame(down, tapped[0]);
    }
}
