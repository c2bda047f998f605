/*
 * Pairs a load's response with its ad so that the exposure event, carrying the ad as its argument,
 * is dispatched once.
 */
package com.talmetec.sdk.service.exposure.model;

import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.service.ad.entity.AdResponse;

/** An ad whose exposure is reported to its load once. */
public class ExposureTarget {
    private final AdResponse adResponse;
    private final Object ad;
    private boolean reported;

    public ExposureTarget(AdResponse adResponse, Object ad) {
        this.adResponse = adResponse;
        this.ad = ad;
    }

    public void reportExposure() {
        if (reported) return;
        // Set before dispatch, so a listener that calls reportExposure again during the dispatch
        // sends nothing more.
        reported = true;
        EventScheduler.dispatch(Event.obtain("exposure", adResponse, ad));
    }
}
