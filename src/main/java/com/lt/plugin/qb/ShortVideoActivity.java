/*
 * Full-screen screen that hosts the SDK's short-video content page. On creation it reads codeId
 * and the channel values from the k_extra JSON and asks TbVideoManager for the page. It then
 * places the supplied fragment into the container view and forwards playback callbacks to the
 * registered plugin as ShortVideo events.
 */
package com.lt.plugin.qb;

import android.os.Bundle;

import com.kwad.sdk.api.KsContentPage;
import com.lt.plugin.EventPluginBase;
import com.lt.plugin.GeneralFullscreenActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.Utils;
import com.lt.plugin.qb.params.InteractionParams;
import com.tb.mob.TbVideoManager;
import com.tb.mob.bean.VideoTypeEnum;

public class ShortVideoActivity extends GeneralFullscreenActivityBase implements TbVideoManager.IReplaceListener {
    private EventPluginBase event;
    private static final String E_Event = "ShortVideo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IPluginApplicationInit plugin = PluginHelper.getPlugin();
        // Events are sent only when the registered plugin is an EventPluginBase; otherwise every
        // callback below is dropped.
        this.event = plugin instanceof EventPluginBase ? (EventPluginBase) plugin : null;
        InteractionParams params = Utils.fromJson(this.getIntent().getStringExtra("k_extra"), InteractionParams.class);
        if (params != null) {
            // If the extras cannot be mapped, nothing is requested and the screen stays empty.
            // This activity is also the listener, so getContentPage and the playback callbacks
            // land here.
            TbVideoManager.replaceFrameLayout4Video(this, params.codeId, params.channelNum, params.channelVersion, this);
        }
    }

    @Override
    public void getContentPage(KsContentPage contentPage) {
        // commitAllowingStateLoss lets the fragment swap go ahead even after the activity's state
        // has been saved, where commit would throw.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, contentPage.getFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean inX(int i, boolean b) {
        // Answers false for any input.
        return false;
    }

    @Override
    public void onFail(String msg) {
        if (this.event != null) {
            this.event.fireEvent(E_Event, "onFail", msg);
        }
    }

    @Override
    public void onPageLeave(VideoTypeEnum videoTypeEnum) {
        if (this.event != null) {
            // The enum is turned into text by string concatenation, so the event data is its
            // toString form, or "null" for a null value.
            this.event.fireEvent(E_Event, "onPageLeave", "" + videoTypeEnum);
        }
    }

    @Override
    public void onVideoPlayCompleted(VideoTypeEnum videoTypeEnum) {
        if (this.event != null) {
            this.event.fireEvent(E_Event, "onVideoPlayCompleted", "" + videoTypeEnum);
        }
    }

    @Override
    public void onVideoPlayPaused(VideoTypeEnum videoTypeEnum) {
        if (this.event != null) {
            this.event.fireEvent(E_Event, "onVideoPlayPaused", "" + videoTypeEnum);
        }
    }

    @Override
    public void onVideoPlayResume(VideoTypeEnum videoTypeEnum) {
        if (this.event != null) {
            this.event.fireEvent(E_Event, "onVideoPlayResume", "" + videoTypeEnum);
        }
    }

    @Override
    public void onVideoPlayStart(VideoTypeEnum videoTypeEnum) {
        if (this.event != null) {
            this.event.fireEvent(E_Event, "onVideoPlayStart", "" + videoTypeEnum);
        }
    }
}
