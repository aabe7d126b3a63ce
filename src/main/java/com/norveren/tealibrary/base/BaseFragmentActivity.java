/*
 * A base FragmentActivity that repeats BaseActivity's helpers for activities that host support
 * fragments. It provides a TestHttp network check, loading-view and empty-view lookups, and header
 * setters bound to the fixed IDs head_text, head_right and background. Those IDs must exist in the
 * layout set with setContentView before the setters are called.
 */
package com.norveren.tealibrary.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.norveren.tealibrary.R;
import com.norveren.tealibrary.tools.TestHttp;

import java.util.Map;

/**
 * 继承FragmentActivity的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
    public static final String TAG = " BaseFragmentActivity";
    private Map<String, BaseFragment> fragmentMap;

    /**
     * 判断是否有网络
     */
    public boolean isNetWork(Context context) {
        // Both conditions must hold: TestHttp reports a connection, and the network type is not 0.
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
        // If the layout has no head_right view, findViewById returns null and this call fails.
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
        // Ends this activity whichever view was clicked.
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
        // Takes a drawable or color resource ID, so passing a raw ARGB int would be treated as a
        // resource ID instead.
        view.setBackgroundResource(resId);
    }

    /**
     * 设置标题
     */
    public void setMyTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.head_text);
        // Passing null keeps whatever title text is already shown.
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

}
