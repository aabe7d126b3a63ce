/*
 * Indicator backed by three spinner drawable resources: an animated one while running, plus static
 * idle and active ones. Each time the animation ends, onAnimationReady starts it again, so it
 * loops until setRunning(false) clears the callbacks.
 */
package face.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.face.capture.DrawableRes;

public final class SpinnerIndicatorView extends AnimatedIndicatorView {
    public SpinnerIndicatorView(Context context) {
        super(context);
    }

    @Override
    public final void startAnimation() {
        if (this.animation == null) {
            return;
        }
        this.animation.start();
    }

    @Override
    public final AnimatedVectorDrawableCompat createAnimation(Context context) {
        // create returns null when the resource cannot be loaded. In that case startAnimation and
        // onAnimationReady do nothing, and onDraw falls back to the idle drawable.
        return AnimatedVectorDrawableCompat.create(context, DrawableRes.spinnerAnimated);
    }

    @Override
    public final Drawable getIdleDrawable() {
        return ContextCompat.getDrawable(getContext(), DrawableRes.spinnerIdle);
    }

    @Override
    public final Drawable getActiveDrawable() {
        return ContextCompat.getDrawable(getContext(), DrawableRes.spinnerActive);
    }

    @Override
    public final void onAnimationReady() {
        if (this.animation == null) {
            return;
        }
        this.animation.start();
    }
}
