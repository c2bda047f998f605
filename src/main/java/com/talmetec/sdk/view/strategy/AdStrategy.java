/*
 * Installs close handling on an AdStrategyTarget. apply logs the target, and only when
 * clickInterface is true and a close view exists does it set a click listener; at click time that
 * listener detaches whatever target.getView() then returns from its ViewGroup parent.
 */
package com.talmetec.sdk.view.strategy;

import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.common.log.Logger;

/** How an ad's views behave on screen: with click handling, its close view takes the ad off. */
public class AdStrategy {
    public void apply(final AdStrategyTarget target, boolean clickInterface) {
        Logger.d("AdStrategy", "apply " + target.describe() + ", clickInterface " + clickInterface);
        View closeView = target.getCloseView();
        if (clickInterface && closeView != null) {
            closeView.setOnClickListener(v -> {
                View ad = target.getView();
                if (ad != null && ad.getParent() instanceof ViewGroup) ((ViewGroup) ad.getParent()).removeView(ad);
            });
        }
    }
}
