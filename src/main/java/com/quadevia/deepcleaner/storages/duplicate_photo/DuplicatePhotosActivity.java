/*
 * Shows a summary screen of reclaimable photo space with separate cards for screenshots, app
 * cache, similar photos and blurry photos, plus a running total. Each onStart runs two background
 * jobs. The first is calculateAllSizes, which adds each category into totalSize and emits stage
 * codes that the main thread turns into label updates. The second is startBlurryScan, which
 * queries JPEG and PNG rows from MediaStore and passes them to BlurryDetector, whose listener adds
 * each blurry file's size to its own card. The similar groups found by the first job are kept for
 * the thumbnail preview and sent as JSON to SimilarPhotosActivity on click.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.helper.file.FileHelper;
import co.dorlevio.dorlevio_base.photo.PhotoLoader;
import co.dorlevio.dorlevio_base.photo.SimilarPhotoFinder;
import co.dorlevio.dorlevio_base.similarphotos.entry.Group;
import co.dorlevio.dorlevio_base.similarphotos.entry.Photo;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheScanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.BitmapBO;
import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.BlurryDetector;
import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.BlurryPictureListActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DuplicatePhotosActivity extends ToolbarBaseActivity {


    @BindView(R.id.layout_dup_ad)
    RelativeLayout relativeLayoutAd;


    @BindView(R.id.text_dup_total_size_value)
    TextView textViewTotal;

    @BindView(R.id.text_dup_similar_size)
    TextView textViewSimilarPhotosSize;

    @BindView(R.id.text_dup_screenshots_size)
    TextView textViewScreenshotsSize;

    @BindView(R.id.text_dup_blurry_size)
    TextView textViewBlurrySize;


    @BindView(R.id.text_dup_cache_size)
    TextView textViewCachePhotosSize;



    @BindView(R.id.layout_similar_photos)
    LinearLayout layoutSimilarPhotos;

    @BindView(R.id.image_similar_photo_1)
    ImageView imageViewSimilarPhoto1;

    @BindView(R.id.image_similar_photo_2)
    ImageView imageViewSimilarPhoto2;

    @BindView(R.id.image_similar_photo_3)
    ImageView imageViewSimilarPhoto3;

    @BindView(R.id.image_similar_photo_4)
    ImageView imageViewSimilarPhoto4;

    /**
     * MediaStore table that queryPhotos reads for images on external storage.
     */
    public final static Uri PIC_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;




    /**
     * Set in startBlurryDetection and removed in onStop; it stays null until the first scan
     * reaches the main thread, which is why onStop checks it.
     */
    private BlurryDetector.BlurryListener blurryListener;
    private BlurryDetector blurryDetector;

    /**
     * Filled on the background thread by startBlurryScan and read on the main thread once that
     * job's single item arrives.
     */
    private ArrayList<BitmapBO> bitmaps;

    /**
     * Assigned by the size job before it emits 2, and null until then; showSimilarPhotos and
     * clickDup read it.
     */
    private List<Group> similarGroups;

    /**
     * Becomes true only when stage 2 is handled, so clickDup ignores the similar card until
     * similarGroups holds a result.
     */
    private boolean hasSimilarPhotos;

    /**
     * Sum of screenshot, cache and similar sizes; blurrySize is kept apart and never added here.
     */
    private long totalSize;

    private long blurrySize;


    private long screenshotsSize;

    private long cacheSize;


    private long similarSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duplicate_photos;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }




    /**
     * MediaStore is queried on a new thread; the single 0 item only signals that bitmaps is
     * filled, and detection then starts on the main thread. The error handler is empty, so a
     * failed query leaves the blurry card as it was.
     */
    private void startBlurryScan()  {
        compositeDisposable.add(
                Observable.create(e -> {

                    bitmaps = queryPhotos(this);
                    e.onNext(0);
                    e.onComplete();
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            startBlurryDetection(bitmaps);


                        }, throwable -> {


                        }));

    }




    /**
     * Only the first five entries from AppCacheScanner count: with 8 entries photosNum is 5, with
     * 3 it is 3, with none the size stays 0. The sum is also added into totalSize, which
     * calculateAllSizes resets before calling this.
     */
    private void calculateCacheSize() {
        cacheSize = 0;
        List<AppCacheInfo> cacheInfos = AppCacheScanner.getAppCaches(DuplicatePhotosActivity.this);
        int photosNum = (cacheInfos.size() < 5) ? cacheInfos.size() : 5;
        for (int i = 0; i < photosNum; i++) {
            cacheSize = cacheSize + FileHelper.getSize(cacheInfos.get(i).getPath());
        }
        totalSize += cacheSize;
    }

    /**
     * Adds the size of every path FileHelper.getScreenshots returns, the same source
     * ScreenShotListActivity lists, so the card matches that screen's items.
     */
    private void calculateScreenshotsSize() {
        screenshotsSize = 0;
        List<String> screenshotList = FileHelper.getScreenshots(this);
        for (String filePath : screenshotList) {
            screenshotsSize = screenshotsSize + FileHelper.getSize(filePath);
        }
        totalSize += screenshotsSize;
    }


    private void calculateAllSizes() {
        // Reset because each stage only adds to totalSize and onStart runs this again every time
        // the screen returns.
        totalSize = 0;

        // Emits 0 after screenshots, 1 after cache photos and 2 after similar photos are counted
        disposable = Observable.create((ObservableOnSubscribe<Integer>) e -> {
            calculateScreenshotsSize();
            e.onNext(0);
            calculateCacheSize();
            e.onNext(1);

            similarSize = 0;
            // Every photo in every group counts: two groups of 3 and 2 photos, each photo 1 MB,
            // add 5 MB to similarSize.
            similarGroups = SimilarPhotoFinder.findSimilarGroups(this, PhotoLoader.loadPhotos(this));
            for (Group group : similarGroups) {
                for (Photo photo : group.getPhotoList()) {
                    similarSize += photo.getSize();
                }

            }
            totalSize += similarSize;
            e.onNext(2);
            e.onComplete();
        })

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Each stage updates its own card and then the total, so the total first shows
                    // screenshots only, then screenshots plus cache, then all three.
                    switch (integer){

                        case 0:
                            textViewScreenshotsSize.setText(FileHelper.formatSize(screenshotsSize));
                            updateTotalSize();
                            break;
                        case 1:
                            textViewCachePhotosSize.setText(FileHelper.formatSize(cacheSize));
                            updateTotalSize();
                            break;
                        case 2:
                            textViewSimilarPhotosSize.setText(FileHelper.formatSize(similarSize));
                            updateTotalSize();

                            // Flag set before the preview so the similar card responds to clicks
                            // from this point.
                            hasSimilarPhotos = true;
                            showSimilarPhotos();
                            break;
                    }
                },  throwable -> {


                });
    }

    /**
     * Previews the first two photos of the first group in slots 1 and 2 and of the second group in
     * slots 3 and 4, so each group shown must hold at least two photos. With only one group, slots
     * 3 and 4 keep their previous images; with none, the row is hidden.
     */
    private void showSimilarPhotos() {
        if (similarGroups.size() > 0) {
            List<Photo> firstGroup = similarGroups.get(0).getPhotoList();
            Glide.with(this).load(firstGroup.get(0).getPath()).into(imageViewSimilarPhoto1);
            Glide.with(this).load(firstGroup.get(1).getPath()).into(imageViewSimilarPhoto2);
            if (similarGroups.size() > 1) {
                List<Photo> secondGroup = similarGroups.get(1).getPhotoList();
                Glide.with(this).load(secondGroup.get(0).getPath()).into(imageViewSimilarPhoto3);
                Glide.with(this).load(secondGroup.get(1).getPath()).into(imageViewSimilarPhoto4);
            }
            layoutSimilarPhotos.setVisibility(View.VISIBLE);
        } else {
            layoutSimilarPhotos.setVisibility(View.GONE);
        }
    }

    private void updateTotalSize() {
        textViewTotal.setText(FileHelper.formatSize(totalSize));

    }

    /**
     * Opens the blurry list without logging, unlike the other three cards.
     */
    @OnClick(R.id.layout_dup_blurry)
    public void clickBlurry() {
        startActivity(new Intent(this, BlurryPictureListActivity.class));

    }

    @OnClick(R.id.layout_dup_cache)
    public void clickCache() {
        startActivity(new Intent(DuplicatePhotosActivity.this, CachePhotoListActivity.class));
        ActionLogger.log(ActionLogger.CATEGORY_DUPLICATE_PHOTOS, ActionLogger.ACTION_DUPLICATE_PHOTOS_CLICK,
                ActionLogger.LABEL_CACHE_PHOTOS);
    }

    @OnClick(R.id.layout_dup_similar)
    public void clickDup() {
        ActionLogger.log(ActionLogger.CATEGORY_DUPLICATE_PHOTOS, ActionLogger.ACTION_DUPLICATE_PHOTOS_CLICK,
                ActionLogger.LABEL_SIMILAR_PHOTOS);

        // Before stage 2, or with no groups found, a click only logs. The groups travel as a JSON
        // string under the key SIMILAR_PHOTOS.
        if (hasSimilarPhotos && similarGroups.size() > 0) {
            Intent intent = new Intent(this, SimilarPhotosActivity.class);
            intent.putExtra("SIMILAR_PHOTOS", JSON.toJSONString(similarGroups));
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_dup_screenshots)
    public void clickScreenshots() {
        startActivity(new Intent(this, ScreenShotListActivity.class));
        ActionLogger.log(ActionLogger.CATEGORY_DUPLICATE_PHOTOS, ActionLogger.ACTION_DUPLICATE_PHOTOS_CLICK,
                ActionLogger.LABEL_SCREENSHOTS);
    }


    @Override
    protected void loadAd() {

        // The banner is added at once, but its container is made visible only when onAdLoaded
        // fires.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_DUPLICATE_PHOTOS_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String placement) {
                super.onAdLoaded(placement);
                relativeLayoutAd.setVisibility(View.VISIBLE);
            }
        });
        relativeLayoutAd.addView(adView);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both jobs restart on every return to this screen, so sizes reflect files deleted in the
        // list screens.
        calculateAllSizes();

        startBlurryScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this screen's listener so later detector callbacks no longer write to its
        // views; blurryDetector is always set whenever blurryListener is.
        if (blurryListener != null) {
            blurryDetector.removeListener(blurryListener);
        }

    }

    private void startBlurryDetection(ArrayList< BitmapBO > imageList) {

        blurryDetector = BlurryDetector.getInstance(this);

        // Count of images to process is set before the listener is added and detection starts.
        blurryDetector.setPendingCount(imageList.size());

        // onStart runs this every time the screen returns, and onBlurryFound adds into the size,
        // so each scan starts from nothing: the card shows only what this scan finds.
        blurrySize = 0;
        textViewBlurrySize.setText("");

        blurryListener = new BlurryDetector.BlurryListener() {
            @Override
            public void onBlurryFound(BitmapBO image, double blurry) {
                System.out.println(image.getPath()+"======"+blurry);
                // blurrySize grows across this scan's callbacks. For example, 3,670,016 bytes gives
                // 3670016 / 1024 / 1024 = 3.50, shown with the MB suffix.
                blurrySize=blurrySize+image.getSize();
                float blurryMb = blurrySize / 1024f / 1024f;
                DecimalFormat df   = new DecimalFormat("0.00");//保留两位小数
                String  size = df.format(blurryMb);
                textViewBlurrySize.setText(size+getString(R.string.storage_mb));
            }

            @Override
            public void onDetectionFinished() {
                Log.d("Tag","onSearchFinish");

            }

            @Override
            public void onImageRemoved(String path) {
            }
        };
        // Listener is registered before detectBlurry runs so no result from this batch arrives
        // without a receiver.
        blurryDetector.addListener(blurryListener);

        blurryDetector.detectBlurry(imageList);
    }


    /**
     * Returns JPEG and PNG rows as unchecked BitmapBO entries with size, path and id. It returns
     * null when the resolver gives no cursor and an empty list when no row matches.
     */
    private ArrayList<BitmapBO> queryPhotos(Context context) {


        ArrayList<BitmapBO> images= new ArrayList<>();


        ContentResolver resolver = context.getContentResolver();

        // A null projection returns every column, which covers the DATA, SIZE and _ID columns read
        // below.
        String [] projection = null;
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String [] selectionArgs = {"image/jpeg", "image/png"};
        // DATE_TAKEN with no direction sorts ascending, oldest photos first.
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN;



        Cursor cursor = resolver.query(PIC_URI, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) {
            return null;
        }

        while (cursor.moveToNext()) {

            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            // Rows with no path or whose file is gone from disk are skipped, so the detector only
            // sees files that exist.
            if (null == path || !new File(path).exists()) {
                continue;
            }

            long size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));

            if (null != path) {
               BitmapBO img = new BitmapBO();
                img.setSize(size);
                img.setPath(path);
                img.setId(id);
                img.setChecked(false);
                images.add(img);
            }
        }
        // Closed after the loop; the early null return above never opened a cursor.
        cursor.close();
        return images;
    }
}
