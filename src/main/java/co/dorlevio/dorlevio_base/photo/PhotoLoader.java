/*
 * Queries MediaStore for JPEG and PNG images, newest first. Each existing file's path and recorded
 * size are wrapped in a Photo, which is the kind of list SimilarPhotoFinder groups.
 */
package co.dorlevio.dorlevio_base.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import co.dorlevio.dorlevio_base.similarphotos.entry.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images of the media library.
 */
public final class PhotoLoader {

    private PhotoLoader() {
    }

    /**
     * The JPEG and PNG images of the media library, newest first, leaving out files that are gone.
     */
    public static List<Photo> loadPhotos(Context context) {
        List<Photo> photos = new ArrayList<>();
        // The column order fixes the indexes read below: 0 is the path and 1 is the size.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        // The two placeholders are filled, in order, by the two MIME strings in the argument
        // array.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list, not an exception.
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // The size is the byte count the library recorded, not one measured from the file.
                photos.add(new Photo(path, cursor.getLong(1)));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
