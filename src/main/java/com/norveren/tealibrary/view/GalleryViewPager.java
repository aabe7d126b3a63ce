/*
 * ViewPager that decides, during each drag, whether an enclosing parent may take over its touches.
 * On the first page a leftward drag, toward the next page, stays with the pager, and a rightward
 * one is released to the parent. On the last page the reverse holds, so a drag past either edge
 * can reach the parent. Middle pages keep the lock set at ACTION_DOWN.
 */
package com.norveren.tealibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
    private float lastX;
    private boolean slidingRight;
    private boolean slidingLeft;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(
                        true);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getCurrentItem() == 0) {
                    // slidingRight latches once a leftward move is seen, so a later small move
                    // back does not release the gesture; ACTION_UP clears it.
                    if (lastX > ev.getX() || slidingRight) {
                        slidingRight = true;
                        lastX = ev.getX();
                        getParent()
                                .requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                } else if (getCurrentItem() == getAdapter().getCount() - 1) {
                    if (lastX < ev.getX() || slidingLeft) {
                        slidingLeft = true;
                        lastX = ev.getX();
                        getParent()
                                .requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                lastX = ev.getX();
                slidingLeft = false;
                slidingRight = false;
                break;
        }
        super.onTouchEvent(ev);
        // Returns true whatever super returns, so the pager keeps getting the rest of the gesture.
        return true;
    }
}
