/*
 * Callback passed to NativeAdData.load, called when loading completes.
 */
package com.talmetec.sdk.client;

public interface AdLoadListener {
    void onLoadCompleted();
}
