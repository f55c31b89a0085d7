// Stand-in for com.vungle.warren.InitCallback of the Vungle 6.x SDK (not served).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
