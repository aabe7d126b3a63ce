/*
 * Draws an oval outline plus a filled arc sector between ovalRect and outerMostRect, and animates
 * the sector's angle when the sector number changes. setOvalRectF derives ovalRect from the outer
 * rectangle. setSectorNumber sets or animates sweepAngle. onDraw builds the sector path, fills it,
 * then strokes the outline.
 */
package face.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

public final class ProgressRingView extends BaseSectorView {
    public Paint fillPaint;
    public Paint strokePaint;
    public float sweepAngle;

    public ProgressRingView(Context context) {
        super(context);
        // The paints take strokeWidth as it is at this point. Later changes to strokeWidth do not
        // reach them.
        initialize();
    }

    @Override
    public final void initialize() {
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void setSectorNumber(int sectorNumber) {
        int previousSectorNumber = this.sectorNumber;
        super.setSectorNumber(sectorNumber);
        // -1 marks that there was no previous sector, so the first value jumps straight to its
        // angle without animating.
        if (previousSectorNumber == -1) {
            // Each sector moves the angle back by sectorAngle. For example, startAngle 270 and
            // sectorAngle 30 with sector 2 give 270 - 60 = 210.
            this.sweepAngle = startAngle + (sectorAngle * -sectorNumber);
            return;
        }
        float startAnimationAngle = startAngle + (sectorAngle * -previousSectorNumber);
        float endAnimationAngle = startAngle + (sectorAngle * -sectorNumber);
        float animationSweep = endAnimationAngle - startAnimationAngle;
        // Steps count from 1 to 60 and updateSweepAngle divides by 60. Going from 240 to 210, step
        // 30 gives 240 + (-30 × 30) / 60 = 225.
        ValueAnimator animator = ValueAnimator.ofInt(1, 60);
        animator.setDuration(500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> updateSweepAngle(startAnimationAngle, animationSweep, animation));
        animator.start();
    }

    private void updateSweepAngle(float startAnimationAngle, float animationSweep, ValueAnimator animation) {
        int fraction = (Integer) animation.getAnimatedValue();
        sweepAngle = startAnimationAngle + ((animationSweep * fraction) / 60.0f);
        invalidate();
    }

    public void setTargetSectorColor(int targetSectorColor) {
        this.fillPaint.setColor(targetSectorColor);
    }

    public void setOvalColor(int ovalColor) {
        this.strokePaint.setColor(ovalColor);
    }

    @Override
    public void setOvalRectF(RectF rectOfSector) {
        super.setOvalRectF(rectOfSector);
        if (this.outerRect == null) {
            return;
        }
        // The rectangle grows by borderWidth on every side. For example, left 100 with a border of
        // 8 becomes 92.
        this.ovalRect = new RectF(this.outerRect.left - this.borderWidth, this.outerRect.top - this.borderWidth, this.outerRect.right + this.borderWidth, this.outerRect.bottom + this.borderWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setOvalRectF has supplied a rectangle.
        if (this.outerRect == null) {
            return;
        }
        this.sectorPath.reset();
        // The path runs forward along ovalRect and back along outerMostRect, enclosing a segment
        // of sectorAngle degrees that starts at sweepAngle.
        this.sectorPath.arcTo(this.ovalRect, this.sweepAngle, this.sectorAngle);
        this.sectorPath.arcTo(this.outerMostRect, this.sweepAngle + this.sectorAngle, -this.sectorAngle);
        canvas.drawPath(this.sectorPath, this.fillPaint);
        canvas.drawOval(this.outerRect, this.strokePaint);
    }
}
