/*
 * Shows a MyLoading dialog and checks that the progress wheel is visible first. Then checks that
 * error swaps it for loading_false while staying open, and that the dialog closes itself once the
 * main looper's clock has moved four seconds.
 */
package com.norveren.tealibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.norveren.tealibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyLoadingTest {

    @Test
    public void errorShowsTheFailureTextThenClosesAfterFourSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyLoading loading = new MyLoading(activity);
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progress_wheel).getVisibility());

        loading.error();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_false).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.progress_wheel).getVisibility());
        // The dialog is still open right after error; it closes only after the delay.
        assertTrue(loading.isShowing());
        // idleFor moves Robolectric's main-looper clock four seconds forward and runs every task
        // due by then, including the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(loading.isShowing());
    }
}
