/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api). Push is a device service: the
 * registration id is empty until init; init gives this install an id of its own, kept in its
 * preferences so that it stays the same from run to run. No messages are pushed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = preferences.getString("registrationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registrationId", id).apply();
        }
        registrationId = id;
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
