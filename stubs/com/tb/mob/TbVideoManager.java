// Stand-in for the ad SDK's short-video manager: hands a content page whose playback it reports.
package com.tb.mob;

import android.app.Activity;

import com.kwad.sdk.api.KsContentPage;
import com.tb.mob.bean.VideoTypeEnum;

public class TbVideoManager {
    public interface IReplaceListener {
        void getContentPage(KsContentPage contentPage);
        boolean inX(int i, boolean b);
        void onFail(String msg);
        void onPageLeave(VideoTypeEnum type);
        void onVideoPlayCompleted(VideoTypeEnum type);
        void onVideoPlayPaused(VideoTypeEnum type);
        void onVideoPlayResume(VideoTypeEnum type);
        void onVideoPlayStart(VideoTypeEnum type);
    }

    public static void replaceFrameLayout4Video(Activity activity, String codeId, String channelNum, String channelVersion, IReplaceListener listener) {
        Ads.post(() -> {
            if (Ads.failed(codeId, listener::onFail)) {
                return;
            }
            VideoTypeEnum t = VideoTypeEnum.CONTENT;
            listener.getContentPage(new KsContentPage("Short video " + codeId, what -> {
                switch (what) {
                    case "start": listener.onVideoPlayStart(t); break;
                    case "pause": listener.onVideoPlayPaused(t); break;
                    case "resume": listener.onVideoPlayResume(t); break;
                    case "complete": listener.onVideoPlayCompleted(t); break;
                    default: listener.onPageLeave(t);
                }
            }));
        }, 0);
    }
}
