/*
 * Shows an IfoDialog whose listener appends the reported type, tag and position to reported, then
 * presses sure or cancel. Both must report exactly three values and dismiss the dialog. showDialog
 * is shared. One test sets tag and position after showing; the other sets neither, and the
 * defaults come out as an empty tag and -1.
 */
package com.norveren.tea.tea.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.norveren.tea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IfoDialogTest {

    /**
     * The three values are flattened into one list, so a single equality checks all of them and
     * their order.
     */
    private final List<Object> reported = new ArrayList<>();

    private IfoDialog showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IfoDialog dialog = new IfoDialog(activity);
        // The message is set before show; the tests read it back from ifo_text.
        dialog.setChooseListener((type, tag, position) -> reported.addAll(Arrays.asList(type, tag, position)));
        dialog.inputText("是否删除该商品?");
        dialog.show();
        return dialog;
    }

    @Test
    public void sureReportsTagAndPositionAndCloses() {
        IfoDialog dialog = showDialog();
        dialog.setTag("shanchu");
        dialog.setPosition(3);
        assertEquals("是否删除该商品?", ((TextView) dialog.findViewById(R.id.ifo_text)).getText().toString());

        dialog.findViewById(R.id.ifo_sure).performClick();
        assertEquals(Arrays.asList(IfoDialog.Type.SURE, "shanchu", 3), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelWithNothingSetReportsEmptyTagAndNoPosition() {
        IfoDialog dialog = showDialog();
        dialog.findViewById(R.id.ifo_cancel).performClick();
        assertEquals(Arrays.asList(IfoDialog.Type.CANCEL, "", -1), reported);
        assertFalse(dialog.isShowing());
    }
}
