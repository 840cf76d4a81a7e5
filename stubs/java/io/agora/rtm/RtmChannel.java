// Stand-in for the Agora RTM SDK (1.x) channel. Only the local user is ever in it; messages sent
// to it are reported sent and reach no one.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String id;

    RtmChannel(RtmClient client, String id) {
        this.client = client;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        client.joinedChannels.put(id, this);
        RtmClient.succeed(callback, null);
    }

    public void leave(ResultCallback<Void> callback) {
        client.joinedChannels.remove(id);
        RtmClient.succeed(callback, null);
    }

    public void release() {
        client.joinedChannels.remove(id);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        if (client.joinedChannels.get(id) == this && client.userId != null) {
            members.add(new RtmChannelMember(client.userId, id));
        }
        RtmClient.succeed(callback, members);
    }

    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
    }
}
