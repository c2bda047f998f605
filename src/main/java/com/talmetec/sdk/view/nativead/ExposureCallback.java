/*
 * Each callback first checks impl.isRecycled(), so once the ad is recycled, clicks, exposures and
 * exposure failures stop reaching the listener; the union-click and status callbacks do nothing.
 */
package com.talmetec.sdk.view.nativead;

import android.view.View;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdListener;
import com.baidu.mobads.sdk.api.NativeResponse;

/** Turns the network's callbacks for one bound view into the listener's click, exposure and error. */
class ExposureCallback implements NativeResponse.AdInteractionListener {
    final BaiduNativeAdImpl impl;
    final NativeAdListener listener;
    final View view;

    ExposureCallback(BaiduNativeAdImpl impl, NativeAdListener listener, View view) {
        this.impl = impl;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAdClick() {
        if (!impl.isRecycled()) listener.onADClicked();
    }

    @Override
    public void onADExposed() {
        // ExposeRunnable is built around this callback and its run is called directly, on the
        // thread delivering the network's callback.
        if (!impl.isRecycled()) new ExposeRunnable(this).run();
    }

    @Override
    public void onADExposureFailed(int reason) {
        // The network's reason becomes the error code: reason 3 gives AdError{3, exposure failed,
        // reason 3}.
        if (!impl.isRecycled()) listener.onAdError(new AdError(reason, "exposure failed, reason " + reason));
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onADStatusChanged() {
    }
}
