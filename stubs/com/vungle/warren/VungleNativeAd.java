// Stand-in for com.vungle.warren.VungleNativeAd of the Vungle 6.x SDK (not served). Ad services are
// not rebuilt: the rendered view is a plain placeholder of the configured size (MREC 300x250 dp).
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class VungleNativeAd {
    private final Context context;
    private final String placementId;
    private final AdConfig adConfig;
    private final PlayAdCallback callback;

    VungleNativeAd(Context context, String placementId, AdConfig adConfig, PlayAdCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.callback = callback;
    }

    public View renderNativeView() {
        AdConfig.AdSize size = adConfig.adSize == null ? AdConfig.AdSize.VUNGLE_MREC : adConfig.adSize;
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        view.setWidth((int) (size.width * density));
        view.setHeight((int) (size.height * density));
        // Only onAdStart is ever reported; there is no finishDisplayingAd or setAdVisibility,
        // unlike the SDK.
        callback.onAdStart(placementId);
        return view;
    }
}
