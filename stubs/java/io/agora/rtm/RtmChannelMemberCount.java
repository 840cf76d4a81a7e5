// Stand-in for the Agora RTM SDK (1.x) member count of one channel.
package io.agora.rtm;

public class RtmChannelMemberCount {
    private final String channelId;
    private final int memberCount;

    RtmChannelMemberCount(String channelId, int memberCount) {
        this.channelId = channelId;
        this.memberCount = memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
