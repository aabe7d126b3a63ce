/*
 * Plays a 600 ms grow animation on a view that starts at once, scaling it from nothing to 2.5
 * times its width and 3 times its height.
 */
package com.norveren.tea.tools;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class FangDaAnimUtils {

    public static void fangda(View view){

        PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("scaleX",0,2.5f);
        PropertyValuesHolder propertyY = PropertyValuesHolder.ofFloat("scaleY",0,3);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,propertyX,propertyY);
        objectAnimator.setDuration(600);
        objectAnimator.start();
    }
}
