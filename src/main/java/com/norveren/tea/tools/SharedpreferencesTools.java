package com.norveren.tea.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesTools {
    public static final String TAG = " sharedpreferencesTools";


    /**
     * ownKey names the preferences file and key the entry in it. commit writes synchronously on
     * the calling thread.
     */
    public static void save(Context context, String ownKey, String key, String values) {

        SharedPreferences share = context.getSharedPreferences(ownKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = share.edit();

        edit.putString(key, values);

        edit.commit();

    }

    /**
     * Returns null when the key has never been saved.
     */
    public static String get(Context context, String ownKey, String key) {

        SharedPreferences share = context.getSharedPreferences(ownKey, Context.MODE_PRIVATE);

        String result = share.getString(key, null);

        return result;

    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context, String ownKey) {
        // Empties the whole ownKey file, not a single key.
        SharedPreferences share = context.getSharedPreferences(ownKey, Context.MODE_PRIVATE);

        share.edit().clear().commit();

    }
}
