/*
 * Adapts an already loaded Baidu NativeResponse to NativeAdData: getters read the response, and
 * load() completes at once. Every bindView overload ends in the seven-argument one. That overload
 * makes sure the ad view sits inside an AdViewLayout and registers clicks with the SDK through an
 * ExposureCallback. Then applyExposure builds a NativeAdRenderer and applies the helper's strategy
 * to it. closeView, adViewLayout and impressionRenderer are set during binding and read by
 * applyExposure, which ExposeRunnable calls again with clickInterface false; recycle() releases
 * them.
 */
package com.talmetec.sdk.view.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.BindParameters;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.ads.NativeAdUtils;
import com.talmetec.sdk.view.handler.base.NativeAdExtras;
import com.talmetec.sdk.view.handler.base.NativeAdHelper;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.AdViewLayout;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdImpl extends AbstractBaiduNativeAd implements NativeAdData {

    private NativeResponse nativeResponse;
    /**
     * Wrapper chosen by the last bindView; applyExposure attaches it to the renderer.
     */
    private AdViewLayout adViewLayout;
    private AdResponse adContext;
    NativeAdHelper adHelper;
    /**
     * Renderer from the latest applyExposure; each call replaces it, and recycle() releases it.
     */
    NativeAdRenderer impressionRenderer;
    private View closeView;

    /**
     * Set by attach() and passed with the request to AdClientContext.getActivity when
     * applyExposure resolves an activity.
     */
    private Activity activity;

    /**
     * The helper is built with this instance, so the exposure state it keeps belongs to this ad.
     */
    public BaiduNativeAdImpl(NativeResponse adItem, AdResponse adContext) {
        super(adItem, adContext);
        this.nativeResponse = adItem;
        this.adContext = adContext;
        adHelper = new NativeAdHelper(adContext, this, 1);
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object bindAdData(final BindParameters parameters, final AdDataListener listener) {
         return bindData(parameters, listener);
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoParams, List<View> clickableViews, final NativeAdListener listener) {
       return bindView(view, layoutParams , logoParams , clickableViews , null , listener);
    }

    /**
     * Starts from the helper's extras and adds values derived from this response's ECPM through
     * NativeAdUtils.
     */
    @Override
    public AdExtras getAdExtras() {
        NativeAdExtras extras = adHelper.createExtras();
        NativeAdUtils.fillExtras(extras, NativeAdUtils.getEcpm(nativeResponse), adContext);
        return extras;
    }

    @Override
    public int getAdPatternType() {
        return resolvePatternType(this.nativeResponse);
    }

    @Override
    public int getDataSource() {
        return adHelper.getDataSource();
    }

    @Override
    public String getDesc() {
        return nativeResponse.getDesc();
    }

    @Override
    public String getIconUrl() {
        return nativeResponse.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return nativeResponse.getMultiPicUrls();
    }

    /**
     * Falls back to the first multi-picture URL when the single image URL is null or empty. If
     * there are no pictures either, that null or empty value is returned as is.
     */
    @Override
    public String getImageUrl() {
        String imgUrl = nativeResponse.getImageUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            List<String> imgUrlList = getImageList();
            if (imgUrlList != null && imgUrlList.size() > 0) imgUrl = imgUrlList.get(0);
        }
        return imgUrl;
    }

    @Override
    public String getTitle() {
        return nativeResponse.getTitle();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isAppAd() {
        return nativeResponse.getAdActionType() == 2;
    }

    /**
     * Nothing is fetched, because the response already holds the data: a non-null listener is told
     * at once, and the result is always true.
     */
    @Override
    public boolean load(AdLoadListener listener) {
        if( listener!=null ) listener.onLoadCompleted();
        return true;
    }

    @Override
    public void resume() {
    }

    /**
     * Recycles the base state, then the renderer, and drops the close view and activity so they
     * are not held after the ad is discarded.
     */
    @Override
    public boolean recycle() {
        super.recycle();
        if(impressionRenderer!=null){
            impressionRenderer.recycle();
            impressionRenderer = null;
        }
        if( closeView!=null) closeView = null;
        if( activity != null ) activity = null ;
        return true;
    }

    /**
     *   百度 bindView 方法。
     * @param view    必须入参。
     * @param layoutParams   非必须入参，AdViewLayout 加入原父View时使用。
     * @param logoParams      未使用。
     * @param clickableViews   非必须入参。
     * @param closeBtn         非必须入参。
     * @param listener     交互回调。
     * @return  默认返回值为 AdViewLayout 对象。
     */
    @Override
    public View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoParams, List<View> clickableViews, View closeBtn, final NativeAdListener listener) {
         // Passes -1 as the extra argument to the full overload.
         return bindView(view, layoutParams, logoParams, clickableViews, closeBtn, -1, listener);
    }

    /**
     * Maps the material to a pattern number. VIDEO gives 2. NORMAL gives 4 with a single image
     * URL, 3 with only multi-picture URLs and 0 with neither, and any other material type gives 0.
     * For example, a NORMAL ad with an empty image URL and two pictures yields 3.
     */
    private int resolvePatternType(NativeResponse adItem) {
        int patternType = 0;
        if (adItem.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            patternType = 2;
        } else if (adItem.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            String url = adItem.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                List<String> urlList = adItem.getMultiPicUrls();
                if (urlList != null && urlList.size() > 0) {
                    patternType = 3;
                } else {
                    patternType = 0;
                }
            } else {
                patternType = 4;
            }
        }
        return patternType;
    }

    /**
     * Picks the wrapper in one of three ways: the view is itself an AdViewLayout, its parent is
     * one, or a new AdViewLayout is made. In the last case a view that has a parent is swapped out
     * at its own child index, so sibling order is kept. layoutParams, which default to
     * match-parent width and wrap-content height, apply only to that inserted wrapper.
     */
    @Override
    public View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoParams, List<View> clickableViews, View closeBtn, Object extra, NativeAdListener listener) {
        if (layoutParams == null) layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Stored before applyExposure, which hands it to the renderer.
        this.closeView = closeBtn;
        ViewGroup originalParentView = (ViewGroup) view.getParent();
        boolean parentIsAdViewLayout = false;
        AdViewLayout adViewLayout;
        if (view instanceof AdViewLayout) {
            adViewLayout = (AdViewLayout) view;
            Logger.d("BDNATIVEADVIMPL", "bd bindview view is adViewLayoutView");
        }else{
            parentIsAdViewLayout = originalParentView instanceof AdViewLayout;
            if( originalParentView !=null ) Logger.d("BDNATIVEADVIMPL", "bd bindview view has  parent");
            if( parentIsAdViewLayout ){
                Logger.d("BDNATIVEADVIMPL", "bd bindview view parent is AdViewLayout");
                adViewLayout = (AdViewLayout) originalParentView;
            }else {
                Logger.d("BDNATIVEADVIMPL", "bd bindview view parent is not AdViewLayout");
                // 用 AdViewLayout 包裹广告 View，并放回原父 View 的位置
                adViewLayout = new AdViewLayout(view.getContext());
                if (originalParentView != null) {
                    int index = originalParentView.indexOfChild(view);
                    originalParentView.removeView(view);
                    adViewLayout.addView(view);
                    originalParentView.addView(adViewLayout, index, layoutParams);
                } else {
                    adViewLayout.addView(view);
                }
            }
        }

        // Clicks are registered first and then the wrapper is configured. this.adViewLayout is
        // assigned before applyExposure because the renderer is given that field.
        setupInteraction(clickableViews, view, listener, adViewLayout);
        adViewLayout.setCanClick(false);
        adViewLayout.setAdResponse(adContext);
        this.adViewLayout = adViewLayout;
        applyExposure(view, true);
        return adViewLayout;
    }

    /**
     * Adds the ad view to the caller's clickableViews when it is missing, so the list passed in is
     * modified; a null list stays null and is passed on. Creative views are always an empty list.
     */
    private void setupInteraction(List<View> clickableViews, View view, final NativeAdListener listener, AdViewLayout adViewLayout) {
        if (clickableViews != null && !clickableViews.contains(view))  clickableViews.add(view);
        bindInteraction(view, listener, adViewLayout, clickableViews, new ArrayList<View>());
    }

    private void bindInteraction(View view, NativeAdListener listener, AdViewLayout adViewLayout, List<View> clickableViews, List<View> creativeViews) {
        nativeResponse.registerViewForInteraction(view, clickableViews, creativeViews, new ExposureCallback(this,listener,view));
    }

    /**
     * Without a resolved activity no renderer is built and the strategy is not applied. Otherwise
     * a new NativeAdRenderer takes the view, the current close view and the wrapper. The helper's
     * strategy is then applied to it with clickInterface true on bind and false when
     * ExposeRunnable calls back.
     */
    void applyExposure(View view, boolean clickInterface) {
        Activity activity = AdClientContext.getActivity(adContext.getAdRequest() , this.activity);
        Log.i("BDNATIVEADVIMPL", "apply enter , result = "+activity);
        if(activity==null){
            Logger.d("BDNATIVEADVIMPL", "apply abort, reason activity not found");
            return ;
        }
        AdStrategy adStrategy = adHelper.createStrategy(activity, view, clickInterface);
        impressionRenderer = new NativeAdRenderer(view, nativeResponse, adStrategy, closeView, adHelper.getRenderConfig(), adContext);
        impressionRenderer.setAdViewLayout(adViewLayout);
        adStrategy.apply(impressionRenderer, clickInterface);
    }

    /**
     * Unpacks BindParameters into the six-argument bindView and forwards the clicked, exposed and
     * error callbacks to the AdDataListener, which must be non-null when the SDK calls back.
     */
    public View bindData(final BindParameters parameters, final AdDataListener listener) {
        return bindView(parameters.getView(), parameters.getAdViewLayoutParams(), parameters.getAdlogoLayoutParams(),parameters.getClickableViews(), parameters.getCloseView(), new NativeAdListener() {
            @Override
            public void onADClicked() {
                listener.onADClicked();
            }
            @Override
            public void onADExposed() {
                listener.onADExposed();
            }
            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }
}
