/*
 * Stand-in for the UMeng share and login SDK (com.umeng.socialize). Social sign-in is a sign-in
 * service: every sign-in asked for is answered, on the main thread, through the listener's
 * onError with "not available", so the app's own failure path runs.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI();
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 0: the authorize action
                listener.onError(platform, 0, new UnsupportedOperationException(platform + " 登录不可用"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in screen is ever started, so no result belongs to this API.
    }
}
