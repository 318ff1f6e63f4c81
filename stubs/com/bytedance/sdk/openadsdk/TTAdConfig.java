// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which is not served: a network that never has an ad.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    boolean useTextureView;
    boolean allowShowNotify;
    boolean debug;
    boolean supportMultiProcess;
    String[] needClearTaskReset = new String[0];

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            config.needClearTaskReset = activities;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
