/*
 * Static helpers that pick the activity an ad works in and that activity's inflater.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.LayoutInflater;

import com.talmetec.sdk.service.ad.entity.AdRequest;

public final class AdClientContext {
    private AdClientContext() {
    }

    /** The request's activity, else the one attached. */
    public static Activity getActivity(AdRequest request, Activity attached) {
        // A null request, or one made without an activity, falls back to attached, which may
        // itself be null.
        Activity activity = request != null ? request.getActivity() : null;
        return activity != null ? activity : attached;
    }

    /** The inflater of the request's activity; throws when the request has none. */
    public static LayoutInflater getLayoutInflater(AdRequest request) {
        return LayoutInflater.from(getActivity(request, null));
    }
}
