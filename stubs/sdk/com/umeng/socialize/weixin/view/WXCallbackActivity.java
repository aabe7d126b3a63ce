/*
 * Stand-in for the UMeng share and login SDK (com.umeng.socialize.weixin.view): the screen the
 * WeChat app calls back. With no WeChat sign-in or sharing here it is a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
