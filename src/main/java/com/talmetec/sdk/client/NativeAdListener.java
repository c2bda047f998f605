/*
 * Receives what ExposureCallback forwards: a click, the exposure, or a failed exposure as an
 * AdError.
 */
package com.talmetec.sdk.client;

public interface NativeAdListener {
    void onADClicked();

    void onADExposed();

    void onAdError(AdError error);
}
