/*
 * A ListView subclass whose constructors only pass their arguments on to ListView; it adds no
 * behaviour of its own.
 */
package com.norveren.tea.tea.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LoaderListView extends ListView {
    public static final String TAG=" LoaderListView";
    public LoaderListView(Context context) {
        super(context);
    }

    public LoaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument ListView constructor exists only from API 21; the annotation hides the
     * lint warning, so callers must not use it on older devices.
     */
    @SuppressLint("NewApi")
    public LoaderListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    private void initView(){

    }
}
