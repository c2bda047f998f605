// Stand-in for the ad SDK's interaction (pop-up) ad load settings.
package com.tb.mob.config;

public class TbInteractionConfig {
    public String codeId;
    public int viewWidth;

    public static class Builder {
        private final TbInteractionConfig c = new TbInteractionConfig();

        public Builder codeId(String v) { c.codeId = v; return this; }
        public Builder channelNum(String v) { return this; }
        public Builder channelVersion(String v) { return this; }
        public Builder viewWidth(int v) { c.viewWidth = v; return this; }
        public TbInteractionConfig build() { return c; }
    }
}
