/*
 * A base activity that gives subclasses shared helpers: a network check through TestHttp,
 * loading-view and empty-view lookups by ID, and setters for a header's title, right-hand text and
 * background. The header helpers look up the fixed IDs head_text, head_right and background in the
 * content view the subclass has set. They must therefore run after setContentView. The lifecycle
 * overrides only call through to Activity.
 */
package com.norveren.tealibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.norveren.tealibrary.R;
import com.norveren.tealibrary.tools.TestHttp;

public class BaseActivity extends Activity {
    /**
     * 创建 activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 判断是否有网络
     */
    public boolean isNetWork(Context context) {
        // The device counts as online only when TestHttp reports a connection and also a network
        // type other than 0. Each call builds a fresh TestHttp instance.
        return TestHttp.newInstance(context).isNetworkConnected() &&
                TestHttp.newInstance(context).getNetworkType() != 0;
    }

    /**
     * 指定 loading page id
     */
    public View returnLoadingView(@IdRes int resId) {
        return findViewById(resId);
    }

    /**
     * 指定 空视图 view
     */
    public View returnEmptyView(@IdRes int resId) {
        return findViewById(resId);
    }

    /**
     * 设置右边文字
     */
    public void setRightText(String text) {
        // The current layout must contain a TextView with ID head_right. Otherwise findViewById
        // returns null and setText fails.
        TextView textView = (TextView) findViewById(R.id.head_right);
        textView.setText(text);
    }

    public void setRightTextColor(int color) {
        TextView textView = (TextView) findViewById(R.id.head_right);
        textView.setTextColor(color);
    }

    /**
     * 回退
     */
    public void goBackClick(View v) {
        // Closes only this activity. The View argument is ignored, but the signature matches an
        // onClick handler.
        finish();
    }

    /**
     * 右边按钮事件
     */
    public void otherClick(View view) {
    }

    /**
     * 设置背景
     */
    public void setBackGroundColor(int resId) {
        View view = findViewById(R.id.background);
        // resId is a drawable or color resource ID, not an ARGB value.
        view.setBackgroundResource(resId);
    }

    /**
     * 设置标题
     */
    public void setMyTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.head_text);
        // A null title leaves the header's current text unchanged.
        if (title != null) {
            textView.setText(title);
        }
    }

    /**
     * 设置标题颜色
     */
    public void setMyTitleColor(int color) {
        TextView textView = (TextView) findViewById(R.id.head_text);
        textView.setTextColor(color);
    }

    public void setDoubleExit(Boolean isDo) {
        if (isDo) {
        }
    }

    /**
     * 指定销毁activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
