// Stand-in for the IM SDK's per-message push settings (io.rong.imlib.model.MessagePushConfig):
// the title, content and data of the push notification the receiver would get. Kept with the
// message; push does not reach another device here.
package io.rong.imlib.model;

public class MessagePushConfig {
    private final String pushTitle;
    private final String pushContent;
    private final String pushData;
    private final AndroidConfig androidConfig;

    private MessagePushConfig(Builder builder) {
        pushTitle = builder.pushTitle;
        pushContent = builder.pushContent;
        pushData = builder.pushData;
        androidConfig = builder.androidConfig;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public AndroidConfig getAndroidConfig() {
        return androidConfig;
    }

    public static class Builder {
        private String pushTitle;
        private String pushContent;
        private String pushData;
        private AndroidConfig androidConfig;

        public Builder setPushTitle(String pushTitle) {
            this.pushTitle = pushTitle;
            return this;
        }

        public Builder setPushContent(String pushContent) {
            this.pushContent = pushContent;
            return this;
        }

        public Builder setPushData(String pushData) {
            this.pushData = pushData;
            return this;
        }

        public Builder setAndroidConfig(AndroidConfig androidConfig) {
            this.androidConfig = androidConfig;
            return this;
        }

        public MessagePushConfig build() {
            return new MessagePushConfig(this);
        }
    }
}
