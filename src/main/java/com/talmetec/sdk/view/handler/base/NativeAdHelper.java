/*
 * Each native ad keeps one helper bound to its load's response. It builds the ad's extras and
 * strategy from that response, serves the slot settings, and tracks exposure: getExposureResult
 * hands out the ad's ExposureTarget with a flag that stays true until onExposureHandled is called.
 */
package com.talmetec.sdk.view.handler.base;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.AdSource;
import com.talmetec.sdk.service.exposure.model.ExposureTarget;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.AdStrategyFactory;

/** What a native ad shares with its network's adapter: extras, strategy and exposure state. */
public class NativeAdHelper {
    private final AdResponse adResponse;
    private final int dataSource;
    private final ExposureTarget exposureTarget;
    /**
     * False until onExposureHandled; nothing sets it back to false.
     */
    private boolean exposureHandled;

    public NativeAdHelper(AdResponse adResponse, NativeAdData adData, int dataSource) {
        this.adResponse = adResponse;
        this.dataSource = dataSource;
        // Without a response there is nothing to report, so the target is null and
        // ExposureResult.isEmpty is true.
        this.exposureTarget = adResponse == null ? null : new ExposureTarget(adResponse, adData);
    }

    public NativeAdExtras createExtras() {
        return NativeAdExtras.create(adResponse).build();
    }

    public int getDataSource() {
        return dataSource;
    }

    public AdStrategy createStrategy(Activity activity, View view, boolean clickInterface) {
        return AdStrategyFactory.getDefault().create(adResponse);
    }

    /** The slot's settings, which the renderer shows the ad by. */
    public AdSource getRenderConfig() {
        // Null when the helper was given no response.
        return adResponse == null ? null : adResponse.getAdSource();
    }

    public ExposureResult getExposureResult() {
        // A new result on each call: notifyExposed is true before onExposureHandled and false
        // after it, while data stays the same target.
        return new ExposureResult(exposureTarget, !exposureHandled);
    }

    public void onExposureHandled() {
        exposureHandled = true;
    }

    public static class ExposureResult {
        /** The ExposureTarget that reports the exposure; null when there is nothing to report. */
        public final Object data;
        /** Whether the ad's listener is still to be told: only for the first exposure. */
        public final boolean notifyExposed;

        ExposureResult(Object data, boolean notifyExposed) {
            this.data = data;
            this.notifyExposed = notifyExposed;
        }

        public boolean isEmpty() {
            return data == null;
        }
    }
}
