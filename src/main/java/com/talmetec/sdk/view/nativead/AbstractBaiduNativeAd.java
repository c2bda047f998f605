/*
 * Keeps a recycled flag that ExposureCallback checks before acting on each network callback.
 */
package com.talmetec.sdk.view.nativead;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.baidu.mobads.sdk.api.NativeResponse;

/** Base of the network's native ads: once recycled, the network's callbacks are ignored. */
public abstract class AbstractBaiduNativeAd {
    private boolean recycled;

    protected AbstractBaiduNativeAd(NativeResponse nativeResponse, AdResponse adResponse) {
        // Reads the title at once, so a null nativeResponse throws here.
        Logger.d("BDNATIVEADVIMPL", "native ad " + nativeResponse.getTitle());
    }

    public boolean recycle() {
        // Always reports success; a second call changes nothing.
        recycled = true;
        return true;
    }

    boolean isRecycled() {
        return recycled;
    }
}
