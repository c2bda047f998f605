/*
 * Immutable holder of the server's eCPM; LibraryExample passes 0 when a load gives none.
 */
package com.talmetec.sdk.service.ad.entity;

/** What the SDK's server answered for a request. */
public class ResponseData {
    private final int ecpm;

    public ResponseData(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }
}
