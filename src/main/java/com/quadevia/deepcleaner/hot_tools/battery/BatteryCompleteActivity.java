/*
 * Plays the battery-saving result screen. A counter runs from 1 to the app count taken from the
 * launching intent while a first animation plays. A completion animation then takes over, and when
 * it ends the result text, the ad container and the interstitial are shown. The counting runs on a
 * new thread through an RxJava Observable, and each value is delivered to the main thread.
 * initViews and loadData create the banner and the interstitial. Their load callbacks act only
 * when the first animation is not playing, so ads loaded during the count are left to the
 * completion listener.
 */
package com.quadevia.deepcleaner.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

public class BatteryCompleteActivity extends ToolbarBaseActivity {

  public static final String KEY_APP_COUNT = "APP_COUNT";
  private int appCount;

  @BindView(R.id.animation_view) LottieAnimationView lottieAnimationView;

  @BindView(R.id.animation_view_complete) LottieAnimationView lottieAnimationViewComplete;

  @BindView(R.id.text_booster_cleaning_i) TextView textViewI;

  @BindView(R.id.text_booster_cleaning_total) TextView textViewTotal;

  @BindView(R.id.layout_booster_cleaning) View viewCleaning;
  @BindView(R.id.text_booster_result) TextView textViewResult;
  @BindView(R.id.rl_root) RelativeLayout root;
  @BindView(R.id.layout_battery_ad) RelativeLayout relativeLayoutAd;

  @Override protected int getLayoutId() {
    return R.layout.activity_battery_complete;
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override protected void setupViews() {
    super.setupViews();

    // Falls back to 1 when the extra is absent, so the counter still runs one step.
    appCount = getIntent().getIntExtra(KEY_APP_COUNT, 1);
    // Shows the fixed total beside the running number in textViewI, e.g. "3" next to " / 5".
    textViewTotal.setText(" / " + appCount);

    lottieAnimationView.useHardwareAcceleration(true);
    lottieAnimationView.playAnimation();

    lottieAnimationViewComplete.useHardwareAcceleration(true);
    // Fires when the completion animation started in onComplete ends; it hides that animation and
    // reveals the ad container, the interstitial and the result text.
    lottieAnimationViewComplete.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        lottieAnimationViewComplete.setVisibility(View.INVISIBLE);
        if (relativeLayoutAd != null) {
          relativeLayoutAd.setVisibility(View.VISIBLE);
        }
        showInterstitialAd();

        textViewResult.setVisibility(View.VISIBLE);
      }
    });
    // Counts from 1 up to the app count, spread over about four seconds
    Observable.create(emitter -> {
      // Integer division spreads about 3999 ms evenly: 4 apps give 999 ms per step, about 3996 ms
      // in all; above 3999 apps the pause is 0 and the numbers are emitted back to back.
      long sleep = 3999 / appCount;
      for (int i = 1; i <= appCount; i++) {
        // Each number is emitted before its pause, so 1 appears at once and the last pause comes
        // just before onComplete.
        emitter.onNext(i);
        try {
          Thread.sleep(sleep);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      emitter.onComplete();
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override public void onSubscribe(Disposable d) {
            disposable = d;
          }

          @Override public void onNext(Object value) {
            // Runs on the main thread because of observeOn, so the TextView can be updated here.
            textViewI.setText(value + "");
          }

          @Override public void onError(Throwable e) {

          }

          // Hides the first animation and the counting layout and starts the completion animation,
          // whose end listener finishes the reveal.
          @Override public void onComplete() {
            lottieAnimationViewComplete.setVisibility(View.VISIBLE);
            lottieAnimationViewComplete.playAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            viewCleaning.setVisibility(View.GONE);
          }
        });
  }

  @Override protected void initViews() {
    bannerAd = AdLoader.createBanner(this, DorlevioAdSize.height_250,
        "YOUR_BANNER_PLACEMENT_ID", new AdCallback() {
          @Override public void onAdLoaded(String adTag) {
            super.onAdLoaded(adTag);
            // Shows the banner container right away only if the first animation has stopped;
            // otherwise the completion listener makes it visible.
            if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
              relativeLayoutAd.setVisibility(View.VISIBLE);
            }
          }
        });
    relativeLayoutAd.addView(bannerAd);
  }

  @Override protected void loadData() {

    interstitialAd = AdLoader.createInterstitial(this,
        "YOUR_INTERSTITIAL_PLACEMENT_ID", new AdCallback() {
          @Override public void onAdLoaded(String adTag) {
            super.onAdLoaded(adTag);
            // Same check as the banner: while the first animation plays, the interstitial is left
            // for the completion listener to show.
            if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
              showInterstitialAd();
            }
          }
        });
  }
}
