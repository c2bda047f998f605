/*
 * Holds only the caller's activity, which may be null; AdClientContext.getActivity then falls back
 * to an attached one.
 */
package com.talmetec.sdk.service.ad.entity;

import android.app.Activity;

/** A caller's ad request, made from its activity. */
public class AdRequest {
    private final Activity activity;

    public AdRequest(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
