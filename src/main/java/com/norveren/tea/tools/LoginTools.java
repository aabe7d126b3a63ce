/*
 * Reports a user as logged in when the memberId entry of the user preferences file holds a
 * non-null, non-empty string.
 */
package com.norveren.tea.tools;

import android.content.Context;

public class LoginTools {

    private Boolean logined;

    public static final String TAG = " LoginTools";


    private boolean isLogin(Context context) {

        if (SharedpreferencesTools.get(context.getApplicationContext(), "user", "memberId") != null) {
            // Reads the entry a second time after the null check; both a null and an empty value
            // give false.
            if (!SharedpreferencesTools.get(context.getApplicationContext(), "user", "memberId").equals("")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }


    }

    public Boolean getLogined(Context context) {

        return isLogin(context);
    }
}
