/*
 * Shows the about screen with a white background and its title, and writes the app's version into
 * the logo_build text view.
 */
package com.norveren.tea.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.tools.BuilderTools;
import com.norveren.tealibrary.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutAsActivity extends BaseActivity {
	public static final String TAG =" AboutAsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setBackGroundColor(R.color.white);
        setMyTitle(getString(R.string.about_xcl));

        TextView aboutAs=(TextView)findViewById(R.id.logo_build);
        // The version text is the fixed prefix followed by whatever BuilderTools.getVersionCode
        // returns for the application context.
        aboutAs.setText("版本号 V"+BuilderTools.getVersionCode(getApplicationContext()));
    }
}
