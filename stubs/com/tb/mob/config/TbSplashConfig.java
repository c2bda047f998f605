// Stand-in for the ad SDK's splash load settings.
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbSplashConfig {
    public String codeId;
    public ViewGroup container;

    public static class Builder {
        private final TbSplashConfig c = new TbSplashConfig();

        public Builder codeId(String v) { c.codeId = v; return this; }
        public Builder container(ViewGroup v) { c.container = v; return this; }
        public TbSplashConfig build() { return c; }
    }
}
