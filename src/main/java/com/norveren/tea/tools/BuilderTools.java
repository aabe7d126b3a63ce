/*
 * Reads the installed app's versionCode through PackageManager.
 */
package com.norveren.tea.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class BuilderTools {

    /**
     * The app's versionCode from its manifest.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives 0 instead of an exception.
            return 0;
        }
    }
}
