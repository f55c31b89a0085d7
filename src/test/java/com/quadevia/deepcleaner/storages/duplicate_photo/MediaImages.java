/*
 * Serves image rows from an in-memory SQLite table as a content provider for tests. onCreate
 * builds the table and sets the static db that add and count also use, so the provider must be
 * created before either helper is called. add draws a PNG file and records its path and size as a
 * row; query and delete run against that table, and openFile opens a row's file by the numeric id
 * at the end of the URI. Rows never come through insert or update.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.function.IntBinaryOperator;

/** The media library's images in SQLite, so selections, sorting, deletes and thumbnails work. */
public class MediaImages extends ContentProvider {
    /**
     * Static so the helpers can reach the database the provider built; null until onCreate runs,
     * and replaced each time a provider instance is created.
     */
    static SQLiteDatabase db;

    /** Writes a 64x64 PNG drawn by colour(x, y), padded with zeros to padTo bytes, and lists it as the newest image. */
    static File add(File file, IntBinaryOperator colour, long padTo) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // colour receives the column first, then the row, each from 0 to 63.
                bitmap.setPixel(x, y, colour.applyAsInt(x, y));
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The channel position is the number of bytes written so far, so a 300-byte PNG with
            // padTo 1000 gains 700 zero bytes; if the PNG already reaches padTo, the length is 0
            // and nothing is added.
            out.write(new byte[(int) Math.max(0, padTo - out.getChannel().position())]);
        }
        // date_added is the number of rows before this one (0, 1, 2 and so on), so each later
        // image sorts as newer; _size is read after the stream closes, so it includes the padding.
        db.execSQL("INSERT INTO images(_data, _size, mime_type, date_added, datetaken) VALUES (?, ?, 'image/png',"
                + " (SELECT COUNT(*) FROM images), 0)",
                new Object[]{file.getPath(), file.length()});
        return file;
    }

    static int count(File file) {
        // add never checks for an existing path, so the count can go above 1; it is 0 once the row
        // is deleted.
        try (Cursor c = db.rawQuery("SELECT _id FROM images WHERE _data = ?", new String[]{file.getPath()})) {
            return c.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so every new provider starts with an empty
        // table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, mime_type TEXT,"
                + " date_added INTEGER, datetaken INTEGER, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored: every query reads the one table, with the caller's projection,
        // selection and order passed through unchanged.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String id = uri.getLastPathSegment();
        // A URI ending in digits deletes only that _id and ignores selection, so a URI ending in 7
        // removes row 7; any other last segment deletes whatever selection and args match.
        return id.matches("\\d+") ? db.delete("images", "_id = ?", new String[]{id})
                : db.delete("images", selection, args);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.rawQuery("SELECT _data FROM images WHERE _id = ?", new String[]{uri.getLastPathSegment()})) {
            c.moveToFirst();
            // The file is always opened read-only, whatever mode asks for.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns null and inserts nothing; rows come only from add.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
