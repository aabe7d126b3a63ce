/*
 * Stand-in for the UMeng share and login SDK (com.umeng.socialize.media): the screen the Weibo
 * app calls back after sharing. With no Weibo sharing here it is a plain Activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
