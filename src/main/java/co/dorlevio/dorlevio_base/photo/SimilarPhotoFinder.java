/*
 * Builds a compact fingerprint for each photo from a downsampled decode, then clusters the photos
 * greedily. Each photo not yet grouped becomes a seed and collects every later ungrouped photo
 * that is alike to it. Fingerprints are computed once up front, in a list aligned with the decoded
 * photos, so the pairwise pass compares only small arrays. Every photo is read from disk and
 * decoded twice, so the cost grows with the number of files as well as with the square of the
 * count for comparisons.
 */
package co.dorlevio.dorlevio_base.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.dorlevio.dorlevio_base.similarphotos.entry.Group;
import co.dorlevio.dorlevio_base.similarphotos.entry.Photo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups photos whose content is nearly the same. Each photo is shrunk to an 8x8 grid of average
 * colours; two photos are alike when the average-hash of that grid (one bit per cell: brighter
 * than the grid's mean or not) differs in at most MAX_HASH_DISTANCE bits and the colours differ by
 * at most MAX_COLOUR_DIFFERENCE on average. The colour test keeps apart flat images, whose hashes
 * are all alike.
 */
public final class SimilarPhotoFinder {

    private static final int GRID = 8;
    /** Side of the scaled copy the grid is averaged from (4x4 pixels per cell). */
    private static final int SAMPLE_SIZE = 32;
    private static final int MAX_HASH_DISTANCE = 6;
    private static final int MAX_COLOUR_DIFFERENCE = 16;

    private SimilarPhotoFinder() {
    }

    /**
     * Groups of two or more alike photos, in the order of their first photo. Each photo is in at
     * most one group, with the first photo of its group; photos that cannot be decoded are left
     * out.
     */
    public static List<Group> findSimilarGroups(Context context, List<Photo> photos) {
        // decoded and fingerprints stay aligned by index: the fingerprint at i belongs to the
        // photo at i.
        List<Photo> decoded = new ArrayList<>();
        List<Fingerprint> fingerprints = new ArrayList<>();
        for (Photo photo : photos) {
            Fingerprint fingerprint = Fingerprint.of(photo.getPath());
            if (fingerprint != null) {
                decoded.add(photo);
                fingerprints.add(fingerprint);
            }
        }

        List<Group> groups = new ArrayList<>();
        // grouped marks photos already placed, so no photo joins two groups.
        boolean[] grouped = new boolean[decoded.size()];
        for (int i = 0; i < decoded.size(); i++) {
            // A photo taken by an earlier seed cannot start its own group.
            if (grouped[i]) {
                continue;
            }
            List<Photo> members = new ArrayList<>();
            members.add(decoded.get(i));
            for (int j = i + 1; j < decoded.size(); j++) {
                // Likeness is tested only against the seed, never between members. A group can
                // therefore hold two photos that would fail isAlike with each other, and the
                // result depends on the input order.
                if (!grouped[j] && fingerprints.get(i).isAlike(fingerprints.get(j))) {
                    grouped[j] = true;
                    members.add(decoded.get(j));
                }
            }
            // A seed with no match forms no group. Later seeds only look forward from themselves,
            // so it is never picked up again.
            if (members.size() > 1) {
                grouped[i] = true;
                groups.add(new Group(members));
            }
        }
        return groups;
    }

    /**
     * A per-photo summary: 192 averaged channel values and a 64-bit hash with one bit per grid
     * cell.
     */
    private static final class Fingerprint {
        /** Red, green and blue average of each grid cell, row by row. */
        final int[] colours = new int[GRID * GRID * 3];
        /**
         * Bit i is set when the grey value of cell i is above the mean; cell index is row * 8 +
         * column.
         */
        long hash;

        static Fingerprint of(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            decode(path, options);
            // Files that cannot be read or are not images report no size and are skipped.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // Decode at the smallest power-of-two reduction that keeps both sides at least
            // SAMPLE_SIZE pixels.
            int sampleSize = 1;
            // For a 4000x3000 photo, the size doubles from 1 while 3000 / (2 * size) is at least
            // 32, stopping at 64 because 3000 / 128 = 23. The photo is then decoded at about
            // 62x46.
            while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= SAMPLE_SIZE) {
                sampleSize *= 2;
            }
            // New options, so that inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) {
                return null;
            }
            // Forcing a 32x32 square ignores the aspect ratio, so the same picture saved at
            // different resolutions maps to nearly the same grid.
            Bitmap sample = Bitmap.createScaledBitmap(bitmap, SAMPLE_SIZE, SAMPLE_SIZE, true);
            int[] pixels = new int[SAMPLE_SIZE * SAMPLE_SIZE];
            sample.getPixels(pixels, 0, SAMPLE_SIZE, 0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
            // createScaledBitmap can hand back the source itself when it is already 32x32, so
            // sample is recycled only when it is a separate object.
            if (sample != bitmap) {
                sample.recycle();
            }
            bitmap.recycle();

            Fingerprint fingerprint = new Fingerprint();
            // cell is 4, so each of the 64 cells sums 16 pixels.
            int cell = SAMPLE_SIZE / GRID;
            int[] grey = new int[GRID * GRID];
            long greySum = 0;
            for (int y = 0; y < SAMPLE_SIZE; y++) {
                for (int x = 0; x < SAMPLE_SIZE; x++) {
                    int pixel = pixels[y * SAMPLE_SIZE + x];
                    // Maps a pixel to its cell: pixel (13, 6) falls in row 1, column 3, which is
                    // index 11.
                    int index = (y / cell) * GRID + x / cell;
                    // The packed ARGB int holds red in bits 16 to 23, green in 8 to 15 and blue in
                    // 0 to 7; alpha is ignored.
                    fingerprint.colours[index * 3] += (pixel >> 16) & 0xff;
                    fingerprint.colours[index * 3 + 1] += (pixel >> 8) & 0xff;
                    fingerprint.colours[index * 3 + 2] += pixel & 0xff;
                }
            }
            for (int i = 0; i < GRID * GRID; i++) {
                for (int c = 0; c < 3; c++) {
                    // Each sum of 16 channel values is divided by 16, leaving the cell's mean from
                    // 0 to 255.
                    fingerprint.colours[i * 3 + c] /= cell * cell;
                }
                // Integer luminance with weights 30, 59 and 11; pure red at 255 gives 255 * 30 /
                // 100 = 76.
                grey[i] = (fingerprint.colours[i * 3] * 30 + fingerprint.colours[i * 3 + 1] * 59
                        + fingerprint.colours[i * 3 + 2] * 11) / 100;
                greySum += grey[i];
            }
            // The strict greater-than gives a cell equal to the mean a 0 bit, so a flat image
            // hashes to 0.
            long mean = greySum / (GRID * GRID);
            for (int i = 0; i < GRID * GRID; i++) {
                if (grey[i] > mean) {
                    fingerprint.hash |= 1L << i;
                }
            }
            return fingerprint;
        }

        private static Bitmap decode(String path, BitmapFactory.Options options) {
            // try-with-resources closes the stream whether decoding succeeds or not; a missing or
            // unreadable file becomes null.
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }

        boolean isAlike(Fingerprint other) {
            // XOR leaves a 1 wherever the hashes differ; more than 6 differing bits fails before
            // the colour loop runs.
            if (Long.bitCount(hash ^ other.hash) > MAX_HASH_DISTANCE) {
                return false;
            }
            long difference = 0;
            for (int i = 0; i < colours.length; i++) {
                difference += Math.abs(colours[i] - other.colours[i]);
            }
            // The mean absolute difference over the 192 channel values, truncated. A total of 3264
            // gives 17, which fails.
            return difference / colours.length <= MAX_COLOUR_DIFFERENCE;
        }
    }
}
