package com.norveren.tea.tea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The order list's ListView; it behaves as a plain ListView.
 */
public class MaxListView extends ListView {
    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
