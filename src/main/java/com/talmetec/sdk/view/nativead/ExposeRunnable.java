/*
 * Runs one exposure step for a bound Baidu ad: without an exposure result it only logs; otherwise
 * it reports the exposure, notifies the listener if asked, reapplies the strategy without click
 * handling and marks the exposure handled.
 */
package com.talmetec.sdk.view.nativead;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.exposure.model.ExposureTarget;
import com.talmetec.sdk.view.handler.base.NativeAdHelper;

class ExposeRunnable implements Runnable {

    final ExposureCallback owner;

    ExposeRunnable(ExposureCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NativeAdHelper.ExposureResult result = owner.impl.adHelper.getExposureResult();
        if (result.isEmpty()) {
            Logger.d("BDNATIVEADVIMPL", "adResponse is null");
            return;
        }
        ((ExposureTarget) result.data).reportExposure();
        if (result.notifyExposed) owner.listener.onADExposed();
        owner.impl.applyExposure(owner.view, false);
        owner.impl.adHelper.onExposureHandled();
    }
}
