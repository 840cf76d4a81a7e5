// Stand-in for the Agora RTM SDK (1.x) call invitation from another user. Nobody else is online
// here, so the stand-in client never receives one.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String channelId;
    private final String content;
    private String response;

    RemoteInvitation(String callerId, String channelId, String content) {
        this.callerId = callerId;
        this.channelId = channelId;
        this.content = content;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
