/*
 * A broadcast receiver that, for each broadcast it receives, creates a WeChat API handle with no
 * app ID and then registers the app ID from Constants.
 */
package com.norveren.tea.weixinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api= WXAPIFactory.createWXAPI(context,null);
        api.registerApp(Constants.APP_ID);
    }
}
