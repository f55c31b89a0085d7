/*
 * Holds one shared fixed pool of four worker threads; BlurryDetector submits thumbnail scoring
 * tasks to it, so at most four run at once and the rest wait in the pool's queue.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo.blurry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    private static ThreadPoolManager instance;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized(ThreadPoolManager.class) {
                instance = new ThreadPoolManager();
            }
        }

        return instance;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
