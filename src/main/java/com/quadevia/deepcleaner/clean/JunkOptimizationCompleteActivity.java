/*
 * Shows the result screen after a junk clean. It places a banner ad and joins the cleaned size
 * from the "result_value" extra with a localized suffix. That text appears once the Lottie
 * animation finishes. ResidualCleanActivity.cleanJunks starts this screen and puts that extra, so
 * both sides must use the same key.
 */
package com.quadevia.deepcleaner.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ZenAdBaseActivity;

public class JunkOptimizationCompleteActivity extends ZenAdBaseActivity{
    @BindView(R.id.layout_ad_container)
    RelativeLayout relativeLayoutAd;
    @BindView(R.id.text_boost_memory_cleaned)
    TextView junkCleanResult;
    @BindView(R.id.ib_close)
    ImageButton close;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    /**
     * Filled from resources by the view binding before initData reads it.
     */
    @BindString(R.string.junk_cleaned_result)
    String resultTips;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_junk_optimization_complete;
    }

    @Override
    protected void initData() {
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_250,"YOUR_JUNK_AD_PLACEMENT_ID", null);
        relativeLayoutAd.addView(adView);
        String cleanedSize = getIntent().getStringExtra("result_value");
        // For a size of "12 MB" the text becomes "12 MB", a space, then resultTips.
        junkCleanResult.setText(String.format("%s %s",cleanedSize,resultTips));
        // The result text is set to visible only in onAnimationEnd, so it appears after the
        // animation rather than during it.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                junkCleanResult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Finishes the screen; back is not overridden here, so the back key also closes it.
     */
    @OnClick(R.id.ib_close)
    public void clickClose() {
        finish();
    }
}
