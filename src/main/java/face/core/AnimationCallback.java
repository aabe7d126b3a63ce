package face.core;

import android.graphics.drawable.Drawable;

/**
 * Forwards callback b to the owner's onAnimationReady after the base handling runs.
 */
public final class AnimationCallback extends V1.b_2 {
    public final AnimatedIndicatorView owner;

    public AnimationCallback(AnimatedIndicatorView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void b(Drawable drawable) {
        super.b(drawable);
        owner.onAnimationReady();
    }
}
