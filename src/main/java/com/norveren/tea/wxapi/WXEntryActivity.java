/*
 * Takes all of its WeChat callback handling from the Umeng social library's callback activity and
 * adds nothing of its own.
 */
package com.norveren.tea.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
