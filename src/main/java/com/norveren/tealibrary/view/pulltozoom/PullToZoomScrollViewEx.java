/*
 * Builds its single ScrollView child in code: a vertical LinearLayout with the header FrameLayout,
 * which holds the zoom view, at index 0 and the content view at index 1. dispatchTouchEvent
 * records where each gesture starts. onTouchEvent, while the view is scrolled to the top, turns
 * half the downward drag into extra header height and puts the height back on release or cancel.
 * onScrollChanged shifts the zoom view by half the scroll offset and reports the offset and header
 * height to the listener.
 */
package com.norveren.tealibrary.view.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView with a picture header (the zoom view) above the content view. Pulled down at the
 * top, the header grows with the pull and springs back on release; with parallax it scrolls at half
 * speed. Both views are given in code, so the layout gives it no children. The PullScrollListener
 * gets the scroll offset and the header height on every scroll.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private final LinearLayout root;
    private final FrameLayout header;
    private View zoomView;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    /**
     * Stays 0 until setHeaderLayoutParams is called, and MATCH_PARENT or WRAP_CONTENT give
     * negative values, so zooming needs an exact pixel height.
     */
    private int headerHeight;
    private float anchorY;
    private PullScrollListener pullScrollListener;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        root.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        header.removeAllViews();
        header.addView(zoomView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (root.getChildCount() > 1) {
            // Index 1 is the content slot, so a new content view replaces the old one.
            root.removeViewAt(1);
        }
        root.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    /** The header's size when not pulled. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerHeight = layoutParams.height;
        header.setLayoutParams(layoutParams);
    }

    public void setPullScrollListener(PullScrollListener listener) {
        pullScrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because onTouchEvent may not see ACTION_DOWN when a child handles it.
            anchorY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getScrollY() > 0) {
            // While the view is scrolled down, the anchor follows the finger, so a pull is
            // measured from where the top was reached.
            anchorY = ev.getY();
        } else if (zoomEnabled && headerHeight > 0) {
            // Half the drag is used: a 200 px drag grows the header by 100 px.
            int pull = (int) (ev.getY() - anchorY) / 2;
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull > 0) {
                setHeaderHeight(headerHeight + pull);
                // Consuming the move keeps ScrollView from scrolling while the header stretches.
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Restores the rest height at once, with no animation.
                setHeaderHeight(headerHeight);
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax && zoomView != null) {
            // Moving the zoom view down by half the offset makes it scroll at half speed: an
            // offset of 100 moves it 50 px.
            zoomView.setTranslationY(t / 2f);
        }
        if (pullScrollListener != null) {
            // getHeight is the laid-out height, so it includes any growth from a pull.
            pullScrollListener.onScrollChange(t, header.getHeight());
        }
    }

    public interface PullScrollListener {
        void onScrollChange(int top, int height);
    }
}
