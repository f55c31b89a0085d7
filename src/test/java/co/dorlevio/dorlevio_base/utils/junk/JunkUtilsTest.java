/*
 * Exercises the junk scans of JunkUtils and ResidualJunkHelper on Robolectric's external storage,
 * after JunkHelper has loaded its cleaning rules. Each test writes files of known byte counts and
 * checks which ones every scan picks up and the sizes it sums. The expected totals are therefore
 * plain additions of those counts. The last test relies on storage holding no log files, which is
 * why the home getter and the scan are compared there.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DorlevioBaseApplication.class)
public class JunkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void loadRules() {
        // The rules come from the rules database shipped in assets.
        JunkHelper.init().blockingSubscribe();
    }

    @Test
    public void findsCachesLogsEmptyFoldersAndRuleFoldersWithTheirSizes() throws Exception {
        write("Android/data/com.example.a/cache/img/1.jpg", 100);
        write("Android/data/com.example.a/cache/2.tmp", 20);
        write("Android/data/com.example.b/cache/3.tmp", 50);
        // This package has only a files folder and no cache folder, so it must not appear among
        // the caches.
        write("Android/data/com.example.c/files/keep.db", 500);
        write("Download/app.log", 30);
        // An uppercase .LOG file in another folder, so log matching must ignore both the case and
        // the folder.
        write("Documents/old/debug.LOG", 5);
        // Empty holds only the empty folder inner, and only inner is expected as an empty
        // directory, not its parent.
        new File(storage, "Empty/inner").mkdirs();
        // This file and the nested one below lie under a folder named by a rule. Together they
        // make the 77 bytes expected further down.
        write("WhatsApp/.Shared/tmp.jpg", 70);
        write("WhatsApp/.Shared/sub/more.bin", 7);

        List<AppCacheInfo> caches = JunkUtils.scanAppCaches(context);
        // Sorted by package name because the scan's order is not asserted. Index 0 is then
        // com.example.a and index 1 is com.example.b.
        Collections.sort(caches, (x, y) -> x.getPackageName().compareTo(y.getPackageName()));
        assertEquals(2, caches.size());
        assertEquals("com.example.a", caches.get(0).getPackageName());
        // 120 is 100 from the nested img file plus 20 from 2.tmp, so cache sizes are summed
        // recursively.
        assertEquals(120, caches.get(0).getSize());
        assertEquals(new File(storage, "Android/data/com.example.a/cache").getPath(), caches.get(0).getPath());
        assertEquals(50, caches.get(1).getSize());

        LogsInfo logs = JunkUtils.scanLogs(context);
        // 30 from app.log and 5 from debug.LOG make the 35.
        assertEquals(2, logs.getLogFileList().size());
        assertEquals(35, logs.getSize());

        assertEquals(Collections.singletonList(new File(storage, "Empty/inner").getPath()),
                JunkUtils.scanEmptyDirs(context));

        List<Rule> rules = JunkUtils.scanAppJunks();
        assertEquals(1, rules.size());
        assertEquals("com.whatsapp", rules.get(0).getPkg());
        assertEquals(300, rules.get(0).getJunkType());
        // The rule's size is 70 plus 7 from the sub folder. Its reported directory is the rule
        // folder itself, not a file inside it.
        assertEquals(77, rules.get(0).getSize());
        assertEquals(new File(storage, "WhatsApp/.Shared").getPath(), rules.get(0).getAbsoluteDir());

        // The home screen's badge sums the same scan.
        long home = 0;
        // The get variants must give the same 120 + 50 + 35 + 77 = 282 bytes as the scans.
        // getLogsInfo is non-null here only because log files exist.
        for (AppCacheInfo cache : JunkUtils.getAppCaches(context)) home += cache.getSize();
        home += JunkUtils.getLogsInfo(context).getSize();
        for (Rule rule : JunkUtils.getRules()) home += rule.getSize();
        assertEquals(120 + 50 + 35 + 77, home);
    }

    @Test
    public void residualJunkIsTheRuleFoldersOfThatPackageOnly() throws Exception {
        write("tencent/MicroMsg/xlog/a.xlog", 40);
        write("tencent/MicroMsg/CheckResUpdate/b.bin", 60);
        // This file sits in another package's rule folder and must not count toward the 100 bytes.
        write("WhatsApp/.trash/c.jpg", 10);

        // Only rules of the given package are returned, and their folders hold the two files
        // written above: 40 + 60 = 100.
        List<Rule> residual = ResidualJunkHelper.prepare("com.tencent.mm");

        assertEquals(2, residual.size());
        long size = 0;
        for (Rule rule : residual) {
            assertEquals("com.tencent.mm", rule.getPkg());
            size += rule.getSize();
        }
        assertEquals(100, size);
        // A package with no matching rules yields an empty list, not null.
        assertTrue(ResidualJunkHelper.prepare("com.example.none").isEmpty());
    }

    @Test
    public void withoutLogFilesTheHomeScanGetsNoLogsButQuickCleanGetsAnEmptyItem() {
        // With no log files on storage, the home getter returns null. scanLogs still returns an
        // object of size 0 with an empty file list, so callers of getLogsInfo must handle null.
        assertNull(JunkUtils.getLogsInfo(context));
        assertEquals(0, JunkUtils.scanLogs(context).getSize());
        assertTrue(JunkUtils.scanLogs(context).getLogFileList().isEmpty());
    }

    /**
     * Creates parent folders as needed and fills the file with the given number of zero bytes, so
     * each file's length is exactly that count.
     */
    private File write(String path, int bytes) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
