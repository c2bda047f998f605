// Stand-in for the ad SDK's init settings.
package com.tb.mob.config;

public class TbInitConfig {
    public String appId;

    public static class Builder {
        private final TbInitConfig c = new TbInitConfig();

        public Builder appId(String v) { c.appId = v; return this; }
        public Builder directDownload(boolean v) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public TbInitConfig build() { return c; }
    }
}
