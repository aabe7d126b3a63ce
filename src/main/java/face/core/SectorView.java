package face.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import app.face.capture.ColorRes;
import app.face.capture.FaceSdk;

/**
 * A specialized view that displays a colored sector border with dynamic thickness
 * based on progress values.
 *
 * <p>SectorView extends BaseSectorView to provide animated sector border visualization.
 * It supports two colors (target and default) and animated size/alpha transitions
 * driven by state and progress.</p>
 */
public final class SectorView extends BaseSectorView {

    public Paint paint;
    /**
     * State 1 fades the view to alpha 0 and suppresses drawing; state 0 fades it in and shows the
     * band.
     */
    public int state = 1;
    public boolean isTarget;
    public int targetColor;
    public float progress;

    /**
     * Basic constructor.
     *
     * @param context The Context the view is running in.
     */
    public SectorView(Context context) {
        super(context);
    }

    @Override
    public final void initialize() {
        this.paint = new Paint();
        this.paint.setColor(this.getResources().getColor(ColorRes.sectorDefault));
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(true);
    }

    /** Grows the outer rectangle for one animation frame between the previous and new progress. */
    public final void updateOvalRect(float prev, float delta, ValueAnimator animation) {
        // The cast is valid because setProgress builds the animator with ofInt.
        final int animatedValue = (int) animation.getAnimatedValue();
        // animatedValue runs from 1 to 60, so the progress grows from prev to prev + delta and is
        // scaled by borderWidth as in setState; at 30 it adds half of delta.
        final float extraSize = borderWidth * (delta * animatedValue / 60.0F + prev);
        ovalRect = new RectF(outerMostRect.left - extraSize,
                outerMostRect.top - extraSize,
                outerMostRect.right + extraSize, outerMostRect.bottom + extraSize);
        invalidate();
    }

    public final void setState(int state, boolean target) {
        this.isTarget = target;
        FaceSdk.getInstance().logger.debug("Set state: " + state + " is target: " + target
                + " sector: " + this.sectorNumber);
        this.state = state;
        // Clears any running animation before a new fade starts, so two fades do not compete.
        this.clearAnimation();
        switch (state) {
            case 1:
                this.animate().alpha(0).setDuration(250);
                // outerMostRect stays null until layout; only alpha changes before then.
                if (this.outerMostRect != null) {
                    this.paint.setColor(this.getResources().getColor(ColorRes.sectorDefault));
                }

                return;
            case 0:
                this.animate().alpha(1).setDuration(500);
                if (this.outerMostRect != null) {
                    this.paint.setColor(target ? this.targetColor : this.getResources().getColor(ColorRes.sectorDefault));
                    float currentProgress = this.progress;
                    float extraSize = this.borderWidth * currentProgress;
                    this.ovalRect = new RectF(this.outerMostRect.left -
                            extraSize, this.outerMostRect.top - extraSize,
                            this.outerMostRect.right + extraSize, this.outerMostRect.bottom + extraSize);
                }
        }

    }

    public final void reset() {
        FaceSdk.getInstance().logger.debug("Reset sector view");
        this.paint.setColor(this.getResources().getColor(ColorRes.sectorDefault));
        this.setAlpha(0.0F);
        this.setProgress(0.0F);
        this.state = 1;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped when there is no band between the two rectangles, or while in state
        // 1.
        if (this.outerMostRect != null && !this.outerMostRect.equals(this.ovalRect) && this.state != 1) {
            this.sectorPath.reset();
            // Each sector is offset from startAngle by its index; with startAngle -90 and
            // sectorAngle 30, sector 2 starts at -150.
            float startDraw = this.startAngle - (float) this.sectorNumber * this.sectorAngle;
            this.sectorPath.arcTo(this.ovalRect, startDraw, this.sectorAngle);
            // The inner arc is traced backwards so the path closes into a band between the two
            // ovals.
            this.sectorPath.arcTo(this.outerMostRect, startDraw + this.sectorAngle, -this.sectorAngle);
            canvas.drawPath(this.sectorPath, this.paint);
        }

    }

    public void setColor(int color) {
        this.targetColor = color;
        // A non-target sector keeps the default color; the target color is stored for a later
        // setState.
        this.paint.setColor(!this.isTarget ? this.getResources().getColor(ColorRes.sectorDefault) : color);
    }

    public void setProgress(final float progress) {
        FaceSdk.getInstance().logger.debug("Progress in view: " + progress + " prev progress: " +
                this.progress + " sector: " + this.sectorNumber + " alpha: " + this.getAlpha());
        float prev = this.progress;
        this.progress = progress;
        // Progress is stored even before layout, so setState(0) can size the band once
        // outerMostRect exists.
        if (this.outerMostRect == null) {
            return;
        }
        final float delta = progress - prev;

        // 60 integer steps over 100 ms, with the growth slowing toward the end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 60);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> updateOvalRect(prev, delta, animation));
        valueAnimator.start();
    }
}
