/*
 * Shows an indicator whose animated vector drawable and its idle and active drawables come from
 * resources. When the superclass reports the animation ready, it runs a 250 ms fade. The fade's
 * integer frames 1 to 30 are turned into an alpha value on each update. startFadeIn can be called
 * again at any time, because it first cancels the fade already running.
 */
package face.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.face.capture.DrawableRes;

// View animating the overlay
public final class AnimatedOverlayView extends AnimatedIndicatorView {
    /**
     * The fade currently running, kept so that a new fade can cancel it first; null before the
     * first fade.
     */
    public ValueAnimator fadeAnimator;

    public AnimatedOverlayView(Context context) {
        super(context);
    }

    @Override
    public final AnimatedVectorDrawableCompat createAnimation(Context ctx) {
        return AnimatedVectorDrawableCompat.create(ctx, DrawableRes.indicatorAnimation);
    }

    @Override
    public final void setRunning(final boolean active, final RectF screenRect) {
        super.setRunning(active, screenRect);
    }

    @Override
    public final Drawable getIdleDrawable() {
        return ContextCompat.getDrawable(getContext(), DrawableRes.indicatorIdle);
    }

    @Override
    public final Drawable getActiveDrawable() {
        return ContextCompat.getDrawable(getContext(), DrawableRes.indicatorActive);
    }

    @Override
    public final void onAnimationReady() {
        startFadeIn();
    }

    @Override
    public final void startAnimation() {
        animation.start();
    }

    /**
     * Maps the frame to alpha with integer arithmetic: frame 1 gives 200/30 = 6, frame 15 gives
     * 100 and frame 30 gives 200. invalidate then redraws with the new value.
     */
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int frame = (int) animation.getAnimatedValue();
        setAlpha(frame * 200 / 30);
        invalidate();
    }

    /**
     * Start fade in animation
     */
    public final void startFadeIn() {
        // Cancels the earlier fade, so two animators never write alpha at the same time.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        fadeAnimator = ValueAnimator.ofInt(1, 30);
        fadeAnimator.setDuration(250);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(this::onAnimationUpdate);
        fadeAnimator.addListener(new AnimationEndListener());
        fadeAnimator.start();
    }

}
