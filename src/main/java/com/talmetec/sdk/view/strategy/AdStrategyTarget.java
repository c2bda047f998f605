/*
 * Lets AdStrategy act on an ad without its concrete type; NativeAdRenderer implements it, and
 * apply reads describe, getCloseView and getView.
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.service.ad.entity.AdResponse;

/** What a strategy works on: an ad's view, its close view and its context. */
public interface AdStrategyTarget {
    String describe();

    AdResponse getAdContext();

    AdStrategy getStrategy();

    Activity getActivity();

    View getView();

    View getCloseView();
}
