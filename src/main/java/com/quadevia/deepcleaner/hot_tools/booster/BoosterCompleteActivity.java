/*
 * Shows the finishing screen of a boost. A Lottie animation plays while a background thread counts
 * from 1 up to the number of apps passed in the launching intent, and each number is posted to the
 * main thread. When the count ends, the animation and counter are hidden and the result text, the
 * banner area and the interstitial ad are shown. Both ad callbacks check whether the animation is
 * still running, so an ad that loads during the animation is left to the end of the count.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BoosterCompleteActivity extends ToolbarBaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_booster_cleaning_i)
    TextView textViewI;
    @BindView(R.id.text_booster_cleaning_total)
    TextView textViewTotal;
    @BindView(R.id.layout_booster_cleaning)
    View viewCleaning;
    @BindView(R.id.text_booster_result)
    TextView textViewResult;
    @BindView(R.id.rl_root)
    RelativeLayout root;
    @BindView(R.id.layout_boost2_ad)
    RelativeLayout relativeLayoutAd;
    private int appCount;

    @Override
    protected void initAndLoad() {
        super.initAndLoad();
        // Defaults to 1 when the extra is missing. BoosterListActivity.clickBoost only starts this
        // screen with a positive count, so the value can divide the 3000 ms below.
        appCount = getIntent().getIntExtra(KEY_APP_COUNT, 1);
        // The total stays fixed while textViewI shows the running number, for example "3" beside "
        // / 7".
        textViewTotal.setText(" / " + appCount);
        lottieAnimationView.useHardwareAcceleration(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieAnimationView.playAnimation();

        // Counts up through the apps, spread over about three seconds
        Observable.create(emitter -> {
            // Integer division: 7 apps give 428 ms per step, about 2996 ms in all. Above 3000 apps
            // the step becomes 0 and the count runs without pausing.
            int sleepTime = 3000 / appCount;
            for (int i = 1; i <= appCount; i++) {
                emitter.onNext(i);
                try {
                    // Sleeping blocks only the new thread chosen by subscribeOn, not the UI
                    // thread. An interrupt is printed, and the loop goes on to the next number.
                    Thread.sleep(sleepTime);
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
                        BoosterCompleteActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Runs on the main thread because of observeOn, so the TextView can be
                        // updated here.
                        textViewI.setText(o + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Swaps the progress views for the result once every number has been
                        // emitted.
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.VISIBLE);
                        // Shows the banner area whether or not the banner has loaded, since its
                        // own load callback skips this step while the animation is running.
                        if (relativeLayoutAd != null)
                            relativeLayoutAd.setVisibility(View.VISIBLE);
                        // Called here regardless of the interstitial callback, which does not show
                        // the ad while the animation is still running.
                        showInterstitialAd();
                    }
                });
    }

    @Override
    protected void initViews() {
        // The banner is added to the ad layout at once. The layout is made visible on load only if
        // the animation has stopped; otherwise onComplete reveals it after the count.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_250, "YOUR_BANNER_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                if (!lottieAnimationView.isAnimating())
                    relativeLayoutAd.setVisibility(View.VISIBLE);
            }
        });
        // Needs relativeLayoutAd to be bound before this runs, or addView has nothing to attach
        // to.
        relativeLayoutAd.addView(adView);
    }

    @Override
    protected void loadData() {
        // The interstitial is shown as soon as it loads only when the animation is not running.
        // During the animation, the call is left to onComplete.
        interstitialAd = AdLoader.createInterstitial(this, "YOUR_INTERSTITIAL_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                if (!lottieAnimationView.isAnimating())
                    showInterstitialAd();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_complete;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Intent extra key under which BoosterListActivity passes the number of checked apps.
     */
    public static final String KEY_APP_COUNT = "APP_COUNT";
}
