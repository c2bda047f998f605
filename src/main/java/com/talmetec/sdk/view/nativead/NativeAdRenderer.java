/*
 * Adapts one bound NativeResponse to AdStrategyTarget, so an AdStrategy can reach its ad view,
 * close view, activity and AdResponse through the getters. The view handed to the strategy changes
 * once setAdViewLayout is called. recycle detaches the close view and drops the per-ad objects,
 * while the strategy, render config and response stay set.
 */
package com.talmetec.sdk.view.nativead;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.AdSource;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.AdStrategyTarget;
import com.talmetec.sdk.view.strategy.AdViewLayout;
import com.baidu.mobads.sdk.api.NativeResponse;

/** The strategy target of one bound native ad: its close view closes the AdViewLayout it wraps. */
public class NativeAdRenderer implements AdStrategyTarget {
    private View view;
    private NativeResponse nativeResponse;
    private final AdStrategy adStrategy;
    private View closeView;
    private final AdSource renderConfig;
    private final AdResponse adResponse;
    private AdViewLayout adViewLayout;

    public NativeAdRenderer(View view, NativeResponse nativeResponse, AdStrategy adStrategy, View closeView,
                            AdSource renderConfig, AdResponse adResponse) {
        this.view = view;
        this.nativeResponse = nativeResponse;
        this.adStrategy = adStrategy;
        this.closeView = closeView;
        this.renderConfig = renderConfig;
        this.adResponse = adResponse;
    }

    public void setAdViewLayout(AdViewLayout adViewLayout) {
        this.adViewLayout = adViewLayout;
    }

    public void recycle() {
        // Clearing the listener first means the remover that AdStrategy.apply installed can no
        // longer fire for a recycled ad.
        if (closeView != null) closeView.setOnClickListener(null);
        view = null;
        closeView = null;
        adViewLayout = null;
        nativeResponse = null;
    }

    @Override
    public String describe() {
        // Null-safe for use after recycle: with nativeResponse cleared, the title part reads null.
        return "renderer of " + (nativeResponse == null ? null : nativeResponse.getTitle())
                + " in slot " + (renderConfig == null ? null : renderConfig.getSlotId());
    }

    @Override
    public AdResponse getAdContext() {
        return adResponse;
    }

    @Override
    public AdStrategy getStrategy() {
        return adStrategy;
    }

    @Override
    public Activity getActivity() {
        // Read through adResponse rather than the views, so it still answers after recycle; it
        // needs adResponse and its request to be non-null.
        return adResponse.getAdRequest().getActivity();
    }

    @Override
    public View getView() {
        // The wrapping layout wins once setAdViewLayout has run, so the close click in AdStrategy
        // removes the whole frame. After recycle both are null and that click does nothing.
        return adViewLayout != null ? adViewLayout : view;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}
