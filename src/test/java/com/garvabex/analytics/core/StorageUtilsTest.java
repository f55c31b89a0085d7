/*
 * Checks that StorageUtils reports external storage sizes as block counts times the shadow's block
 * size. The registered stats are 1000 total, 400 free and 250 available blocks. The available
 * figure must come from the 250, not the 400.
 */
package com.garvabex.analytics.core;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Test
    public void sizesComeFromTheExternalStorageStats() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 250);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(1000 * block, StorageUtils.getTotalExternalBytes());
        assertEquals(250 * block, StorageUtils.getAvailableExternalBytes());
    }
}
