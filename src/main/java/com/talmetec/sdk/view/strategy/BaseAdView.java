/*
 * Gives AdView implementations a default recycle: it detaches getView() from its parent when that
 * parent is a ViewGroup, and it always returns true.
 */
package com.talmetec.sdk.view.strategy;

import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.client.feedlist.AdView;

public abstract class BaseAdView implements AdView {
    /** Takes the ad's view off the screen. */
    @Override
    public boolean recycle() {
        View view = getView();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return true;
    }
}
