// Stand-in for the crash-monitoring SDK's MonitorCrash (com.apm.insight), which no registry
// serves. init keeps the config; nothing is monitored or reported.
package com.apm.insight;

import android.content.Context;

public final class MonitorCrash {

    private static Config sConfig;

    private MonitorCrash() {
    }

    public static void init(Context context, Config config) {
        sConfig = config;
    }

    public static final class Config {

        private final String appId;
        private final String token;
        private final int versionCode;
        private final String versionName;
        private final String channel;
        private final IDynamicParams dynamicParams;

        private Config(Builder builder) {
            this.appId = builder.appId;
            this.token = builder.token;
            this.versionCode = builder.versionCode;
            this.versionName = builder.versionName;
            this.channel = builder.channel;
            this.dynamicParams = builder.dynamicParams;
        }

        public static Builder app(String appId) {
            Builder builder = new Builder();
            builder.appId = appId;
            return builder;
        }

        public interface IDynamicParams {
            String getUserId();

            String getDid();
        }

        public static final class Builder {
            private String appId;
            private String token;
            private int versionCode;
            private String versionName;
            private String channel;
            private IDynamicParams dynamicParams;

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            public Builder versionCode(int versionCode) {
                this.versionCode = versionCode;
                return this;
            }

            public Builder versionName(String versionName) {
                this.versionName = versionName;
                return this;
            }

            public Builder channel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder dynamicParams(IDynamicParams dynamicParams) {
                this.dynamicParams = dynamicParams;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
