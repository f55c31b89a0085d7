/*
 * Checks three FileUtils helpers against real files in Robolectric's external storage folder:
 * video listing through the media store, search by extension, and recursive delete. write creates
 * a zero-filled file of a given size, along with its parent folders. MediaRows stands in for the
 * media store with fixed path and size rows, so the test decides what the library reports.
 */
package co.dorlevio.dorlevio_base.tools.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import co.dorlevio.dorlevio_base.helper.file.FileItem;
import co.dorlevio.dorlevio_base.tools.files.BigFileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void mediaListsHoldTheLibrarysFilesThatExist() throws Exception {
        File movie = write("Movies/trip.mp4", 300);
        // One row points at a file that exists and one at a path never written, so the result
        // shows which library entries are dropped.
        MediaRows.rows.add(new Object[]{movie.getPath(), 300L});
        MediaRows.rows.add(new Object[]{new File(storage, "Movies/gone.mp4").getPath(), 900L});
        // Registering under MediaStore.AUTHORITY routes the resolver's media queries to MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);

        List<BigFileItem> videos = FileUtils.getVideoFiles(context);

        assertEquals(1, videos.size());
        assertEquals("trip.mp4", videos.get(0).getName());
        assertEquals(300, videos.get(0).getSize());
    }

    @Test
    public void findsFilesByExtensionInSubfolders() throws Exception {
        write("Download/a.apk", 10);
        // b.APK sits one folder down and in upper case, and notes.txt must be left out, so exactly
        // two matches show subfolder search and matching regardless of case.
        write("Download/old/b.APK", 10);
        write("Download/notes.txt", 10);

        List<String> names = new ArrayList<>();
        for (FileItem item : FileUtils.findFilesByExtension(context, "apk")) {
            names.add(item.getName());
        }

        assertEquals(2, names.size());
        assertTrue(names.contains("a.apk") && names.contains("b.APK"));
    }

    @Test
    public void deletesAFolderWithEverythingInIt() throws Exception {
        write("cache/app/img/1.jpg", 10);
        write("cache/app/2.tmp", 10);

        // The folder holds both a subfolder and a file, and File.delete cannot remove a non-empty
        // folder, so success here means the contents went first.
        assertTrue(FileUtils.deleteFile(new File(storage, "cache/app")));
        assertFalse(new File(storage, "cache/app").exists());
    }

    private File write(String name, int bytes) throws Exception {
        File file = new File(storage, name);
        // mkdirs creates missing folders such as old or img before the stream opens the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Media library rows: path and size. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static because Robolectric creates the provider, not the test, so the test fills the
         * rows before registering it.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns all rows in DATA and SIZE columns, whatever uri, projection,
            // selection or sort order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
