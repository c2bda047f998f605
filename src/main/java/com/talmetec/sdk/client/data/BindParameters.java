/*
 * Final fields holding what bindAdData binds; the constructor stores each argument as given, with
 * no null checks or defaults.
 */
package com.talmetec.sdk.client.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** What NativeAdData.bindAdData binds: the ad view, its layout params, click views and close view. */
public class BindParameters {
    /**
     * The caller's own ad view; LibraryExample passes a TextView holding the title.
     */
    private final View view;
    private final ViewGroup.LayoutParams adViewLayoutParams;
    private final FrameLayout.LayoutParams adlogoLayoutParams;
    private final List<View> clickableViews;
    private final View closeView;

    public BindParameters(View view, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams,
                          List<View> clickableViews, View closeView) {
        this.view = view;
        this.adViewLayoutParams = adViewLayoutParams;
        this.adlogoLayoutParams = adlogoLayoutParams;
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // through getClickableViews.
        this.clickableViews = clickableViews;
        this.closeView = closeView;
    }

    public View getView() {
        return view;
    }

    public ViewGroup.LayoutParams getAdViewLayoutParams() {
        return adViewLayoutParams;
    }

    public FrameLayout.LayoutParams getAdlogoLayoutParams() {
        return adlogoLayoutParams;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    public View getCloseView() {
        return closeView;
    }
}
