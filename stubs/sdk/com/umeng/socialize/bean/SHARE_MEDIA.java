/*
 * Stand-in for the UMeng share and login SDK (com.umeng.socialize.bean): the platforms the app
 * signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
