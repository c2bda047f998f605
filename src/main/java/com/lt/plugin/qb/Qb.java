/*
 * Bridges a third-party ad SDK (TbManager) to the plugin's page-facing actions. The application
 * init first starts the device-identifier helper and the ad SDK; after that the page can request a
 * splash, rewarded video, interstitial, banner or short video. Each action method maps its JSON to
 * a params object, starts an SDK load, and answers the callback at once with 0, or with 1 on bad
 * params. Later outcomes reach the page only through fireEvent calls grouped by ad kind. The
 * sdkInitialized flag gates the splash, and bannerViewId ties together the single banner view used
 * by banner, showBanner and the banner listener.
 */
package com.lt.plugin.qb;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.EventPluginBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.ISplashPlugin;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.Utils;
import com.lt.plugin.qb.params.BannerParams;
import com.lt.plugin.qb.params.InteractionParams;
import com.lt.plugin.qb.params.RewardVideoParams;
import com.tb.mob.TbManager;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.utils.RequestPermission;

import org.json.JSONObject;

public class Qb extends EventPluginBase implements IPluginApplicationInit, ISplashPlugin {
    @Override
    public void initApplication(Application context) {
        // The app id is read from a string resource, so it is fixed per build and is not passed in
        // by the page.
        String appId = context.getString(R.string.p_qb_appid);

        // The identifier helper is started with an empty listener, so its support flag and
        // supplier are ignored.
        MdidSdkHelper.InitSdk(
                context,
                true,
                new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier idSupplier) {

                    }
                }
        );

        // The init result arrives through the listener: success does nothing, and failure is only
        // logged under the tag YM/qb.
        TbManager.init(context,
                new TbInitConfig.Builder()
                        .appId(appId)
                        .directDownload(false)      //是否直接启动下载dialog
                        .supportMultiProcess(false)   //是否支持多进程初始化
                        .build(),
                new TbManager.IsInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(String s) {
                        Log.e("YM/qb", "IsInitListener.onFail " + s);
                    }
                });
        // Set as soon as init has been called rather than inside onSuccess, so showSplash depends
        // only on init having been attempted.
        this.sdkInitialized = true;
    }

    /**
     * Asks the SDK helper to request any permissions it needs, then reports 0 right away; no grant
     * or denial result is passed back to the caller.
     */
    public void requestPermissionIfNecessary(JSONObject action, ActivityBase activityBase, PluginCallback callback) {
        RequestPermission.RequestPermissionIfNecessary(activityBase);
        PluginHelper.invokeCallback(0, "", callback);
    }

    /**
     * Written only by initApplication and read by showSplash; it stays false until the application
     * init has run.
     */
    private boolean sdkInitialized = false;

    /**
     * Returns false when the SDK was not initialised or the splash code id resource is empty;
     * otherwise it starts SplashActivity with that id and returns true.
     */
    @Override
    public boolean showSplash(ActivityBase activityBase) {
        if (!this.sdkInitialized) {
            return false;
        }
        String splashUid = activityBase.getString(R.string.p_qb_splash_uid);
        if (TextUtils.isEmpty(splashUid)) {
            return false;
        }
        // The bottom flag comes from a boolean resource, and SplashActivity receives splashUid as
        // the uid in fetchSplash.
        SplashActivityBase.show(
                activityBase,
                SplashActivity.class,
                activityBase.getResources().getBoolean(R.bool.p_qb_bottom),
                5000,
                splashUid
        );
        return true;
    }

    /**
     * Code 1 means the JSON could not be mapped to RewardVideoParams. Code 0 only means the load
     * was started; caching, reward verification, close and failure arrive later as RewardVideo
     * events.
     */
    public void rewardVideo(JSONObject json, ActivityBase activityBase, PluginCallback callback) {
        RewardVideoParams params = Utils.fromJson(json.toString(), RewardVideoParams.class);
        if (params == null) {
            PluginHelper.invokeCallback(1, "invalid params", callback);
            return;
        }
        // Orientation 0 selects vertical playback and any other value selects horizontal, so 1 and
        // -1 both give horizontal. playNow makes the video play as soon as it has loaded.
        TbManager.loadRewardVideo(new TbRewardVideoConfig.Builder()
                        .codeId(params.codeId)   //激励视频代码位id
                        .userId(params.userId)   //用户id
                        .channelNum(params.channelNum)    //渠道号
                        .channelVersion(params.channelVersion) //发布版本号
                        .callExtraData(params.extraData)
                        .orientation(params.orientation == 0 ? TbManager.Orientation.VIDEO_VERTICAL : TbManager.Orientation.VIDEO_HORIZONTAL) //视频播放方向
                        .playNow(true)     //加载完毕后是否直接播放
                        .build()
                , activityBase, new TbManager.RewardVideoLoadListener() {
                    @Override
                    public void onRewardVideoCached(RewardPosition rewardPosition) {
                        fireEvent("RewardVideo", "onRewardVideoCached", "");
                    }

                    @Override
                    public void onClose() {
                        fireEvent("RewardVideo", "onClose", "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        fireEvent("RewardVideo", "onSkippedVideo", "");
                    }

                    @Override
                    public void onRewardVerify() {
                        fireEvent("RewardVideo", "onRewardVerify", "");
                    }

                    @Override
                    public void onFail(String s) {
                        fireEvent("RewardVideo", "onFail", s);
                    }

                    @Override
                    public void onClick() {
                        fireEvent("RewardVideo", "onClick", "");
                    }

                    @Override
                    public void getSDKID(Integer integer, String s) {
                        // The SDK id and name are joined as number:text; for example, 3 and "x"
                        // become "3:x".
                        fireEvent("RewardVideo", "getSDKID", integer + ":" + s);
                    }

                    @Override
                    public void onExposure(String msg) {
                        fireEvent("RewardVideo", "onExposure", msg);
                    }

                });
        PluginHelper.invokeCallback(0, "", callback);
    }

    /**
     * Follows the same flow as rewardVideo for an interstitial: map the params, start the load,
     * answer 0 at once, and report clicks, exposure, video state and failure as Interaction
     * events.
     */
    public void interaction(JSONObject json, ActivityBase activityBase, PluginCallback callback) {
        InteractionParams params = Utils.fromJson(json.toString(), InteractionParams.class);
        if (params == null) {
            PluginHelper.invokeCallback(1, "invalid params", callback);
            return;
        }
        TbManager.loadInteraction(new TbInteractionConfig.Builder()
                        .codeId(params.codeId)
                        .channelNum(params.channelNum)    //渠道号
                        .channelVersion(params.channelVersion) //发布版本号
                        .viewWidth(params.viewWidth)
                        .build()
                , activityBase, new TbManager.InteractionLoadListener() {
                    @Override
                    public void onClicked() {
                        fireEvent("Interaction", "onClicked", "");
                    }

                    @Override
                    public void onDismiss() {
                        fireEvent("Interaction", "onDismiss", "");
                    }

                    @Override
                    public void onVideoReady() {
                        fireEvent("Interaction", "onVideoReady", "");
                    }

                    @Override
                    public void onVideoComplete() {
                        fireEvent("Interaction", "onVideoComplete", "");
                    }

                    @Override
                    public void onFail(String s) {
                        fireEvent("Interaction", "onFail", s);
                    }

                    @Override
                    public void onExposure() {
                        fireEvent("Interaction", "onExposure", "");
                    }

                    @Override
                    public void getSDKID(Integer i, String s) {
                        fireEvent("Interaction", "getSDKID", i + ":" + s);
                    }
                }
        );
        PluginHelper.invokeCallback(0, "", callback);
    }

    /**
     * Id of the single banner frame. It is generated on the first banner call and reused, so later
     * calls and the listener find the same view; -1 means it is not yet assigned.
     */
    private int bannerViewId = -1;

    public void banner(JSONObject json, ActivityBase activityBase, PluginCallback callback) {
        final BannerParams params = Utils.fromJson(json.toString(), BannerParams.class);
        if (params == null) {
            PluginHelper.invokeCallback(1, "invalid params", callback);
            return;
        }
        // Any bottom key, whatever its value, forces bottom anchoring. For example,
        // {"top":10,"bottom":20} ends up at the bottom with a 20dp margin.
        if (json.has("bottom")) {
            params.top = -1;
        }
        // The id is generated before the remove branch, so removal and showBanner look up the same
        // id.
        if (this.bannerViewId < 0) {
            this.bannerViewId = PluginHelper.generateViewId();
        }
        // On removal, onDismiss fires only when a banner frame was actually in the container, but
        // the callback gets 0 either way.
        if (params.remove) {
            ViewGroup container = activityBase.getWebViewContainer();
            if (container != null) {
                View v = container.findViewById(this.bannerViewId);
                if (v != null) {
                    container.removeView(v);
                    fireEvent("Banner", "onDismiss", "");
                }
            }
            PluginHelper.invokeCallback(0, "", callback);
        } else {
            this.showBanner(activityBase, params, callback);
        }
    }

    /**
     * Reuses the existing banner frame when one is found and detaches it so it can be re-added
     * with new layout params; otherwise it inflates a fresh wrap-content frame.
     */
    private void showBanner(final ActivityBase activityBase, final BannerParams params, PluginCallback callback) {
        final ViewGroup container = activityBase.getWebViewContainer();
        if (container == null) {
            PluginHelper.invokeCallback(1, "no web view container", callback);
            return;
        }
        FrameLayout.LayoutParams bannerLayout;
        FrameLayout bannerView = container.findViewById(this.bannerViewId);
        if (bannerView == null) {
            bannerView = (FrameLayout) View.inflate(activityBase, R.layout.plg_general_native, null);
            bannerView.setId(this.bannerViewId);
            bannerLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerLayout.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // The frame is detached here and re-attached only in onExposure, so a reload that
            // fails leaves no banner on screen.
            container.removeView(bannerView);
            bannerLayout = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        }
        // Margins are in dp. A negative top anchors the banner to the bottom, and a negative
        // bottom is clamped to 0. For example, top=-1 and bottom=-5 give gravity BOTTOM with a
        // bottom margin of 0. Either way the banner is centred horizontally.
        if (params.top >= 0) {
            bannerLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            bannerLayout.topMargin = Utils.dpToPx(activityBase, params.top);
            bannerLayout.bottomMargin = 0;
        } else {
            bannerLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerLayout.bottomMargin = Utils.dpToPx(activityBase, Math.max(params.bottom, 0));
        }
        // Runs after both branches, so a bottom-anchored banner always gets a top margin of 0, and
        // a top-anchored one gets top converted from dp to pixels.
        bannerLayout.topMargin = Utils.dpToPx(activityBase, Math.max(params.top, 0));
        final ViewGroup viewGroup = bannerView;
        final FrameLayout.LayoutParams layoutParams = bannerLayout;

        // The SDK renders into bannerView while it is still detached; the frame joins the
        // container only in onExposure.
        TbManager.loadBanner(new TbBannerConfig.Builder()
                        .codeId(params.codeId)
                        .channelNum(params.channelNum)    //渠道号
                        .channelVersion(params.channelVersion) //发布版本号
                        .viewWidth(params.viewWidth)
                        .container(bannerView)
                        .build()
                , activityBase, new TbManager.BannerLoadListener() {
                    @Override
                    public void onDismiss() {
                        // Removes the frame when the SDK dismisses the banner, so the next
                        // showBanner finds no frame and inflates a new one.
                        container.removeView(viewGroup);
                        fireEvent("Banner", "onDismiss", "");
                    }

                    @Override
                    public void onClicked() {
                        fireEvent("Banner", "onClicked", "");
                    }

                    @Override
                    public void onExposure() {
                        // This check stops a repeated exposure from adding the same frame twice,
                        // which would throw because the frame already has a parent.
                        if (container.findViewById(bannerViewId) == null) {
                            container.addView(viewGroup, layoutParams);
                        }
                        fireEvent("Banner", "onExposure", "");
                    }

                    @Override
                    public void onFail(String s) {
                        fireEvent("Banner", "onFail", s);
                    }
                }
        );
        // Code 0 only means the load started; display, clicks and failure arrive as Banner events.
        PluginHelper.invokeCallback(0, "", callback);
    }

    /**
     * Passes the whole action JSON through the k_extra extra. ShortVideoActivity maps it to
     * InteractionParams, so codeId, channelNum and channelVersion use the same keys as
     * interstitials.
     */
    public void shortVideo(JSONObject json, ActivityBase activityBase, PluginCallback callback) {
        Intent intent = new Intent(activityBase, ShortVideoActivity.class);
        intent.putExtra("k_extra", json.toString());
        activityBase.startActivity(intent);
        PluginHelper.invokeCallback(0, "", callback);
    }
}
