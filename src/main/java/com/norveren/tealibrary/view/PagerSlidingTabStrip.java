/*
 * Keeps one LinearLayout of TextView tabs inside the scroll view and draws the underline itself in
 * onDraw. setViewPager must come first, because notifyDataSetChanged reads pager. setViewPager
 * adds a page listener that feeds current and offset while a page is swiped and calls select when
 * one settles. notifyDataSetChanged rebuilds every tab from the adapter, then selects the pager's
 * current item. That recolours the tabs, scrolls the chosen tab toward the middle and redraws.
 */
package com.norveren.tealibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveren.tealibrary.R;

/**
 * The tabs of a ViewPager, one per page with the page's title, the current one underlined. A tap
 * on a tab shows its page; a tap on the current tab goes to the OnTabReselectedListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private boolean shouldExpand;
    /**
     * Index of the page at the left while swiping, or the selected page.
     */
    private int current;
    /**
     * Fraction from 0 to 1 of the way toward page current + 1, used to slide the underline.
     */
    private float offset;
    private OnTabReselectedListener onTabReselectedListener;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stretches the tab row to the strip's width when tabs are few, which the equal
        // weights of shouldExpand rely on.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this a ViewGroup skips onDraw and no underline appears.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(getResources().getColor(R.color.green));
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        onTabReselectedListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A null adapter leaves the strip with no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, tapping the current tab calls setCurrentItem on the page
                    // already shown.
                    if (pager.getCurrentItem() == position && onTabReselectedListener != null) {
                        onTabReselectedListener.onTabReselected(position);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally; otherwise each tab is as wide as its
            // text plus 12 dp on each side.
            tabs.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        offset = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.green : R.color.black));
        }
        // This guards against positions with no tab, for example an empty adapter whose current
        // item is 0.
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            // This centres the tab. For example, a 400-wide strip and a tab at left 500 and 100
            // wide scroll to 350, placing the tab's centre at 200; the scroll view clamps the
            // value at its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(current);
        float left = tab.getLeft();
        float right = tab.getRight();
        // This interpolates toward the next tab. Going from left 0 to 100 at offset 0.25 puts the
        // left edge at 25.
        if (offset > 0 && current + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(current + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // The underline is 2 dp tall along the bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicator);
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }
}
