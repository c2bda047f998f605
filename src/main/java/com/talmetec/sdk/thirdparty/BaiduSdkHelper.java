/*
 * Hands the given app id to the manager's setAppSid.
 */
package com.talmetec.sdk.thirdparty;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;

public final class BaiduSdkHelper {
    private BaiduSdkHelper() {
    }

    public static void applyAppId(Activity activity, String appId, BaiduNativeManager manager) {
        manager.setAppSid(appId);
    }
}
