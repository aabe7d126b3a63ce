/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): makes the handle on the WeChat
 * app. WeChat is not available here: the handle's registerApp answers false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }
        };
    }
}
