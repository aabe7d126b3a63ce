/*
 * Robolectric tests for the password screen, opened the way the app opens it. A row click on the
 * register or settings screen starts it, and the captured intent is used to build it. Each test
 * asks the shop for a code and reads it back with ShopServer.lastCode for that mobile and code
 * type. It then saves a new password, confirms the success dialog and logs in with the new
 * password through RegisterActivityTest.logIn. The code type depends on the route: "4" for forgot
 * password, "3" for edit password and "2" for change phone.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.application.AppApplication;
import com.norveren.tea.tools.SharedpreferencesTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FrogatPasswordActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    /** Opens the screen through the given row of the given screen, as the app does. */
    private static FrogatPasswordActivity openFrom(Class<? extends Activity> caller, int row) {
        // The caller is fully set up, so its click listeners exist before the row is clicked.
        Activity activity = Robolectric.buildActivity(caller).setup().get();
        activity.findViewById(row).performClick();
        // Building the screen from the intent the caller actually started keeps any extras it put,
        // so the screen runs in the same mode as in the app.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(FrogatPasswordActivity.class, started).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Gets a code of the given type for the mobile, types it and the password and confirms. */
    private static void save(FrogatPasswordActivity activity, String mobile, String codeType, String password) {
        // The wait comes before lastCode because a code exists only once the server has handled
        // the request.
        activity.findViewById(R.id.forgat_getcode).performClick();
        Wait.forHttp();
        type(activity, R.id.forgat_password_code, ShopServer.lastCode(mobile, codeType));
        type(activity, R.id.forgat_password_mm, password);
        activity.findViewById(R.id.forgat_sure).performClick();
        Wait.forHttp();

        // Success shows a dialog reading 修改成功, and confirming it must finish the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修改成功", ((TextView) dialog.findViewById(R.id.ifo_text)).getText().toString());
        dialog.findViewById(R.id.ifo_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        FrogatPasswordActivity activity = openFrom(RegisterActivity.class, R.id.forget_password);
        // Only the forgot-password route types the mobile into forget_phone; the edit route relies
        // on the saved phone instead.
        type(activity, R.id.forget_phone, "13800000001");
        save(activity, "13800000001", "4", "newtea123");

        assertTrue(RegisterActivityTest.logIn("13800000001", "newtea123").isFinishing());
    }

    @Test
    public void editPasswordFromSettings() {
        TestShop.logIn("1");
        // RegisterActivity keeps the mobile at log-in; the code goes to it
        SharedpreferencesTools.save(AppApplication.getContext(), "user", "phone", "13800000001");
        // Nothing is typed into a phone field here; the code is of type "3".
        FrogatPasswordActivity activity = openFrom(SheZhiActivity.class, R.id.sz_2);
        save(activity, "13800000001", "3", "newtea123");

        assertTrue(RegisterActivityTest.logIn("13800000001", "newtea123").isFinishing());
    }

    @Test
    public void changePhoneFromSettingsThenEditPasswordSendsItsCodeToTheNewPhone() {
        TestShop.logIn("1");
        // The old phone typed below matches this saved phone.
        SharedpreferencesTools.save(AppApplication.getContext(), "user", "phone", "13800000001");
        FrogatPasswordActivity activity = openFrom(SheZhiActivity.class, R.id.sz_3);
        type(activity, R.id.forget_old_phone, "13800000001");
        // The change-phone code, type "2", is requested for the new number.
        type(activity, R.id.forget_phone, "13900000077");
        save(activity, "13900000077", "2", "cha123456");

        // The second screen sends its type "3" code to the new number, which checks that the
        // change moved the saved phone; the log-in then uses the new number.
        save(openFrom(SheZhiActivity.class, R.id.sz_2), "13900000077", "3", "newtea123");
        assertTrue(RegisterActivityTest.logIn("13900000077", "newtea123").isFinishing());
    }
}
