/*
 * Plays a Lottie cooling animation, then swaps it for the completion layout and tries to show an
 * interstitial ad. Alongside, a native MREC ad is loaded and rendered into relativeLayoutAd. The
 * interstitial is played either by the animation-end listener or by the load callback in loadData,
 * whichever finds the ad loaded while the animation is no longer running. Bound views can be null
 * after unbind clears them, so the callbacks null-check them.
 */
package com.quadevia.deepcleaner.hot_tools.cooler;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.ads.AdLoader;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class CPUCoolerCompleteActivity extends ToolbarBaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.layout_complete)
    View viewComplete;
    @BindView(R.id.tv_cooling_down)
    TextView coolingDownTips;

    @BindView(R.id.rl_root)
    RelativeLayout root;
    @BindView(R.id.layout_cpu_cooler_ad)
    RelativeLayout relativeLayoutAd;

    /**
     * The last rendered native view, kept so onAdEnd can remove it from the ad container.
     */
    View nativeAdView;
    VungleNativeAd nativeAd;

    @Override
    protected void initViews() {
        AdLoader.loadAd("YOUR_NATIVE_PLACEMENT_ID", new LoadAdCallback() {

            @Override
            public void onAdLoad(String id) {
                // The container is shown now only if the animation has finished; otherwise
                // onAnimationEnd shows it.
                if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
                    relativeLayoutAd.setVisibility(View.VISIBLE);
                }
                AdConfig adConfig = new AdConfig();
                adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);

                // getNativeAd may return null, in which case nothing is rendered.
                nativeAd = Vungle.getNativeAd(id, adConfig, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String id) {

                    }

                    @Override
                    public void onAdEnd(String id, boolean completed, boolean isCtaClicked) {
                        // Hide the view of the ad
                        relativeLayoutAd.removeView(nativeAdView);
                        // nativeAd is cleared, but nativeAdView still refers to the last rendered view.
                        nativeAd = null;
                    }

                    @Override
                    public void onError(String id, VungleException exception) {

                    }
                });

                if (nativeAd != null) {
                    nativeAdView = nativeAd.renderNativeView();
                    relativeLayoutAd.addView(nativeAdView);
                }
            }

            @Override
            public void onError(String id, VungleException e) {

            }
        });
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        lottieAnimationView.useHardwareAcceleration(true);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // These views can be null if the listener fires after unbind has cleared the
                // fields.
                if (coolingDownTips != null) coolingDownTips.setVisibility(View.GONE);
                if (viewComplete != null) viewComplete.setVisibility(View.VISIBLE);
                if (lottieAnimationView != null) lottieAnimationView.setVisibility(View.GONE);
                if (relativeLayoutAd != null) relativeLayoutAd.setVisibility(View.VISIBLE);

                // playAd does nothing if the interstitial has not loaded yet; loadData's callback
                // then plays it once loading ends.
                playAd("YOUR_INTERSTITIAL_PLACEMENT_ID");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    boolean adDisplayed = false;

    @Override
    protected void loadData() {
        // Without an initialised SDK no preload is requested here, leaving only the
        // end-of-animation attempt.
        if (Vungle.isInitialized()) {
            Vungle.loadAd("YOUR_INTERSTITIAL_PLACEMENT_ID", new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    // Waits while the animation runs, so the ad does not cover it; the end
                    // listener covers that case instead.
                    if (lottieAnimationView != null && !lottieAnimationView.isAnimating() && !adDisplayed) {
                        playAd(id);
                    }
                }

                @Override
                public void onError(String id, VungleException e) {

                }
            });
        }
    }

    private void playAd(String id) {
        // The canPlayAd guard makes this a no-op for an ad that has not loaded.
        if (Vungle.canPlayAd(id)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdOrientation(2);
            Vungle.playAd(id, adConfig, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCtaClicked) {
                }

                @Override
                public void onError(String id, VungleException exception) {
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler_complete;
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
