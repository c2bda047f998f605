// Stand-in for the ad network's feed ad (com.baidu.mobads.sdk.api.NativeResponse): one ad that
// BaiduNativeManager serves from its input file, and the network's click and exposure reports for
// the views registered with it.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeResponse {
    public enum MaterialType { NORMAL, VIDEO }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onAdUnionClick();

        void onADStatusChanged();
    }

    /** How long after registration the network checks whether the ad view is on screen. */
    static final long EXPOSURE_CHECK_MILLIS = 200;

    // Filled from the input file by Gson, under these names.
    private String title, desc, iconUrl, imageUrl, baiduLogoUrl, adLogoUrl, brandName, ecpmLevel;
    private List<String> multiPicUrls;
    private MaterialType materialType;
    private int adActionType;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getIconUrl() { return iconUrl; }
    public String getImageUrl() { return imageUrl; }
    public List<String> getMultiPicUrls() { return multiPicUrls; }
    public String getBaiduLogoUrl() { return baiduLogoUrl; }
    public String getAdLogoUrl() { return adLogoUrl; }
    public String getBrandName() { return brandName; }
    public String getECPMLevel() { return ecpmLevel; }
    public int getAdActionType() { return adActionType; }

    public MaterialType getMaterialType() {
        return materialType == null ? MaterialType.NORMAL : materialType;
    }

    /**
     * Each click view reports a click; a little later the ad view reports one exposure when it is
     * shown, else a failure: 1 not shown, 6 smaller than 15px.
     */
    public void registerViewForInteraction(final View view, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(c -> listener.onAdClick());
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!view.isShown()) listener.onADExposureFailed(1);
            else if (view.getWidth() < 15 || view.getHeight() < 15) listener.onADExposureFailed(6);
            else listener.onADExposed();
        }, EXPOSURE_CHECK_MILLIS);
    }
}
