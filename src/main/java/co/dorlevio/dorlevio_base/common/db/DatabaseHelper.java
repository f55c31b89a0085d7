/*
 * Copies a prebuilt database from the app's assets into its database directory, lazily, inside an
 * RxJava Observable. The copy therefore runs on whichever scheduler the caller subscribes on. It
 * is written to a .tmp file and renamed only once complete, so an interrupted copy never leaves a
 * partial file under the real name.
 */
package co.dorlevio.dorlevio_base.common.db;

import android.content.Context;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts a database that ships in the app's assets where the app's databases live.
 */
public class DatabaseHelper {

    /**
     * When subscribed, copies assets/dbName to the database path of that name, unless a database of
     * that name is already there (it also holds what the app stored since). Emits the database file.
     */
    public static Observable<File> prepare(Context context, String dbName) {
        return Observable.fromCallable(() -> {
            // A class-wide lock, because two subscribers could otherwise both find no file and
            // copy at the same time.
            synchronized (DatabaseHelper.class) {
                File dbFile = context.getDatabasePath(dbName);
                if (!dbFile.exists()) {
                    dbFile.getParentFile().mkdirs();
                    // FileOutputStream truncates, so a .tmp left by an earlier failed run is
                    // simply overwritten.
                    File tmp = new File(dbFile.getPath() + ".tmp");
                    try (InputStream in = context.getAssets().open(dbName);
                         OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // renameTo reports failure by returning false, not by throwing. The
                    // IOException turns that into an onError on the Observable instead of emitting
                    // a file that does not exist.
                    if (!tmp.renameTo(dbFile)) {
                        throw new java.io.IOException("Cannot create " + dbFile);
                    }
                }
                return dbFile;
            }
        });
    }
}
