package face.core;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Forwards the animation's end to the owner's onAnimationReady after the base handling runs.
 */
public final class AnimationCallback extends Animatable2Compat.AnimationCallback {
    public final AnimatedIndicatorView owner;

    public AnimationCallback(AnimatedIndicatorView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        owner.onAnimationReady();
    }
}
