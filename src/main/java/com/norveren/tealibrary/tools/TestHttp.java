package com.norveren.tealibrary.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network. getNetworkType() gives 0 for no network, so the base classes'
 * isNetWork treats any connected network as usable: 1 wifi, 2 mobile, 3 any other.
 */
public class TestHttp {
    private final ConnectivityManager manager;

    private TestHttp(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TestHttp newInstance(Context context) {
        return new TestHttp(context);
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getNetworkType() {
        if (!isNetworkConnected()) {
            return 0;
        }
        switch (manager.getActiveNetworkInfo().getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }
}
