/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): the handle on the WeChat app.
 * WeChat is not available here, so registering answers false.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
