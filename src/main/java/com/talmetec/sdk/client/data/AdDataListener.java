/*
 * The same three callbacks as NativeAdListener, handed to bindAdData.
 */
package com.talmetec.sdk.client.data;

import com.talmetec.sdk.client.AdError;

public interface AdDataListener {
    void onADClicked();

    void onADExposed();

    void onAdError(AdError error);
}
