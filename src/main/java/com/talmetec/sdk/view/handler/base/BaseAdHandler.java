/*
 * Base for a network's loader: the final handle records the response and its slot, registers the
 * caller's listener with EventScheduler for the subclass's actions, then calls the subclass's
 * loadAd. One instance holds one load's state, and calling handle again overwrites it.
 */
package com.talmetec.sdk.view.handler.base;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.event.EventActions;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.entity.AdRequestOptions;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.AdSource;

/** Loads the ads of one response from one ad network. */
public abstract class BaseAdHandler {
    protected AdSource adSource;
    protected AdResponse adContext;

    /** The event actions that the caller's listener is told of. */
    protected abstract EventActions getLoaderConfig();

    protected abstract void loadAd(AdResponse context, AdListeneable adListener, AdRequestOptions param) throws AdSdkException;

    protected abstract int getAdType();

    /** How the SDK runs a handler: the load's events reach this listener, and no other load's. */
    public final void handle(AdResponse response, AdListeneable listener, AdRequestOptions options) throws AdSdkException {
        adContext = response;
        adSource = response.getAdSource();
        Logger.d("BaseAdHandler", "handle ad type " + getAdType() + ", slot " + adSource.getSlotId());
        // Registration comes before loadAd, so events dispatched while loadAd is still running
        // already find the listener; in the other order dispatch would drop them.
        EventScheduler.register(response, getLoaderConfig(), listener);
        // An AdSdkException from loadAd propagates to the caller, and the registration above
        // stays.
        loadAd(response, listener, options);
    }
}
