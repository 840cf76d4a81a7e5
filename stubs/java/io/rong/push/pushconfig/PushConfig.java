// Stand-in for the IM SDK's push channel config (io.rong.push.pushconfig.PushConfig): which vendor
// channels the app enables, with their keys. Kept only: push does not reach this device.
package io.rong.push.pushconfig;

public class PushConfig {
    private final Builder builder;

    private PushConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String oppoAppKey;
        private String oppoAppSecret;
        private String miAppId;
        private String miAppKey;
        private boolean hwEnabled;
        private boolean vivoEnabled;
        private boolean fcmEnabled;

        public Builder enableOppoPush(String appKey, String appSecret) {
            oppoAppKey = appKey;
            oppoAppSecret = appSecret;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            miAppId = appId;
            miAppKey = appKey;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            hwEnabled = enable;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            vivoEnabled = enable;
            return this;
        }

        public Builder enableFCM(boolean enable) {
            fcmEnabled = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
