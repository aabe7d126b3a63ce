package com.norveren.tea.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 *  微博分享回调的activity
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
