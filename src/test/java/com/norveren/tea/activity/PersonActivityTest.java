/*
 * Robolectric tests of PersonActivity, member 1's profile. Nickname and signature are changed in
 * their editor activities and sex in a dialog. Each new value must show on the profile after a
 * return, which makes onResume read the member centre again. setUp logs in, builds the profile and
 * keeps its controller for the helpers. edit drives one editor from the intent the profile
 * started: it checks the prefilled text, saves, and expects the 修改成功 toast and the editor to
 * finish.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    /**
     * Shared by setUp, returnToProfile and edit so all of them act on the same profile instance.
     */
    private ActivityController<PersonActivity> controller;

    @Before
    public void setUp() {
        TestShop.fresh();
        TestShop.logIn("1");
        controller = Robolectric.buildActivity(PersonActivity.class).setup();
        Wait.forHttp();
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Back on the profile: onResume reads the member centre again. */
    private PersonActivity returnToProfile() {
        // Pausing and resuming stands for coming back from an editor; the wait lets the new member
        // centre reply arrive.
        controller.pause().resume();
        Wait.forHttp();
        return controller.get();
    }

    /** Opens the editor from the row, shows what it was handed, saves the new text. */
    private void edit(int row, Class<? extends Activity> editor, int input, String was, String text) {
        controller.get().findViewById(row).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // The editor is built from the profile's own intent, so the prefilled text checks what the
        // profile hands over.
        Activity activity = Robolectric.buildActivity(editor, started).setup().get();
        assertEquals(was, shown(activity, input));
        ((EditText) activity.findViewById(input)).setText(text);
        // head_right is the save action in both editors.
        activity.findViewById(R.id.head_right).performClick();
        Wait.forHttp();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameAndSignatureSavedAndShownOnReturn() {
        edit(R.id.nickname_ll, NicknameActivity.class, R.id.input_nickname, "茶友小明", "品茶人");
        assertEquals("品茶人", shown(returnToProfile(), R.id.nickname));

        edit(R.id.gxqm_ll, GxqmActivity.class, R.id.aaa_gxqm, "一杯清茶，半日闲。", "今日宜喝茶");
        assertEquals("今日宜喝茶", shown(returnToProfile(), R.id.gxqm));
    }

    @Test
    public void sexChosenInTheDialogSavedAndShownOnReturn() {
        PersonActivity activity = controller.get();
        // Member 1 starts as 男; choose_down picks 女.
        assertEquals("男", shown(activity, R.id.sex));
        activity.findViewById(R.id.sex_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.popup_cancel)).getText().toString());
        dialog.findViewById(R.id.choose_down).performClick();
        Wait.forHttp();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The dialog closes and the profile updates at once, before any return; the return then
        // shows the server kept the change.
        assertFalse(dialog.isShowing());
        assertEquals("女", shown(activity, R.id.sex));

        assertEquals("女", shown(returnToProfile(), R.id.sex));
    }

    @Test
    public void avatarRowOpensThePhotoChooserAndCancelClosesIt() {
        // The avatar row opens a chooser dialog whose first choice is 相机; cancel must close it.
        controller.get().findViewById(R.id.pic_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("相机", ((TextView) dialog.findViewById(R.id.choose_up)).getText().toString());
        dialog.findViewById(R.id.popup_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
