/*
 * Runs a CountdownView through a full countdown on Robolectric's main looper, whose clock idleFor
 * advances without real waiting, and checks both the shown text and that the end listener fires
 * exactly once.
 */
package com.norveren.tealibrary.view.countdownview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Test
    public void ticksDownAndReportsItsEndOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView countdown = new CountdownView(activity);
        activity.setContentView(countdown);
        int[] ends = new int[1];
        countdown.setOnCountdownEndListener(cv -> ends[0]++);
        countdown.dynamicShow(new DynamicConfig.Builder().setShowDay(true).setShowHour(true)
                .setSuffixDay("天").setSuffixHour("小时").setSuffixMinute("分钟").setSuffixSecond("秒").build());

        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, so day, hour, minute and second each
        // read 1, with the last three padded to two digits.
        countdown.start(90061000L);
        assertEquals("1天01小时01分钟01秒", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90060));
        assertEquals("0天00小时00分钟01秒", countdown.getText().toString());
        assertEquals(0, ends[0]);
        // Idling five seconds past the last remaining one checks that the count stops at zero and
        // that the listener is not called again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0天00小时00分钟00秒", countdown.getText().toString());
        assertEquals(1, ends[0]);
    }
}
