/*
 * Drives the register and log-in screen under Robolectric against a fresh test shop, filling its
 * own form fields and tapping its own buttons. After each tap that sends a request, Wait.forHttp
 * lets the answer apply before the test checks the toast, whether the screen finishes, and what
 * was stored in the "user" preferences. The have_id box picks between the log-in and register
 * forms, and the register button submits whichever form is showing.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.tools.SharedpreferencesTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The application context, handed to SharedpreferencesTools so the assertions read the same
     * "user" store the screen writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from what TestShop.fresh sets up rather than
        // what an earlier test left behind.
        TestShop.fresh();
    }

    /**
     * The cast requires the id to name an EditText, and an id missing from the layout throws
     * NullPointerException.
     */
    static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the screen's own form, as a user does, and waits for the answer. */
    static RegisterActivity logIn(String mobile, String password) {
        // setup() takes the activity through create, start and resume, so the form exists before
        // typing; have_id is left as the screen starts it, unlike askCode, which unchecks it.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.login_phone, mobile);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.register).performClick();
        // Without this wait the caller's asserts would run before the server's answer reaches the
        // main thread.
        Wait.forHttp();
        return activity;
    }

    private String user(String key) {
        // Returns null for a key that was never saved, which the assertNull checks on memberId
        // rely on.
        return SharedpreferencesTools.get(app, "user", key);
    }

    /** Switches to the register form and asks for a code, which the server texts. */
    private RegisterActivity askCode(String mobile) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.have_id)).setChecked(false);
        type(activity, R.id.register_phone, mobile);
        activity.findViewById(R.id.get_code).performClick();
        Wait.forHttp();
        return activity;
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity activity = askCode("13900000009");
        // ShopServer.lastCode returns the code the server issued for this mobile, so the test
        // types the right one without reading a text message.
        type(activity, R.id.register_code, ShopServer.lastCode("13900000009", "1"));
        type(activity, R.id.register_password, "tea2024ok");
        activity.findViewById(R.id.register).performClick();
        Wait.forHttp();
        assertTrue(activity.isFinishing());
        // Worked example: mobile 13900000009 gives a default member name ending in its last four
        // digits, 0009.
        assertEquals("茶友0009", user("memberName"));
        String memberId = user("memberId");

        // Clearing the preferences first proves that the log-in itself writes memberName, phone,
        // memberId and the token, so none of them are left over from registering.
        SharedpreferencesTools.clearAll(app, "user");
        activity = logIn("13900000009", "tea2024ok");
        assertTrue(activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("茶友0009", user("memberName"));
        assertEquals("13900000009", user("phone"));
        // A memberId equal to the one from registration shows that the log-in found the account
        // just created.
        assertEquals(memberId, user("memberId"));
        assertFalse(user("accessToken").isEmpty());
    }

    @Test
    public void getCodeCountsDownOnTheCodeButton() {
        RegisterActivity activity = askCode("13900000009");
        Button getCode = (Button) activity.findViewById(R.id.get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isEnabled());
        // The label may read 6 or 5 seconds depending on whether one tick has run; being enabled
        // again after 7 idle seconds bounds the countdown.
        assertTrue(getCode.getText().toString().matches("[56]秒"));
        // Only get_code counts down, and the register button keeps its own label.
        assertEquals(activity.getString(R.string.register),
                ((Button) activity.findViewById(R.id.register)).getText().toString());

        // Advances the main looper's clock by 7 seconds, running the countdown's delayed posts
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.get_code), getCode.getText().toString());
    }

    @Test
    public void refusals() {
        // the server's own messages
        RegisterActivity activity = logIn("13800000001", "wrong123");
        // The toast carries the server's reply text, and a refused log-in keeps the screen open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity = askCode("13900000009");
        // 000000 is not the issued code, so the server refuses the registration.
        type(activity, R.id.register_code, "000000");
        type(activity, R.id.register_password, "tea2024ok");
        activity.findViewById(R.id.register).performClick();
        Wait.forHttp();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the app's own checks, before any request
        type(activity, R.id.register_password, "20242024");
        activity.findViewById(R.id.register).performClick();
        assertEquals(activity.getString(R.string.pswcantOnlyNum), ShadowToast.getTextOfLatestToast());

        // An empty mobile fails the local phone check, so no request is sent and no memberId is
        // stored.
        activity = logIn("", "cha123456");
        assertEquals(activity.getString(R.string.false_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(user("memberId"));
    }

    /** Issue 7: the sign-in stand-in answers onError; the app's failure path does nothing at all. */
    @Test
    public void socialLogInFailureLeavesTheScreenLoggedOut() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (int id : new int[]{R.id.login_qq, R.id.login_weixin, R.id.login_weibo}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // For each of the three social buttons, the dispatcher's running and queued counts
            // stay at zero after the looper idles, which shows that a failed social sign-in sends
            // nothing to the shop.
            assertEquals(0, OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount()
                    + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount());
        }
        // Across all three taps there is no toast, the screen stays open, and no member is saved.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(user("memberId"));
    }
}
