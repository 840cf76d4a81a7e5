// Stand-in for the Agora RTM SDK (1.x) channel. There is no RTM server: the channels joined under
// the same id within this process are each other's members (a second client stands for another
// device; a client is a member once, by its latest instance of the channel), and a message sent
// to the channel reaches the listeners of the others, as does a member's joining or leaving; the
// member count (RtmClient.getChannelMemberCount) is the number of logged-in clients in the
// process that joined the channel. The backend stand-in sends the server's channel notices
// through sendFromServer.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    /** channel id -> the channels joined under it, in this process */
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    static {
        // where the backend stand-in, which may run in another class loader than the app, finds the RTM server's sender
        System.getProperties().put("duochat.rtmServer", new java.util.function.Consumer<String[]>() {
            @Override
            public void accept(String[] notice) {
                sendFromServer(notice[0], notice[1], notice[2]);
            }
        });
    }

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        // a client is in a channel once: a second instance of the same id takes the first one's place
        RtmChannel before = client.joinedChannels.put(id, this);
        synchronized (JOINED) {
            List<RtmChannel> all = JOINED.computeIfAbsent(id, k -> new ArrayList<>());
            all.remove(before);
            if (!all.contains(this)) {
                all.add(this);
            }
        }
        if (before == null) {
            tellOthers(true);
        }
        RtmClient.succeed(callback, null);
    }

    public void leave(ResultCallback<Void> callback) {
        release();
        RtmClient.succeed(callback, null);
    }

    public void release() {
        if (client.joinedChannels.get(id) == this) {
            tellOthers(false);
        }
        client.joinedChannels.remove(id, this);
        synchronized (JOINED) {
            List<RtmChannel> all = JOINED.get(id);
            if (all != null) {
                all.remove(this);
            }
        }
    }

    /** How many logged-in clients in this process joined the channel. */
    static int memberCount(String channelId) {
        synchronized (JOINED) {
            java.util.Set<RtmClient> clients = new java.util.HashSet<>();
            for (RtmChannel c : JOINED.getOrDefault(channelId, new ArrayList<>())) {
                if (c.client.userId != null) {
                    clients.add(c.client);
                }
            }
            return clients.size();
        }
    }

    /** The channels joined under this id, this one first if joined. */
    private List<RtmChannel> joined() {
        synchronized (JOINED) {
            List<RtmChannel> all = new ArrayList<>();
            if (client.joinedChannels.get(id) == this) {
                all.add(this);
            }
            for (RtmChannel c : JOINED.getOrDefault(id, new ArrayList<>())) {
                if (c != this && c.client.userId != null) {
                    all.add(c);
                }
            }
            return all;
        }
    }

    /** The other members' listeners hear that this client joined or left the channel. */
    private void tellOthers(final boolean joined) {
        if (client.userId == null) {
            return;
        }
        final RtmChannelMember member = new RtmChannelMember(client.userId, id);
        for (final RtmChannel c : joined()) {
            if (c != this && c.listener != null) {
                RtmClient.post(new Runnable() {
                    @Override
                    public void run() {
                        if (joined) {
                            c.listener.onMemberJoined(member);
                        } else {
                            c.listener.onMemberLeft(member);
                        }
                    }
                });
            }
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        for (RtmChannel c : joined()) {
            if (c.client.userId != null) {
                members.add(new RtmChannelMember(c.client.userId, id));
            }
        }
        RtmClient.succeed(callback, members);
    }

    public void sendMessage(final RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        final RtmChannelMember from = new RtmChannelMember(client.userId, id);
        for (final RtmChannel c : joined()) {
            if (c != this && c.listener != null) {
                RtmClient.post(new Runnable() {
                    @Override
                    public void run() {
                        // a channel left meanwhile hears nothing more, as with the RTM server
                        if (c.client.joinedChannels.get(c.id) == c) {
                            c.listener.onMessageReceived(message, from);
                        }
                    }
                });
            }
        }
        RtmClient.succeed(callback, null);
    }

    /** A message that the backend (stubs/server) sends to a channel, as the RTM server does: every member hears it. */
    public static void sendFromServer(String channelId, String senderId, String text) {
        final RtmMessage message = new RtmMessage(text);
        final RtmChannelMember from = new RtmChannelMember(senderId, channelId);
        List<RtmChannel> all;
        synchronized (JOINED) {
            all = new ArrayList<>(JOINED.getOrDefault(channelId, new ArrayList<>()));
        }
        for (final RtmChannel c : all) {
            if (c.listener != null && c.client.userId != null) {
                RtmClient.post(new Runnable() {
                    @Override
                    public void run() {
                        // a channel left meanwhile hears nothing more, as with the RTM server
                        if (c.client.joinedChannels.get(c.id) == c) {
                            c.listener.onMessageReceived(message, from);
                        }
                    }
                });
            }
        }
    }
}
