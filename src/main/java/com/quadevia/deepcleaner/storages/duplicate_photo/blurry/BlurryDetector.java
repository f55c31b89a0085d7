/*
 * Scores photos for blur by counting edge pixels. Each thumbnail is scaled so its short side is 64
 * pixels, turned to grayscale and run through a 4-neighbour Laplacian, and pixels whose response
 * passes ±100 are counted. Images with fewer than 100 such points are added to blurryList and
 * reported with onBlurryFound. Scores are cached in SharedPreferences by path, so later checks
 * skip the pool work. Scoring runs on ThreadPoolManager workers, while counting down, listener
 * calls and list updates run on the handler thread. Callers set pendingCount to the item count
 * before detectBlurry, because onDetectionFinished fires when that count reaches zero.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo.blurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.quadevia.deepcleaner.ZenApplication;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

/**
 * 取模糊的原理就是判断图片中rgb的相邻差(简单版)，差距越大，图片越清晰.由于这个需要计算所有像素点，所以先缩放到固定尺寸
 */
public class BlurryDetector {

    private final String tag = BlurryDetector.class.getSimpleName();
    private static BlurryDetector instance;
    private List<BlurryListener> listeners;
    private List<BitmapBO> blurryList;
    /**
     * Sentinel that getSavedBlurriness returns when no score is stored for a path, chosen to be
     * far above any real edge count.
     */
    private final int limit=1000000;

    /**
     * Built with the no-arg constructor, so it is bound to the Looper of the thread that first
     * calls getInstance; every result callback in checkImage runs there.
     */
    private Handler handler;
    /**
     * Decremented once per checked image on the handler thread, whatever its score or a failure to
     * read it; listeners are told the run finished when it reaches zero.
     */
    private  int pendingCount=0;//还需要多少次，0才显示结束

    public void addListener(BlurryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BlurryListener listener) {
        listeners.remove(listener);
    }

    /**
     * Creates the detector on first call; the calling thread must have a Looper, since the
     * constructor creates the Handler on it.
     */
    public static BlurryDetector getInstance(Context context) {
        if (instance == null) {
            synchronized(BlurryDetector.class) {
                instance =  new BlurryDetector();
            }
        }

        return instance;
    }

    private BlurryDetector() {
        listeners = new ArrayList<>();
        blurryList = new ArrayList<>();
        handler = new Handler();
    }

    /**
     * Returns the live list, which keeps growing as handler callbacks arrive after detectBlurry
     * returns.
     */
    List<BitmapBO> getBlurryList() {
        return blurryList;
    }

    //还需要多少次，0才显示结束
    public void setPendingCount(int count){
        // Set this to items.size() before detectBlurry: each item decrements it once, so a smaller
        // value ends the run early and a larger one never reaches zero.
        pendingCount=count;
    }

    /**
     * Clears the previous results and queues every item; the method returns at once and results
     * arrive later through the handler.
     */
    public void detectBlurry(List<BitmapBO> items) {
        if(this.blurryList!=null) {
            blurryList.clear();
        }
        for (BitmapBO item : items) {
            checkImage(item);
        }
    }

    private void checkImage(BitmapBO item) {
        String path=item.getPath();
        // Returns the stored edge count for this path, or limit when the path has none.
        double savedBlurriness =getSavedBlurriness(ZenApplication.getContext(),path);
        //已经存储数据直接用
        if(savedBlurriness!=limit){
            // A cached score skips the thread pool but is still delivered on the handler thread,
            // 300 ms later, under the same below-100 rule as a fresh score.
            handler.postDelayed(() -> {
                pendingCount--;
                if (savedBlurriness < 100) {
                    blurryList.add(item);
                    for (BlurryListener listener : listeners) {
                        listener.onBlurryFound(item, savedBlurriness);
                    }
                }
                if (pendingCount == 0) {
                    for (BlurryListener listener : listeners) {
                        listener.onDetectionFinished();
                    }
                }
            }, 300);
            return;
        }

        //读缩略图并计算
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                Log.e(tag, "ThreadPool run");
                long startTime = System.currentTimeMillis();
                // 读取缩略图
                Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(ZenApplication.getContext().getContentResolver(), item.getId(), MediaStore.Images.Thumbnails.MINI_KIND, null);

                //短边缩放为64
                int w = 64;
                // Aspect ratio picks the short side: for a 512x384 thumbnail r is about 1.33, so w
                // = round(64 × 1.33) = 85 and h = 64; for 384x512, r = 0.75, so h = round(64 /
                // 0.75) = 85 and w = 64.
                float r = ((float) thumbnail.getWidth()) / ((float) thumbnail.getHeight());
                int h;
                if (r > 1) {
                    w = (Math.round(w * r));
                    h = 64;
                } else {
                    h = Math.round(w / r);
                }
                // With filtering off the scale uses nearest-neighbour sampling, so edges are not
                // softened by the resize itself.
                Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail, w, h, false);

