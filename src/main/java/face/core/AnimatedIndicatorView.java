/*
 * Base for views that draw an idle drawable and, while running, an animated vector drawable over
 * given bounds, with a static active drawable as the fallback. Subclasses supply the three
 * drawables and start the animation. setRunning records the bounds and starts or stops the
 * animation, registering a callback that reports each end through onAnimationReady. Any exception
 * while loading or driving the animation sets failed, and from then on onDraw tries the static
 * drawables first.
 */
package face.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.face.capture.FaceSdk;

public abstract class AnimatedIndicatorView extends BaseSectorView {
    public Drawable activeDrawable;
    public AnimatedVectorDrawableCompat animation;
    /**
     * Nothing here resets it, so once set the view stays on static drawables for its lifetime.
     */
    public boolean failed;
    public Drawable idleDrawable;
    /**
     * Non-null only while running. onDraw uses it to choose between running and idle drawing.
     */
    public RectF runningBounds;

    public AnimatedIndicatorView(Context context) {
        super(context);
        failed = false;
        // Runs inside the base constructor, so subclass overrides execute before any subclass
        // field initializers.
        initDrawables(context);
    }

    /**
     * Left empty. Drawable setup happens in initDrawables, which the constructor calls.
     */
    @Override
    public final void initialize() {
    }

    public abstract void startAnimation();

    public abstract AnimatedVectorDrawableCompat createAnimation(Context context);

    public abstract Drawable getActiveDrawable();

    public abstract Drawable getIdleDrawable();

    public abstract void onAnimationReady();

    public void setRunning(boolean isRunning, RectF bounds) {
        // The bounds are stored even when the animation is missing or failed, so the static
        // fallback in onDraw still follows the running state.
        runningBounds = !isRunning ? null : bounds;
        if (animation == null || failed) {
            return;
        }
        try {
            // Stopping calls stop then clearAnimationCallbacks(). Starting registers a fresh
            // callback before starting.
            if (!isRunning) {
                animation.stop();
                animation.clearAnimationCallbacks();
            } else {
                // Stopping clears every callback. Without that clear, each restart would add
                // another callback, and onAnimationReady would fire once per registration.
                animation.registerAnimationCallback(new AnimationCallback(this));
                startAnimation();
            }
        } catch (Exception e) {
            FaceSdk.getInstance().logger.warn(e);
            failed = true;
        }
    }

    public final void initDrawables(Context context) {
        try {
            idleDrawable = getIdleDrawable();
            animation = createAnimation(context);
            activeDrawable = getActiveDrawable();
        } catch (Exception e) {
            FaceSdk.getInstance().logger.warn(e);
            failed = true;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In failed mode the animation is skipped. If static drawing throws here, control falls
        // through to the normal path below.
        if (failed) {
            try {
                if (this.runningBounds != null && this.activeDrawable != null) {
                    this.activeDrawable.setBounds((int) this.runningBounds.left, (int) this.runningBounds.top, (int) this.runningBounds.right, (int) this.runningBounds.bottom);
                    this.activeDrawable.draw(canvas);
                    return;
                } else if (this.outerRect != null && this.idleDrawable != null) {
                    this.idleDrawable.setBounds((int) this.outerRect.left, (int) this.outerRect.top, (int) this.outerRect.right, (int) this.outerRect.bottom);
                    this.idleDrawable.draw(canvas);
                    return;
                } else {
                    return;
                }
            } catch (Exception e) {
                FaceSdk.getInstance().logger.warn(e);
            }
        }
        try {
            if (this.runningBounds != null && this.animation != null) {
                this.animation.setBounds((int) this.runningBounds.left, (int) this.runningBounds.top, (int) this.runningBounds.right, (int) this.runningBounds.bottom);
                this.animation.draw(canvas);
                // Invalidating after each draw schedules another frame, which keeps the animation
                // advancing while running.
                invalidate();
            } else if (this.outerRect != null && this.idleDrawable != null) {
                this.idleDrawable.setBounds((int) this.outerRect.left, (int) this.outerRect.top, (int) this.outerRect.right, (int) this.outerRect.bottom);
                this.idleDrawable.draw(canvas);
            }
        } catch (Exception e2) {
            FaceSdk.getInstance().logger.warn(e2);
        }
    }
}
