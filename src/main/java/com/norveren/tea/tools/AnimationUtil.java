/*
 * Builds fresh TranslateAnimation objects that slide a view by whole multiples of its own size,
 * measured with RELATIVE_TO_SELF so that 1.0 means one full width or height. Vertical slides last
 * 100 ms and use the default interpolator. Horizontal slides last 200 ms and share one lazily made
 * OvershootInterpolator, so they run slightly past their end point before settling. Each method
 * returns a new animation for the caller to start. None sets fillAfter, so the view returns to its
 * layout place when the animation ends.
 */
package com.norveren.tea.tools;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {


    private static AnimationUtil animationUtil;

    public static final String TAG = " AnimationUtil";

    public static AnimationUtil newInstance() {
        return animationUtil == null ? new AnimationUtil() : animationUtil;
    }

    /**
     * Slides from one height below the view up into its place in 100 ms, the way back of
     * moveToViewBottom.
     */
    public TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(100);
        return mHiddenAction;
    }

    /**
     * 从控件所在位置移动到控件的底部
     */
    public TranslateAnimation moveToViewBottom() {
        // Y goes from 0.0 to 1.0 of the view's own height and X stays at 0, so a view 120 px tall
        // ends 120 px lower.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(100);
        return mHiddenAction;
    }

    /**
     * 从 自身位置直接到控件的右侧
     */
    public TranslateAnimation moveToViewRight() {
        // X goes from 0.0 to 1.0 of the view's own width, so a view 300 px wide moves 300 px right
        // and goes a little beyond that before it stops.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setInterpolator(overshootInterpolator());

        mHiddenAction.setDuration(200);
        return mHiddenAction;

    }

    /**
     * Created on first use, then shared by the four horizontal animations of this instance.
     */
    private OvershootInterpolator overshootInterpolator;

    private OvershootInterpolator overshootInterpolator() {

        if (overshootInterpolator == null) {
            overshootInterpolator = new OvershootInterpolator();
        }
        return overshootInterpolator;
    }

    /**
     * 从控件左侧移动到控件所在位置
     */
    public TranslateAnimation moveToViewRightfu() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setInterpolator(overshootInterpolator());

        mHiddenAction.setDuration(200);
        return mHiddenAction;

    }

    public TranslateAnimation moveToViewLeftfu() {
        // Mirror of moveToViewRight: X goes from 0.0 to -1.0, sliding the view one full width to
        // the left.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setInterpolator(overshootInterpolator());

        mHiddenAction.setDuration(200);
        return mHiddenAction;

    }
    /**从右边滑动进来**/
    public TranslateAnimation moveToViewLeft() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setInterpolator(overshootInterpolator());

        mHiddenAction.setDuration(200);
        return mHiddenAction;

    }

}