                //最终边缘点数（越小越模糊）
                double blurriness;
                if (bitmap == null) {
                    blurriness = 0.0;
                } else {
                    double res = 0;
                    double threshold = 100;//阈值
                    // The kernel is symmetric, so indexing it as kernel[j + 1][i + 1] gives the
                    // same sum as [i + 1][j + 1].
                    int kernel[][] = {{0, 1, 0}, {1, -4, 1}, {0, 1, 0}};// 模板
                    //从第二行到倒二行，第二列到倒二列
                    for (int y = 1; y < h - 1; y++) {
                        for (int x = 1; x < w - 1; x++) {
                            //从左至右计算
                            int v = 0;
                            for (int i = -1; i <= 1; i++) {
                                for (int j = -1; j <= 1; j++) {
                                    int pixel = bitmap.getPixel(x + j, y + i);
                                    //不同通道像素强度
                                    int ph = grayscale(pixel);
                                    // A flat area sums to 0; a lone pixel of gray 200 on black
                                    // gives −800 at its centre and +200 at each of its four
                                    // neighbours, so all five count as edges.
                                    v += ph * kernel[j + 1][i + 1];
                                }
                            }
                            //响应大于100或是小于-100计为边缘点
                            if (v > threshold || v < -(threshold)) {
                                res++;
                            }
                        }
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // The score is a whole count of edge points, from 0 up to (w − 2) × (h − 2).
                    blurriness = res;
                }
                //计算出全部数值进行展示数据
                double finalBlurriness = blurriness;
                handler.post(() -> {
                    Log.e(tag, "ThreadPool  mHandler run");
                    pendingCount--;
                    //存储计算结果
                    saveBlurriness(ZenApplication.getContext(), finalBlurriness, item.getPath());
                    if (finalBlurriness < 100) {
                        Log.e(tag, "blurry2:" + item.getPath());
                        blurryList.add(item);
                        for (BlurryListener listener : listeners) {
                            listener.onBlurryFound(item, finalBlurriness);
                        }
                    }
                    if (pendingCount == 0) {
                        for (BlurryListener listener : listeners) {
                            listener.onDetectionFinished();
                        }
                    }
                });

                // Only the thumbnail remains to free here, since the scaled copy was recycled
                // after scoring.
                if (thumbnail != null) {
                    thumbnail.recycle();
                }

            } catch (Throwable failed) {
                // An image that can't be read or scored still counts down, so the run can finish.
                handler.post(() -> {
                    pendingCount--;
                    if (pendingCount == 0) {
                        for (BlurryListener listener : listeners) {
                            listener.onDetectionFinished();
                        }
                    }
                });
            }

        });
    }


    /**
     * Stores the score as a long, dropping any fraction; commit writes synchronously on the
     * calling thread.
     */
    public void saveBlurriness(Context context, double blurriness, String path) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(path, (long) blurriness);
        edit.commit();
    }

    /**
     * Reads the whole preference map; the Long cast holds because saveBlurriness is what writes
     * these keys.
     */
    private  double getSavedBlurriness(Context context, String path){
        SharedPreferences sharedPreferences = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        Map<String, ?> sharedData = sharedPreferences.getAll();

        if (sharedData.containsKey(path)) {
            return (Long) sharedData.get(path);
        }
        return limit;
    }


    /**
     * Dropping a path's score makes the next check of that path rescore it from its thumbnail.
     */
    public void removeBlurriness(Context context, String path) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(path);
        edit.commit();
    }

    /**
     * Weighted luma of the RGB bytes, ignoring alpha: pure red 0xFFFF0000 gives 255 × 0.3 ≈ 76.5,
     * truncated to 76.
     */
    private static int grayscale(int pixel) {
        int r = pixel >> 16 & 255;
        int g = pixel >> 8 & 255;
        int b = pixel & 255;
        return (int) (g * 0.59 + r * 0.3 + b * 0.11);
    }

    /**
     * BlurryDetector calls onDetectionFinished and onBlurryFound on the handler thread.
     */
    public interface BlurryListener {
        void onImageRemoved(String path);

        void onDetectionFinished();

        void onBlurryFound(BitmapBO item, double blurriness);
    }

}
