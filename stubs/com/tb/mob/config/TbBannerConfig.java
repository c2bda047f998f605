// Stand-in for the ad SDK's banner load settings.
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbBannerConfig {
    public String codeId;
    public int viewWidth;
    public ViewGroup container;

    public static class Builder {
        private final TbBannerConfig c = new TbBannerConfig();

        public Builder codeId(String v) { c.codeId = v; return this; }
        public Builder channelNum(String v) { return this; }
        public Builder channelVersion(String v) { return this; }
        public Builder viewWidth(int v) { c.viewWidth = v; return this; }
        public Builder container(ViewGroup v) { c.container = v; return this; }
        public TbBannerConfig build() { return c; }
    }
}
