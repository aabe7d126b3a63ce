/*
 * Shows a hint text that fades in when it changes and vanishes when it is cleared. A blink flag is
 * read from the layout attributes and passed to a setter that currently does nothing.
 */
package com.ralnevio.facesdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.face.capture.Styleables;

import p.B_2;

public final class NotificationTextView extends B_2 {

    /**
     * The last requested hint; setHintText compares against it to skip repeats.
     */
    public String hintText = "";

    public NotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        // Reads only the layout's own attributes, with no default style.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, Styleables.notificationTextView, 0, 0);

        try {
            setShowBlinkingAnimation(typedArray.getBoolean(Styleables.notificationTextViewShowBlinkingAnimation, false));
        } finally {
            typedArray.recycle();
        }
    }

    public void setShowBlinkingAnimation(boolean show){
    }


    public void setHintText(String hintText) {
        // Repeating the current text does nothing. Null or empty text cancels a running fade, so
        // its end action does not show the old text, and hides the view at once.
        if (this.hintText != null && this.hintText.equals(hintText))
            return;
        this.hintText = hintText;
        if (hintText == null || hintText.isEmpty()) {
            animate().cancel();
            setAlpha(0f);
            setVisibility(GONE);
        } else {
            // Fades to full alpha over 250 ms; the text is set and the view shown only when the
            // fade ends.
            animate().withEndAction(() -> showText(hintText)).alpha(1f).setDuration(250).start();
        }
    }

    private void showText(String hintText) {
        setText(hintText);
        setVisibility(VISIBLE);
    }
}
