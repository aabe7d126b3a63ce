/*
 * Both public methods recurse over the internal cache folder and the external one. getFolderSize
 * sums file lengths for getFormatSize to print, and deleteContents empties folders depth first.
 */
package com.norveren.tea.tools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
public class DataCleanManager {

    /**
     * The size of both cache folders, as "0K", "12.50KB", "3.20MB" or "1.05GB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can be null when storage is unavailable; getFolderSize counts that
        // as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // listFiles is null for a plain file or an unlistable folder, which ends the recursion.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied before its own delete, because File.delete fails on a non-empty
            // folder.
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // For example, 512 bytes gives 0K, and 5,242,880 bytes gives 5120 KB, then 5.00MB.
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
