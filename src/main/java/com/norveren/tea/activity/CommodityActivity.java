/*
 * Shows the fragment_commodity layout as its own screen, adding nothing to the base activity
 * beyond setting that content view.
 */
package com.norveren.tea.activity;

import android.os.Bundle;

import com.norveren.tea.R;
import com.norveren.tealibrary.base.BaseActivity;

public class CommodityActivity extends BaseActivity {
	public static final String TAG =" CommodityActivity";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_commodity);
    }
}
