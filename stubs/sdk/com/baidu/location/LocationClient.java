/*
 * Stand-in for the Baidu location SDK (com.baidu.location). Locating is a device service: this
 * client keeps the options and the listener it is given and reports no position.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private final Context context;
    private LocationClientOption option;
    private BDLocationListener listener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }
}
