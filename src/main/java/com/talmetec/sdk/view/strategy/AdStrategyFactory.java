/*
 * Hands out AdStrategy instances through one shared default factory; create ignores its AdResponse
 * and returns a new AdStrategy on each call.
 */
package com.talmetec.sdk.view.strategy;

import com.talmetec.sdk.service.ad.entity.AdResponse;

public class AdStrategyFactory {
    private static final AdStrategyFactory DEFAULT = new AdStrategyFactory();

    public static AdStrategyFactory getDefault() {
        return DEFAULT;
    }

    public AdStrategy create(AdResponse adResponse) {
        return new AdStrategy();
    }
}
