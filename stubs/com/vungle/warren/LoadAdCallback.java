// Stand-in for com.vungle.warren.LoadAdCallback of the Vungle 6.x SDK (not served).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
