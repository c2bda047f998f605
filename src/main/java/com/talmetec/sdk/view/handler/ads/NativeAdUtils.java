/*
 * Static eCPM helpers for native ads: parse the network's eCPM, test it against the slot's floor,
 * and store it in extras under ext.NETWORK_ECPM.
 */
package com.talmetec.sdk.view.handler.ads;

import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.base.NativeAdExtras;
import com.baidu.mobads.sdk.api.NativeResponse;

public final class NativeAdUtils {
    private NativeAdUtils() {
    }

    /** The network's eCPM of the ad; 0 when it gives none or no number. */
    public static int getEcpm(NativeResponse response) {
        try {
            // Surrounding spaces are trimmed, so " 120 " gives 120; "abc" or a null level gives 0
            // through the caught RuntimeException; "-5" gives -5.
            return Integer.parseInt(response.getECPMLevel().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Below the floor that the response's slot sets; a floor of 0 takes every ad. */
    public static boolean isBelowFloor(AdResponse response, int ecpm) {
        int floor = response.getAdSource().getFloor();
        // An eCPM equal to the floor passes: floor 50 with eCPM 50 is false, with 49 true.
        return floor > 0 && ecpm < floor;
    }

    public static void fillExtras(NativeAdExtras extras, int ecpm, AdResponse response) {
        extras.put("ext.NETWORK_ECPM", ecpm);
    }
}
