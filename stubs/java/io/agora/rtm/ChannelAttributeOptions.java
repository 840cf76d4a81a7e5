// Stand-in for the Agora RTM SDK (1.x) channel attribute options.
package io.agora.rtm;

public class ChannelAttributeOptions {
    private boolean enableNotificationToChannelMembers;

    public void setEnableNotificationToChannelMembers(boolean enable) {
        enableNotificationToChannelMembers = enable;
    }
}
