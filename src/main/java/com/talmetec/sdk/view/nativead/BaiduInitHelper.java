/*
 * Remembers, per app id, whether the network manager has been inited; callers check shouldInit and
 * then call init.
 */
package com.talmetec.sdk.view.nativead;

import android.app.Activity;

import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.baidu.mobads.sdk.api.BaiduNativeManager;

import java.util.HashSet;
import java.util.Set;

/** Inits the network once for each app id, before its first load. */
public final class BaiduInitHelper {
    private static final Set<String> initialized = new HashSet<String>();

    private BaiduInitHelper() {
    }

    public static synchronized boolean shouldInit(AdResponse response) {
        return !initialized.contains(response.getAdSource().getAppId());
    }

    public static synchronized void init(Activity activity, AdResponse response) {
        String appId = response.getAdSource().getAppId();
        // Passes the application context, not the activity itself.
        BaiduNativeManager.init(activity.getApplicationContext(), appId);
        // Recorded only after init returns, so if init throws the id stays unrecorded and
        // shouldInit is true again.
        initialized.add(appId);
    }
}
