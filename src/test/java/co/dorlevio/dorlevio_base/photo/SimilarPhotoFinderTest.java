/*
 * Checks SimilarPhotoFinder.findSimilarGroups on five small PNGs written to the cache folder: two
 * near-identical split images, one split the other way, and two flat colours. Only the
 * near-identical pair may form a group. Native graphics mode gives bitmaps real pixels that
 * compress to real image files.
 */
package co.dorlevio.dorlevio_base.photo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import co.dorlevio.dorlevio_base.similarphotos.entry.Group;
import co.dorlevio.dorlevio_base.similarphotos.entry.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotoFinderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void groupsOnlyTheNearIdenticalPhotos() throws Exception {
        Bitmap split = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        split.eraseColor(Color.rgb(40, 40, 40));
        // The left half is dark and the right half light, since x from 32 to 64 is the right half
        // of the 64-pixel width.
        fill(split, 32, 0, 64, 64, Color.rgb(220, 220, 220));
        // save writes the pixels out at once, so painting the same bitmap afterwards leaves the
        // original file unchanged.
        Photo original = save("original.png", split);
        // The same picture with a small spot changed.
        fill(split, 2, 2, 6, 6, Color.rgb(220, 220, 220));
        // The spot is 4 by 4 pixels, 16 of 4096, so the two files differ only slightly.
        Photo retouched = save("retouched.png", split);

        Bitmap otherSplit = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        otherSplit.eraseColor(Color.rgb(40, 40, 40));
        // Here the light half is the bottom one, y from 32 to 64: the same two colours in equal
        // amounts, but a different layout.
        fill(otherSplit, 0, 32, 64, 64, Color.rgb(220, 220, 220));
        Photo distinct = save("distinct.png", otherSplit);

        // Flat pictures hash alike, but their colours tell them apart.
        Bitmap flat = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.RED);
        Photo red = save("red.png", flat);
        flat.eraseColor(Color.BLUE);
        Photo blue = save("blue.png", flat);

        List<Group> groups = SimilarPhotoFinder.findSimilarGroups(context,
                Arrays.asList(original, distinct, red, retouched, blue));

        assertEquals(1, groups.size());
        // The group keeps the input order, original before retouched, even though distinct and red
        // came between them.
        assertEquals(Arrays.asList(original, retouched), groups.get(0).getPhotoList());
    }

    private static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int colour) {
        // Ranges are half-open: the left column and top row are painted, the right and bottom are
        // not.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                bitmap.setPixel(x, y, colour);
            }
        }
    }

    private Photo save(String name, Bitmap bitmap) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Photo takes the path and the file's size in bytes, read after the stream is closed.
        return new Photo(file.getPath(), file.length());
    }
}
