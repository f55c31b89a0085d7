// Stand-in for com.facebook.ads.AdView of Facebook Audience Network 5.8.0, whose ad code is dex that
// a JVM cannot load. Ad services are not rebuilt: the banner is a plain placeholder of the size's
// height, and loadAd answers onAdLoaded on the main thread at once (as the SDK calls back there).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = (int) (adSize.height * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports a load, even offline, unlike the SDK, which can answer onError; this stub
     * never calls onAdClicked or onLoggingImpression.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
