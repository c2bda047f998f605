/*
 * Ties one load together; EventScheduler and ExposureTarget use the instance itself as the load's
 * identity. equals and hashCode are not overridden, so two responses built from equal values are
 * different loads.
 */
package com.talmetec.sdk.service.ad.entity;

/** One load: the request, the slot that serves it, the server's data and how many ads came. */
public class AdResponse {
    private final AdRequest adRequest;
    private final AdSource adSource;
    private final ResponseData responseData;
    /**
     * 0 until withResponseCount sets it; the only non-final field.
     */
    private int responseCount;

    public AdResponse(AdRequest adRequest, AdSource adSource, ResponseData responseData) {
        this.adRequest = adRequest;
        this.adSource = adSource;
        this.responseData = responseData;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    /** Sets how many ads the network answered with; this same response is the load's key. */
    public AdResponse withResponseCount(int responseCount) {
        // Mutates this instance and returns it rather than a copy.
        this.responseCount = responseCount;
        return this;
    }

    public int getResponseCount() {
        return responseCount;
    }
}
