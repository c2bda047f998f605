/*
 * Wraps one Baidu NativeResponse and the template view BaiduFeedLoader built for it. The loader
 * fills clickViews through addClickViews. render() then registers the view with the SDK and turns
 * its click, exposure and exposure-failure callbacks into "click", "exposure" and "error" events
 * tagged with this adapter's expose id. It then applies the default strategy for the ad context.
 * After recycle() clears the view and response, render() does nothing.
 */
package com.talmetec.sdk.view.nativead;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.ads.NativeAdUtils;
import com.talmetec.sdk.view.handler.base.NativeAdExtras;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.AdStrategyFactory;
import com.talmetec.sdk.view.strategy.AdStrategyTarget;
import com.talmetec.sdk.view.strategy.BaseAdView;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NativeResponseAdapter extends BaseAdView implements AdStrategyTarget {

    static final String TAG = "f";
    private View view;
    private AdResponse adContext;
    private NativeResponse nativeResponse;
    private List<View> clickViews;
    private List<View> interactionViews;
    private boolean exposed = false;
    /**
     * Random for each adapter and appended to every event it dispatches, so the click, exposure
     * and error events of one ad can be matched.
     */
    private String exposeId = UUID.randomUUID().toString();
    /**
     * Null until render() has run with both a view and a response.
     */
    AdStrategy adStrategy;


    public NativeResponseAdapter(View view, AdResponse adContext, NativeResponse nativeResponse) {
        this.view = view;
        this.adContext = adContext;
        this.nativeResponse = nativeResponse;
        clickViews = new ArrayList<View>();
        interactionViews = new ArrayList<View>();
    }

    @Override
    public String describe() {
        return toString();
    }

    @Override
    public String getDescription() {
        return describe();
    }

    @Override
    public AdResponse getAdContext() {
        return adContext;
    }

    @Override
    public AdStrategy getStrategy() {
        return adStrategy;
    }

    @Override
    public Activity getActivity() {
        return adContext.getAdRequest().getActivity();
    }

    /**
     * Builds extras from the context and adds ext.ECPM from the response data when both exist.
     * NativeAdUtils then adds values based on this response's own ECPM.
     */
    @Override
    public AdExtras getAdExtras() {
        NativeAdExtras adExtras = NativeAdExtras.create(adContext).build();
        if(adContext!=null && adContext.getResponseData()!= null) adExtras.put("ext.ECPM",adContext.getResponseData().getEcpm());
        NativeAdUtils.fillExtras(adExtras, NativeAdUtils.getEcpm(nativeResponse) , adContext);
        return adExtras;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Afterwards getView() returns null and render() skips registration.
     */
    @Override
    public boolean recycle() {
        Logger.d(TAG, "recycle enter");
        super.recycle();
        view = null;
        adContext = null;
        if (nativeResponse != null) nativeResponse = null;
        return true;
    }

    /**
     * Registers with the SDK before creating the strategy, so the strategy is applied to an
     * adapter the SDK already tracks; creative views are passed as an empty list.
     */
    @Override
    public void render() {
        if (view != null && nativeResponse != null) 
        {
            nativeResponse.registerViewForInteraction(view, clickViews, interactionViews, new NativeResponse.AdInteractionListener()
            {
                @Override
                public void onAdClick() {
                    EventScheduler.dispatch(Event.obtain("click", adContext,NativeResponseAdapter.this)
                            .append("expose_id", getExposeId()));
                }
                @Override
                public void onADExposed() {
                    EventScheduler.dispatch(Event.obtain("exposure", adContext,NativeResponseAdapter.this)
                            .append("expose_id", getExposeId()));
                }
                // The SDK reason becomes the AdError code. Reasons 1, 3, 4 and 6 get specific
                // messages (view hidden or recycled, visible area under half, screen off, view
                // under 15 px per side), and any other reason keeps the generic failure message.
                // For example, reason 3 gives code 3 with the under-50% message.
                @Override
                public void onADExposureFailed(int reason) {
                    String message = "广告曝光失败！";
                    switch (reason){
                        case 1: message = "广告View不可见或被回收";
                            break;
                        case 3: message = "广告View可见区域小于整体大小50%";
                            break;
                        case 4: message = "手机息屏";
                            break;
                        case 6: message = "广告View过小（长宽不足15px）";
                            break;
                    }
                    AdError error = new AdError(reason, message);
                    EventScheduler.dispatch(Event.obtain("error", adContext,error)
                            .append("expose_id", getExposeId()));

                }
                @Override
                public void onAdUnionClick() {}
                @Override
                public void onADStatusChanged() {}
            });
            adStrategy = AdStrategyFactory.getDefault().create(adContext);
            adStrategy.apply(this, false);
        }
    }

    /**
     * Appends rather than replaces; call it before render(), which hands the list to the SDK.
     */
    public void addClickViews(List<View> clickViews)
    {
        this.clickViews.addAll(clickViews);
    }
    @Override
    public String getExposeId() {
        return exposeId;
    }

    /**
     * This adapter has no close view.
     */
    @Override
    public View getCloseView() {
        return null;
    }
}
