/*
 * Shows one message with two buttons, both using this class as their click listener. Callers set
 * the text, tag and position, show the dialog, and receive the choice through
 * chooseDialogListener.
 */
package com.norveren.tea.tea.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norveren.tea.R;

/**
 * A message with a confirm and a cancel button. Either button closes the dialog, then reports
 * its choice with the tag and position last set (by default "" and -1, meaning none).
 */
public class IfoDialog extends Dialog implements View.OnClickListener {
    private TextView text;
    private Object tag = "";
    private int position = -1;
    private chooseDialogListener chooseListener;

    public IfoDialog(Context context) {
        // The dialog_anim style is the dialog's theme.
        super(context, R.style.dialog_anim);
        setContentView(R.layout.dialog_ifo);
        text = (TextView) findViewById(R.id.ifo_text);
        findViewById(R.id.ifo_sure).setOnClickListener(this);
        findViewById(R.id.ifo_cancel).setOnClickListener(this);
    }

    public void inputText(String message) {
        text.setText(message);
    }

    public void setText(String message) {
        text.setText(message);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChooseListener(chooseDialogListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it closes even when no listener is set.
        dismiss();
        if (chooseListener != null) {
            // Any clicked view other than ifo_sure reports CANCEL; tag and position are whatever
            // was set before the click.
            chooseListener.getChoose(v.getId() == R.id.ifo_sure ? Type.SURE : Type.CANCEL, tag, position);
        }
    }

    public interface chooseDialogListener {
        void getChoose(IfoDialog.Type type, Object tag, int position);
    }

    public enum Type {
        SURE, CANCEL
    }
}
