/*
 * Tests the settings screen with member "1" logged in: the cache-size row and its clear dialog,
 * log-out with the shop reachable and with it unreachable, and the feedback and about rows. A row
 * is tapped, the newest Robolectric dialog is checked and confirmed, and requests are awaited with
 * Wait.forHttp. The activity field is set by open() and read by confirm, shownCache and start, so
 * open() comes first in every test.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.tools.SharedpreferencesTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SheZhiActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); the helpers that read it throw NullPointerException if open() has not run.
     */
    private SheZhiActivity activity;

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
    }

    private SheZhiActivity open() {
        activity = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        return activity;
    }

    /** Taps the row, checks the dialog's question and confirms it. */
    private void confirm(int row, String question) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the question before confirming means that tapping the wrong row fails the test
        // instead of confirming some other dialog.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.ifo_text)).getText().toString());
        dialog.findViewById(R.id.ifo_sure).performClick();
    }

    private String shownCache() {
        return ((TextView) activity.findViewById(R.id.hcmb)).getText().toString();
    }

    @Test
    public void cacheSizeShownAndClearedThroughTheDialog() throws IOException {
        File pictures = new File(app.getCacheDir(), "pictures");
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "tea.png"))) {
            // Worked example: a 2048-byte file gives an exact size, 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        open();
        assertEquals("2.00KB", shownCache());

        confirm(R.id.sz_4, "是否清除缓存?");
        assertEquals("0K", shownCache());
        // After clearing, the label reads 0K and the cache directory is empty, without even the
        // pictures folder.
        assertArrayEquals(new File[0], app.getCacheDir().listFiles());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndInThePreferences() {
        // The token is read before log-out deletes it, so it can be replayed later.
        String token = SharedpreferencesTools.get(app, "user", "accessToken");
        open();
        confirm(R.id.sz_7, "您是否退出登录?");
        Wait.forHttp();
        assertTrue(activity.isFinishing());
        assertNull(SharedpreferencesTools.get(app, "user", "memberId"));
        assertNull(SharedpreferencesTools.get(app, "user", "accessToken"));

        // the old session is refused: the profile screen with the old pair gets the server's answer
        SharedpreferencesTools.save(app, "user", "memberId", "1");
        SharedpreferencesTools.save(app, "user", "accessToken", token);
        Robolectric.buildActivity(PersonActivity.class).setup();
        Wait.forHttp();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogOutThatCannotReachTheShopSaysSoAndKeepsTheScreen() throws IOException {
        open();
        // Made unreachable after open(), so only the log-out request meets the closed shop.
        TestShop.unreachable();
        confirm(R.id.sz_7, "您是否退出登录?");
        Wait.forHttp();
        // A failed log-out shows the failure toast, keeps the screen, and keeps memberId.
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("1", SharedpreferencesTools.get(app, "user", "memberId"));
    }

    private <T extends Activity> T start(int row, Class<T> screen) {
        activity.findViewById(row).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the recorded Intent, so any extras the row put in reach it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void feedbackSentToTheServerAndAboutRowOpensItsScreen() {
        open();
        Activity feedback = start(R.id.sz_5, YiJianFanKuiActivity.class);
        ((EditText) feedback.findViewById(R.id.yjfk)).setText("希望多上些白茶");
        feedback.findViewById(R.id.head_right).performClick();
        Wait.forHttp();
        // ShopServer.rowsOf("feedback", "1") returns the feedback stored for member 1; its first
        // row must hold the text just typed.
        assertEquals("希望多上些白茶", ShopServer.rowsOf("feedback", "1").get(0).getString("content"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog shown after sending finishes the feedback screen.
        dialog.findViewById(R.id.ifo_sure).performClick();
        assertTrue(feedback.isFinishing());

        Activity about = start(R.id.sz_6, AboutAsActivity.class);
        assertEquals("版本号 V1", ((TextView) about.findViewById(R.id.logo_build)).getText().toString());
    }
}
