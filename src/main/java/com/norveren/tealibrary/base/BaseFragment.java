/*
 * A base support-library fragment with the same two-part network check as the base activities. Its
 * view lookups search a root view that the caller passes in, such as the fragment's inflated
 * layout, instead of an activity's content view.
 */
package com.norveren.tealibrary.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norveren.tealibrary.tools.TestHttp;

public class BaseFragment extends Fragment {
    public static final String TAG = " BaseFragment";

    /**
     * 判断是否有网络
     *
     * @param context 上下文
     * @return true 有网络/false 没有网络
     */
    public boolean isNetWork(Context context) {
        return TestHttp.newInstance(context).isNetworkConnected() &&
                TestHttp.newInstance(context).getNetworkType() != 0;
    }

    /**
     * 指定 loading page id
     */
    public View returnLoadingView(View view, @IdRes int resId) {
        // The caller must pass a non-null root, because the lookup runs on that view's hierarchy.
        return view.findViewById(resId);
    }

    /**
     * 指定 空视图view
     */
    public View returnEmptyView(View view, @IdRes int resId) {
        return view.findViewById(resId);
    }

}
