/*
 * Animator listener whose end callback only hands off to the adapter's empty default, so it adds
 * no behavior.
 */
package face.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {

	
	/** 无行为包装类 */

	@Override
	public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
	}
}
