package com.norveren.tea.application;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: keeps the application context for the classes that have none at hand,
 * and starts JPush, whose registration id RegisterActivity sends as the equipment number.
 */
public class AppApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
