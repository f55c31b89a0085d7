/*
 * Plays a scanning animation while a background thread fetches the app list and then counts from 1
 * to the list's size. The steps are spread over about four seconds, and each number is posted to
 * the main thread. When the count ends, the screen opens BoosterListActivity and finishes, so
 * going back from the list does not return here. The list fetched here stays in scannedApps, and
 * the list screen loads its own.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BoosterScanningActivity extends ToolbarBaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.text_running_apps_count)
    TextView textViewCount;

    @Override
    protected void initAndLoad() {
        super.initAndLoad();
        animationView.useHardwareAcceleration();
        animationView.playAnimation();

        // Counts up through the found apps, spread over about four seconds
        Observable.create(emitter -> {
            // Assigned on the new thread from subscribeOn, not on the main thread.
            scannedApps = PackageUtils.getAppList(this, false);
            int appCount = scannedApps.size();
            // Integer division: 50 apps give 80 ms per step, and 3 apps give 1333 ms. With no apps
            // the step is 0, the loop does not run and the list screen opens at once.
            int scanTime = appCount > 0 ? 4000 / appCount : 0;
            for (int i = 1; i <= appCount; i++) {
                emitter.onNext(i);
                try {
                    Thread.sleep(scanTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stores the subscription in the inherited disposable field.
                        BoosterScanningActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        textViewCount.setText(o + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every number has been shown, on the main thread.
                        startActivity(new Intent(BoosterScanningActivity.this, BoosterListActivity.class));
                        finish();
                    }
                });
    }

    List<AppInfo> scannedApps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_scanning;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }
}
