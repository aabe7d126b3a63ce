/*
 * spin and stopSpinning only set a flag and invalidate; onDraw does the animating. Each frame
 * draws a 270-degree arc, moves its start angle on by 10 degrees and asks for another frame, for
 * as long as the flag stays set.
 */
package com.norveren.tealibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norveren.tealibrary.R;

/**
 * MyLoading's spinner: an arc that turns from spin() until stopSpinning().
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.green));
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!spinning) {
            return;
        }
        // Insetting by half the stroke keeps the stroke inside the padded bounds instead of
        // clipped at the edges.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
        // At 10 degrees a frame, one full turn takes 36 frames.
        angle = (angle + 10) % 360;
        // The loop ends once spinning is false, because the next onDraw returns before posting.
        postInvalidateOnAnimation();
    }
}
