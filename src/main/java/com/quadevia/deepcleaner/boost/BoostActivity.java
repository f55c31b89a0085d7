/*
 * Runs a phone-memory boost screen. It walks the installed apps one by one, asks the system to
 * kill each app's background processes, and refreshes the memory and progress labels after each
 * one. init() records the available memory, starts the animation and calls startBoost(), whose
 * stream lists the apps on a new thread and delivers them to the main thread. On completion it
 * opens the result screen with the memory difference, stores the boost time and finishes;
 * onDestroy() disposes the stream if it is still running.
 */
package com.quadevia.deepcleaner.boost;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.helper.memory.MemoryInfo;
import co.dorlevio.dorlevio_base.helper.memory.MemoryUtils;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import top.liziyang.applock.utils.PrefsHelper;

public class BoostActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;


    @BindView(R.id.text_boost_phone_memory_usage)
    TextView textViewMemoryUsage;


    @BindView(R.id.text_boost_phone_memory_percent)
    TextView textViewMemoryPercent;


    @BindView(R.id.text_boost_phone_clean_count)
    TextView textViewCleanCount;

    @BindView(R.id.text_boost_phone_total_apps)
    TextView textViewTotal;

    /**
     * Available memory at the start, as returned by MemoryUtils and cast to int; it is compared
     * with the value at the end.
     */
    private int initialMemory;

    /**
     * Number of apps processed so far, shown against totalAppCount.
     */
    private int cleanedCount = 0;
    private int totalAppCount;
    Disposable disposable;
    ActivityManager activityManager;

    private void startBoost() {
        EventKeys.log(EventKeys.BOOST);
        Observable.create((ObservableOnSubscribe<AppInfo>) emitter -> {
            Log.d("2222", "subscribe: " + Thread.currentThread().getName());
            List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);
            totalAppCount = apps.size();
            // spread the emissions over about two seconds in total
            int delayMillis = 2000 / apps.size();

            Log.d("2222", "subscribe: totalCount=" + totalAppCount);
            for (AppInfo app : apps) {
                emitter.onNext(app);
                try {
                    // An interrupted sleep is only logged, and the loop goes on to the next app.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy() can stop the stream before onComplete() would start
                        // another screen.
                        BoostActivity.this.disposable = d;
                    }

                    @Override
                    public void onNext(AppInfo value) {
                        textViewTotal.setText(" / " + totalAppCount);
                        cleanedCount++;
                        textViewCleanCount.setText("" + cleanedCount);
                        // Each package's background processes are killed before the labels are
                        // refreshed, so the shown usage reflects that call.
                        activityManager.killBackgroundProcesses(value.getPackageName());
                        updateMemoryInfo();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(BoostActivity.this, CompleteActivity.class);
                        intent.putExtra("type", CompleteActivity.TYPE_MEMORY_CLEAN);
                        // The result is the absolute change in available memory; for example, 1000
                        // at the start and 1300 now give 300.
                        intent.putExtra("result_value", Math.abs(initialMemory - (int) MemoryUtils.getMemoryInfo(BoostActivity.this).getAvailableMemory()));
                        startActivity(intent);
                        // The boost time is saved as epoch milliseconds under LAST_BOOST_TIME
                        // before the screen closes.
                        PrefsHelper.getInstance().putLong("LAST_BOOST_TIME", System.currentTimeMillis());
                        finish();
                    }
                });
    }

    private void updateMemoryInfo() {
        MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(this);
        // Total 4000 and available 1000 give 3000 used, shown as 75%.
        long usedMemory = memoryInfo.getTotalMemory() - memoryInfo.getAvailableMemory();
        // Integer division rounds down: 2999 used of 4000 gives 74%.
        int memoryPercent = (int) (usedMemory * 100 / memoryInfo.getTotalMemory());
        textViewMemoryUsage.setText(MemoryUtils.formatSize(usedMemory) + " / " +
                MemoryUtils.formatSize(memoryInfo.getTotalMemory()));
        textViewMemoryPercent.setText(memoryPercent + "%");
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        // Captured before any process is killed, so it serves as the baseline for the result
        // value.
        initialMemory = (int) MemoryUtils.getMemoryInfo(this).getAvailableMemory();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        animationView.useHardwareAcceleration();
        animationView.playAnimation();
        updateMemoryInfo();
        startBoost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
