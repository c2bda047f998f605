// Stand-in for the ad SDK: no network; an empty app or code id fails, else a placeholder of the ad shows.
package com.tb.mob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;

public class TbManager {
    public enum Orientation { VIDEO_VERTICAL, VIDEO_HORIZONTAL }

    public interface IsInitListener {
        void onSuccess();
        void onFail(String s);
    }

    public interface RewardVideoLoadListener {
        void onRewardVideoCached(RewardPosition rewardPosition);
        void onClose();
        void onSkippedVideo();
        void onRewardVerify();
        void onFail(String s);
        void onClick();
        void getSDKID(Integer id, String s);
        void onExposure(String msg);
    }

    public interface InteractionLoadListener {
        void onClicked();
        void onDismiss();
        void onVideoReady();
        void onVideoComplete();
        void onFail(String s);
        void onExposure();
        void getSDKID(Integer id, String s);
    }

    public interface BannerLoadListener {
        void onDismiss();
        void onClicked();
        void onExposure();
        void onFail(String s);
    }

    public interface SplashLoadListener {
        void onSkip();
        void onDismiss();
        void onTick(long millisUntilFinished);
        void onFail(String s);
        void onClicked();
        void onExposure();
        void onTimeOver();
    }

    public static void init(Context context, TbInitConfig config, IsInitListener l) {
        Ads.post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                l.onFail("empty app id");
            } else {
                l.onSuccess();
            }
        }, 0);
    }

    /** The reward comes after 5 s; Close before that skips. */
    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener l) {
        Ads.post(() -> {
            if (Ads.failed(config.codeId, l::onFail)) {
                return;
            }
            l.onRewardVideoCached(new RewardPosition());
            l.getSDKID(0, config.codeId);
            if (!config.playNow) {
                return;
            }
            boolean[] ended = {false};
            String text = "Ad video " + config.codeId + (config.orientation == Orientation.VIDEO_VERTICAL ? " vertical" : " horizontal");
            View box = Ads.placeholder(activity, text, -1, -1, l::onClick, "Close", () -> {
                if (!ended[0]) {
                    l.onSkippedVideo();
                }
                l.onClose();
            });
            activity.addContentView(box, new FrameLayout.LayoutParams(-1, -1));
            l.onExposure(config.codeId);
            Ads.post(() -> {
                if (box.getParent() != null) {
                    ended[0] = true;
                    l.onRewardVerify();
                }
            }, 5000);
        }, 0);
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, InteractionLoadListener l) {
        Ads.post(() -> {
            if (!Ads.failed(config.codeId, l::onFail)) {
                l.getSDKID(0, config.codeId);
                int width = Ads.dp(activity, config.viewWidth > 0 ? config.viewWidth : 300);
                View box = Ads.placeholder(activity, "Ad " + config.codeId, width, Ads.dp(activity, 250), l::onClicked, "Close", l::onDismiss);
                activity.addContentView(box, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                l.onExposure();
            }
        }, 0);
    }

    /** Its Close is the SDK's dismiss. */
    public static void loadBanner(TbBannerConfig config, Activity activity, BannerLoadListener l) {
        Ads.post(() -> {
            if (!Ads.failed(config.codeId, l::onFail)) {
                int width = config.viewWidth > 0 ? Ads.dp(activity, config.viewWidth) : -2;
                config.container.removeAllViews();
                config.container.addView(Ads.placeholder(activity, "Ad " + config.codeId, width, Ads.dp(activity, 50), l::onClicked, "Close", l::onDismiss));
                l.onExposure();
            }
        }, 0);
    }

    /** Ticks each second for 5 s, then time over, while the activity is on. */
    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener l) {
        Ads.post(() -> {
            if (Ads.failed(config.codeId, l::onFail)) {
                return;
            }
            config.container.addView(Ads.placeholder(activity, "Ad " + config.codeId, -1, -1, l::onClicked, "Skip", l::onSkip));
            l.onExposure();
            for (long left = 5000; left >= 0; left -= 1000) {
                long t = left;
                Ads.post(() -> {
                    if (!activity.isFinishing()) {
                        if (t > 0) {
                            l.onTick(t);
                        } else {
                            l.onTimeOver();
                        }
                    }
                }, 5000 - t);
            }
        }, 0);
    }
}
