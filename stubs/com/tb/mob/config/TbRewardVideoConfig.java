// Stand-in for the ad SDK's reward video load settings.
package com.tb.mob.config;

import com.tb.mob.TbManager;

public class TbRewardVideoConfig {
    public String codeId;
    public TbManager.Orientation orientation;
    public boolean playNow;

    public static class Builder {
        private final TbRewardVideoConfig c = new TbRewardVideoConfig();

        public Builder codeId(String v) { c.codeId = v; return this; }
        public Builder userId(String v) { return this; }
        public Builder channelNum(String v) { return this; }
        public Builder channelVersion(String v) { return this; }
        public Builder callExtraData(String v) { return this; }
        public Builder orientation(TbManager.Orientation v) { c.orientation = v; return this; }
        public Builder playNow(boolean v) { c.playNow = v; return this; }
        public TbRewardVideoConfig build() { return c; }
    }
}
