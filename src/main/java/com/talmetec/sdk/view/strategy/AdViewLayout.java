/*
 * A FrameLayout that wraps a bound ad view. Once NativeAdRenderer holds it, getView answers this
 * frame, so close handling removes the whole frame; setCanClick maps to setClickable, and
 * setAdResponse only stores the response.
 */
package com.talmetec.sdk.view.strategy;

import android.content.Context;
import android.widget.FrameLayout;

import com.talmetec.sdk.service.ad.entity.AdResponse;

/** The frame that wraps a bound ad view. */
public class AdViewLayout extends FrameLayout {
    private AdResponse adResponse;

    public AdViewLayout(Context context) {
        super(context);
    }

    /** Whether the frame itself takes clicks, besides the views inside it. */
    public void setCanClick(boolean canClick) {
        setClickable(canClick);
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }
}
