// Stand-in for the IM SDK's Android push settings of a message (io.rong.imlib.model.AndroidConfig):
// notification id and the vendor channels.
package io.rong.imlib.model;

public class AndroidConfig {
    private final String notificationId;
    private final String channelIdOPPO;
    private final String channelIdHW;
    private final String channelIdMi;
    private final String typeVivo;

    private AndroidConfig(Builder builder) {
        notificationId = builder.notificationId;
        channelIdOPPO = builder.channelIdOPPO;
        channelIdHW = builder.channelIdHW;
        channelIdMi = builder.channelIdMi;
        typeVivo = builder.typeVivo;
    }

    /**
     * Only the notification id can be read back here, since the vendor channel ids and the vivo
     * type have no getters, whereas the SDK's AndroidConfig has a getter for each.
     */
    public String getNotificationId() {
        return notificationId;
    }

    public static class Builder {
        private String notificationId;
        private String channelIdOPPO;
        private String channelIdHW;
        private String channelIdMi;
        private String typeVivo;

        public Builder setNotificationId(String notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setChannelIdOPPO(String channelId) {
            this.channelIdOPPO = channelId;
            return this;
        }

        public Builder setChannelIdHW(String channelId) {
            this.channelIdHW = channelId;
            return this;
        }

        public Builder setChannelIdMi(String channelId) {
            this.channelIdMi = channelId;
            return this;
        }

        public Builder setTypeVivo(String typeVivo) {
            this.typeVivo = typeVivo;
            return this;
        }

        public AndroidConfig build() {
            return new AndroidConfig(this);
        }
    }
}
