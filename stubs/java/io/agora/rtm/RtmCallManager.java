// Stand-in for the Agora RTM SDK (1.x) call invitation manager. An invitation reaches the callee's
// client when one is logged in within this process (see RtmClient); it is then answered, refused or
// cancelled between the two. To a callee who is not online the invitation stays unanswered.
package io.agora.rtm;

public class RtmCallManager {
    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    private static void tell(final RtmCallManager manager, final Event event) {
        RtmClient.post(new Runnable() {
            @Override
            public void run() {
                if (manager.listener != null) {
                    event.to(manager.listener);
                }
            }
        });
    }

    private interface Event {
        void to(RtmCallEventListener listener);
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(final LocalInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
        RtmClient callee = client.peer(invitation.getCalleeId());
        // The SDK ends an invitation to an offline callee with onLocalInvitationFailure; here the
        // caller is told nothing more.
        if (callee == null) {
            return;
        }
        final RemoteInvitation remote = new RemoteInvitation(client.userId, invitation.getChannelId(), invitation.getContent());
        remote.caller = this;
        remote.local = invitation;
        invitation.remote = remote;
        invitation.callee = callee.getRtmCallManager();
        tell(this, l -> l.onLocalInvitationReceivedByPeer(invitation));
        tell(invitation.callee, l -> l.onRemoteInvitationReceived(remote));
    }

    public void cancelLocalInvitation(final LocalInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
        tell(this, l -> l.onLocalInvitationCanceled(invitation));
        if (invitation.callee != null) {
            tell(invitation.callee, l -> l.onRemoteInvitationCanceled(invitation.remote));
        }
    }

    public void acceptRemoteInvitation(final RemoteInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
        tell(this, l -> l.onRemoteInvitationAccepted(invitation));
        if (invitation.caller != null) {
            tell(invitation.caller, l -> l.onLocalInvitationAccepted(invitation.local, invitation.getResponse()));
        }
    }

    public void refuseRemoteInvitation(final RemoteInvitation invitation, ResultCallback<Void> callback) {
        RtmClient.succeed(callback, null);
        tell(this, l -> l.onRemoteInvitationRefused(invitation));
        if (invitation.caller != null) {
            tell(invitation.caller, l -> l.onLocalInvitationRefused(invitation.local, invitation.getResponse()));
        }
    }
}
