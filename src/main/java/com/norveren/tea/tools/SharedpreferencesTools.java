package com.norveren.tea.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesTools {
    public static final String TAG = " sharedpreferencesTools";


    /**
     * fileName names the preferences file and key the entry in it. commit writes synchronously on
     * the calling thread.
     */
    public static void save(Context context, String fileName, String key, String value) {

        SharedPreferences share = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = share.edit();

        edit.putString(key, value);

        edit.commit();

    }

    /**
     * Returns null when the key has never been saved.
     */
    public static String get(Context context, String fileName, String key) {

        SharedPreferences share = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        String result = share.getString(key, null);

        return result;

    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context, String fileName) {
        // Empties the whole fileName file, not a single key.
        SharedPreferences share = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        share.edit().clear().commit();

    }
}
