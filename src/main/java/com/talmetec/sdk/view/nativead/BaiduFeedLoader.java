/*
 * Loads Baidu feed ads for one slot and turns each usable response into a NativeResponseAdapter
 * shown through an inflated template. loadAd inflates a template once and then requestFeedAd
 * starts the asynchronous request, whose listener reports failures as "error" events. On success,
 * addResponses drops responses under the price floor. For each remaining response it inflates a
 * fresh template and binds its images, text and logos, and the adapters collected in adViews are
 * sent with a "loaded" event. The template fields rootView, contentView and binder are shared
 * state that each inflation overwrites, so each binding step must follow its own initLayout.
 */
package com.talmetec.sdk.view.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.talmetec.R;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventActions;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.AdActions;
import com.talmetec.sdk.service.ad.entity.AdRequestOptions;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.thirdparty.BaiduSdkHelper;
import com.talmetec.sdk.view.handler.ads.NativeAdUtils;
import com.talmetec.sdk.view.handler.base.BaseAdHandler;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedLoader extends BaseAdHandler 
{
    static final String TAG = "e";
    /**
     * Outer view of the most recently inflated template; each adapter is given it as its view.
     */
    private LinearLayout rootView;
    /**
     * Child of rootView picked by the template's wrapper id; binder works inside it, and it is the
     * first click view of a NORMAL ad. Stays null until initLayout has matched a template type.
     */
    private LinearLayout contentView;

    private String slotId;
    /**
     * Rebuilt over contentView for each response; id() selects a child, and the image() or text()
     * call after it sets that child.
     */
    private AQuery binder;
    private RequestParameters requestParameters;
    /**
     * Template type from the ad source: 1 large image, 2 three images, 3 left image, 4 right
     * image; any other value inflates nothing.
     */
    private int layoutType;
    /**
     * Adapters that passed the floor check, in response order; this list is the payload of the
     * "loaded" event.
     */
    private List<AdView> adViews = new ArrayList<AdView>();

    /**
     * Fills the logo and brand views that all four templates share. The false and true arguments
     * to AQuery's image() are its memory-cache and file-cache flags, so logos are kept in the file
     * cache only.
     */
    private void bindLogos(NativeResponse nrAd) {
        binder.id(R.id.baidulogo);
        binder.image(nrAd.getBaiduLogoUrl(), false, true);
        binder.id(R.id.adlogo);
        binder.image(nrAd.getAdLogoUrl(), false, true);
        binder.id(R.id.brandname);
        binder.text(nrAd.getBrandName());
    }

    /**
     * Reads the slot id and template type from the ad source and inflates the matching template,
     * replacing rootView and contentView. For a type outside 1 to 4 both fields keep their
     * previous values, which are null on the first call.
     */
    private void initLayout() {
        slotId = adSource.getSlotId();
        layoutType = adSource.getTemplateType();
        if (layoutType == 1) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_large_icon_ad, R.id.large_outer_view); //百度大图模板
        } else if (layoutType == 2) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_unified_ad, R.id.baidu_root); //百度三图模板
        } else if (layoutType == 3) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_left_icon_ad, R.id.left_outer_view); //百度左图右文模板
        } else if (layoutType == 4) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_right_icon_ad, R.id.right_outer_view); //百度右图左文模板
        }
    }

    @Override
    protected EventActions getLoaderConfig() {
        return AdActions.BASE.copy().add(AdActions.FEED_LIST);
    }

    /**
     * This first initLayout is what makes contentView non-null, so addResponses does not return
     * early. Only exceptions thrown before loadFeedAd returns are wrapped here in AdSdkException
     * code 22; failures reported later by the SDK arrive as events.
     */
    @Override
    protected void loadAd(AdResponse context, AdListeneable adListener, AdRequestOptions param) throws AdSdkException {
        try {
            initLayout();
            requestFeedAd(context);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdSdkException(22, e);
        }
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    /**
     * Builds the request and initializes the Baidu SDK when BaiduInitHelper says it is needed. It
     * then creates a manager for the placement id, applies the source's app id and starts the
     * asynchronous feed load; every outcome comes back through the listener below, which
     * dispatches events against the same AdResponse.
     */
    private void requestFeedAd(final AdResponse context) {
        final Activity activity = context.getAdRequest().getActivity();
        requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        if( BaiduInitHelper.shouldInit(context) ) BaiduInitHelper.init(activity, context);
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, adSource.getPlacementId());
        BaiduSdkHelper.applyAppId(activity,adSource.getAppId(),baiduNativeManager);
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener()
        {
            // No fill and native failure are reported the same way: an AdError with code 80000
            // whose message carries the SDK code and text, e.g. code 40 with message "x" gives
            // "err=40,x".
            @Override
            public void onNoAd(int nativeErrorCode, String msg)
            {
                Logger.d(TAG, "handleErrror enter , nativeErrorCode " + nativeErrorCode + " , msg = " + msg);
                AdError error = new AdError(80000, String.format("err=%s,%s", nativeErrorCode, msg));
                EventScheduler.dispatch(Event.obtain("error", context, error));
            }

            @Override
            public void onNativeFail(int nativeErrorCode, String msg)
            {
                Logger.d(TAG, "handleErrror enter , nativeErrorCode " + nativeErrorCode + " , msg = " + msg);
                AdError error = new AdError(80000, String.format("err=%s,%s", nativeErrorCode, msg));
                EventScheduler.dispatch(Event.obtain("error", context, error));
            }

            // responseCount counts every response returned, including ones later dropped under the
            // floor. For example, three responses with one below the floor give a "loaded" event
            // with responseCount 3 and two adapters.
            @Override
            public void onNativeLoad(List<NativeResponse> list)
            {
                final int responseCount = list != null? list.size() : 0;
                if (list == null || list.isEmpty())
                {
                    // A null or empty list ends the load with code 80000 before any view is
                    // inflated.
                    EventScheduler.dispatch(Event.obtain("error", context, new AdError(80000, "数据为空")));
                    return;
                }
                addResponses(list);
                // If every response is below the floor, the load ends in the error event alone.
                if (adViews.size() == 0)
                {
                    EventScheduler.dispatch(Event.obtain("error", context, new AdError(190000, "价格低于设置的底价!")));
                    return;
                }
                EventScheduler.dispatch(Event.obtain("loaded", context.withResponseCount(responseCount), adViews));
            }

            // Video download and landing-page close callbacks are ignored.
            @Override
            public void onVideoDownloadFailed()
            {
            }

            @Override
            public void onVideoDownloadSuccess()
            {
            }

            @Override
            public void onLpClosed()
            {
            }
        });
    }

    /**
     * Walks responses in order. A null contentView means loadAd's initLayout matched no template;
     * then nothing is added, and the load ends in the floor error event with code 190000.
     */
    private void addResponses(List<NativeResponse> nrAds) {
        if (contentView == null) return;
        // The floor check uses this response's ECPM with adContext before anything is inflated, so
        // a skipped response costs no layout work.
        for (NativeResponse nrAd : nrAds)
        { 
            // 跳过低于底价的广告
            if(NativeAdUtils.isBelowFloor(adContext, NativeAdUtils.getEcpm(nrAd)))
                continue;
            // Each response gets its own inflated template, and a binder over its contentView.
            initLayout();
            binder = new AQuery(contentView);
            addResponseView(nrAd);
        }
    }
    /**
     * Creates the adapter and adds it to adViews. For NORMAL material only, it binds the template
     * picked by layoutType and collects the clickable children; other material types get an
     * adapter with an empty click list. Binding assumes binder and contentView belong to the
     * template just inflated for this response.
     */
    private void addResponseView(NativeResponse nrAd) {
        // Every adapter gets the rootView of its own template as its view.
        NativeResponseAdapter adView = new NativeResponseAdapter(rootView, adContext, nrAd);
        List<View> clickViews = new ArrayList<View>();
        adViews.add(adView);
        if (nrAd.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            clickViews.add(contentView);

            if (layoutType == 1) {
                binder.id(R.id.large_main_image);
                binder.visible();
                binder.image(nrAd.getImageUrl(), false, true); //图片URL
                binder.id(R.id.large_title);
                binder.visible();
                binder.text(nrAd.getTitle()); //广告标题
                bindLogos(nrAd);
                clickViews.add(contentView.findViewById(R.id.large_main_image));
                clickViews.add(contentView.findViewById(R.id.large_title));
            }
            // Reads the first three multi-picture URLs, in order, into the three image slots.
            if (layoutType == 2) {
                binder.id(R.id.baidu_img_1);
                binder.visible();
                binder.image(nrAd.getMultiPicUrls().get(0), false, true);
                binder.id(R.id.baidu_img_2);
                binder.visible();
                binder.image(nrAd.getMultiPicUrls().get(1), false, true);
                binder.id(R.id.baidu_img_3);
                binder.visible();
                binder.image(nrAd.getMultiPicUrls().get(2), false, true);
                binder.id(R.id.baidu_native_3img_desc);
                binder.visible();
                binder.text(nrAd.getTitle());
                bindLogos(nrAd);
                clickViews.add(contentView.findViewById(R.id.baidu_img_1));
                clickViews.add(contentView.findViewById(R.id.baidu_img_2));
                clickViews.add(contentView.findViewById(R.id.baidu_img_3));
                clickViews.add(contentView.findViewById(R.id.baidu_native_3img_desc));
            }
            // The left and right templates take their image from the first multi-picture URL, not
            // getImageUrl(), and bind both title and description.
            if (layoutType == 3) {
                binder.id(R.id.left_main_image);
                binder.visible();
                binder.image(nrAd.getMultiPicUrls().get(0), false, true);
                binder.id(R.id.left_title);
                binder.visible();
                binder.text(nrAd.getTitle());
                binder.id(R.id.left_desc);
                binder.visible();
                binder.text(nrAd.getDesc());
                bindLogos(nrAd);
                clickViews.add(contentView.findViewById(R.id.left_main_image));
                clickViews.add(contentView.findViewById(R.id.left_title));
                clickViews.add(contentView.findViewById(R.id.left_desc));
            }
            if (layoutType == 4) {
                binder.id(R.id.right_main_image);
                binder.visible();
                binder.image(nrAd.getMultiPicUrls().get(0), false, true);
                binder.id(R.id.right_title);
                binder.visible();
                binder.text(nrAd.getTitle());
                binder.id(R.id.right_desc);
                binder.visible();
                binder.text(nrAd.getDesc());
                bindLogos(nrAd);
                clickViews.add(contentView.findViewById(R.id.right_main_image));
                clickViews.add(contentView.findViewById(R.id.right_title));
                clickViews.add(contentView.findViewById(R.id.right_desc));
            }
        }
        // Click views are only handed over here; the adapter registers them with the SDK when its
        // render() runs.
        adView.addClickViews(clickViews); // 手动添加可点击view
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a parent until it is
     * attached; the cast requires every template root to be a LinearLayout.
     */
    private void inflateLayout(int rootLayoutId, int contentWrapperId) {
        LayoutInflater layoutInflater = AdClientContext.getLayoutInflater(adContext.getAdRequest());
        rootView = (LinearLayout) layoutInflater.inflate(rootLayoutId, null);
        contentView = rootView.findViewById(contentWrapperId);
    }
}
