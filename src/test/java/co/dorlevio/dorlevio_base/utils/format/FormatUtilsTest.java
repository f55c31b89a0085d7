/*
 * Pins FormatUtils.formatSize to 1024-based units with one decimal: 1023 stays in bytes, 1024
 * becomes 1.0 KB, and 1536 × 1024 is 1.5 MB.
 */
package co.dorlevio.dorlevio_base.utils.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatUtilsTest {

    @Test
    public void sizeTakesTheLargestUnitThatKeepsItAtLeastOne() {
        assertEquals("1023 B", FormatUtils.formatSize(1023));
        assertEquals("1.0 KB", FormatUtils.formatSize(1024));
        assertEquals("1.5 MB", FormatUtils.formatSize(1536L * 1024));
        assertEquals("5.0 GB", FormatUtils.formatSize(5L * 1024 * 1024 * 1024));
    }
}
