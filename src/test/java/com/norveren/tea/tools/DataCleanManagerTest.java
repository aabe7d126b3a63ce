/*
 * Writes files of known sizes into the app's internal and external cache folders. Checks that
 * DataCleanManager.getTotalCacheSize sums both folders and formats the total. Then checks that
 * clearAllCache deletes those files and subfolders while the internal cache folder itself remains.
 */
package com.norveren.tea.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    /**
     * Creates any subfolders in name and fills the file with the given number of zero bytes.
     */
    private static File write(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void sumsBothCacheFoldersAndClearsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(context.getExternalCacheDir());
        // Empty caches are shown as "0K".
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));

        File inner = write(context.getCacheDir(), "glide/a.0", 2048);
        File outer = write(context.getExternalCacheDir(), "b.tmp", 1024);
        // 2048 bytes plus 1024 bytes make 3072 bytes, shown as 3.00KB.
        assertEquals("3.00KB", DataCleanManager.getTotalCacheSize(context));
        write(context.getCacheDir(), "big.bin", 2 * 1024 * 1024);
        // Adding 2 MiB gives 2,097,152 + 3,072 = 2,100,224 bytes, about 2.003 MB, shown with two
        // decimals as 2.00MB.
        assertEquals("2.00MB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        assertFalse(inner.exists());
        assertFalse(inner.getParentFile().exists());
        assertFalse(outer.exists());
        assertTrue(context.getCacheDir().isDirectory());
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
    }
}
