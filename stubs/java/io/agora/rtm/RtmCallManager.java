// Stand-in for the Agora RTM SDK (1.x) call invitation manager. Invitations sent, cancelled,
// accepted or refused are reported done through their callbacks; no peer answers.
package io.agora.rtm;

public class RtmCallManager {
    private RtmCallEventListener listener;

    RtmCallManager() {
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
    }

    public void cancelLocalInvitation(final LocalInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
        RtmClient.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocalInvitationCanceled(invitation);
                }
            }
        });
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
    }
}
