package com.norveren.tea.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilTest {

    /** The translation matrix of the animation on a 100 x 40 view, time ms after its start. */
    private static float[] at(Animation animation, long time) {
        animation.initialize(100, 40, 100, 40);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation(time, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values;
    }

    @Test
    public void moveToViewLocationRisesFromBelowIntoPlace() {
        Animation animation = AnimationUtil.newInstance().moveToViewLocation();
        assertEquals(40f, at(animation, 0)[Matrix.MTRANS_Y], 0.01f);
        assertEquals(0f, at(animation, 100)[Matrix.MTRANS_Y], 0.01f);
    }

    /** Each side slide of a new util overshoots its end at three quarters of its 200 ms. */
    @Test
    public void sideSlidesOvershootTheirEnd() {
        assertTrue(at(AnimationUtil.newInstance().moveToViewRight(), 150)[Matrix.MTRANS_X] > 100f);
        assertTrue(at(AnimationUtil.newInstance().moveToViewLeft(), 150)[Matrix.MTRANS_X] < 0f);
        assertTrue(at(AnimationUtil.newInstance().moveToViewLeftfu(), 150)[Matrix.MTRANS_X] < -100f);
    }
}
