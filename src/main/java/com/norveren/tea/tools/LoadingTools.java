/*
 * Runs a frame-by-frame loading animation on the loading_img image inside view v. show makes v
 * visible and starts the frames; dismiss stops them and hides v. newInstance keeps one shared
 * instance and builds a new one only when it is asked for a different view.
 */
package com.norveren.tea.tools;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.norveren.tea.R;
import com.norveren.tea.tea.view.RefreshLayout;

public class LoadingTools {
    private ImageView img;
    private AnimationDrawable anim;
    private static LoadingTools loadingTools;
    private View v;
    private RefreshLayout refreshLayout;
    public static final String TAG = " LoadingTools";

    public LoadingTools(View v) {
        // addView works on the parameter, so it can run before this.v is assigned.
        addView(v);
        this.v = v;
    }

    public LoadingTools(View v, RefreshLayout refreshLayout) {
        addView(v);
        this.v = v;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Keeps one shared instance: a call with another view than the kept one's creates a new
     * instance for that view and refresh layout; a call with the same view returns the kept one.
     */
    public static LoadingTools newInstance(View v, RefreshLayout refreshLayout) {
        if (loadingTools == null || loadingTools.v != v) {
            loadingTools = new LoadingTools(v, refreshLayout);
            Log.i("null", "null");
            return loadingTools;
        }
        return loadingTools;
    }

    private void addView(View v) {
        img = (ImageView) v.findViewById(R.id.loading_img);
        // The background is set first and then read back. anim_list must be an animation-list
        // drawable, or the cast to AnimationDrawable throws.
        img.setBackgroundResource(R.drawable.anim_list);
        anim = (AnimationDrawable) img.getBackground();
    }

    public void show() {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
            Log.i("visible", "yes");
        }
        if(refreshLayout!=null){

        }
        anim.start();

    }

    public void dismiss() {
        anim.stop();
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }

    }

    public void clearAnim() {
        // Acts only while the frames are running. v is hidden only if it is visible and it or a
        // child can take focus; otherwise it stays shown with the animation stopped.
        if (v != null && anim.isRunning()) {
            anim.stop();
            if (v.getVisibility() == View.VISIBLE && v.hasFocusable()) {
                v.setVisibility(View.GONE);
            }
        }
    }

}
