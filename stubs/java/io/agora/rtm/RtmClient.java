// Stand-in for the Agora RTM SDK (1.x) client. There is no RTM server here: logging in always
// succeeds, sends are reported sent through their callbacks, and channel attributes are kept per
// channel. The clients logged in within this process are each other's peers: a peer message reaches
// the listener of the client logged in under the peer id (none if that user is not online), and so
// do call invitations (RtmCallManager). Channels joined under one id are each other's members
// (RtmChannel), and a channel's member count is the number of clients in the process that joined it.
// A second client stands for another device. Callbacks arrive on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** user id -> the client logged in under it, in this process */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();

    private final RtmCallManager callManager = new RtmCallManager(this);
    private final RtmClientListener listener;
    private final Map<String, Map<String, String>> channelAttributes = new HashMap<>();
    final Map<String, RtmChannel> joinedChannels = new HashMap<>();
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    public void setLogFile(String path) {
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (ONLINE) {
            ONLINE.remove(this.userId, this);
            ONLINE.put(userId, this);
        }
        this.userId = userId;
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (ONLINE) {
            ONLINE.remove(userId, this);
        }
        userId = null;
        succeed(callback, null);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        succeed(callback, null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    /** The client logged in under the user id, other than this one; null if that user is not online. */
    RtmClient peer(String peerId) {
        synchronized (ONLINE) {
            RtmClient peer = peerId == null ? null : ONLINE.get(peerId);
            return peer == this ? null : peer;
        }
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, final RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        final RtmClient peer = peer(peerId);
        final String from = userId;
        succeed(callback, null);
        if (peer != null && peer.listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    peer.listener.onMessageReceived(message, from);
                }
            });
        }
    }

    public void getChannelMemberCount(List<String> channelIds, ResultCallback<List<RtmChannelMemberCount>> callback) {
        List<RtmChannelMemberCount> counts = new ArrayList<>();
        for (String id : channelIds) {
            counts.add(new RtmChannelMemberCount(id, RtmChannel.memberCount(id)));
        }
        succeed(callback, counts);
    }

    public void setChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                     ChannelAttributeOptions options, ResultCallback<Void> callback) {
        Map<String, String> map = new LinkedHashMap<>();
        for (RtmChannelAttribute attribute : attributes) {
            map.put(attribute.getKey(), attribute.getValue());
        }
        channelAttributes.put(channelId, map);
        succeed(callback, null);
    }

    public void getChannelAttributesByKeys(String channelId, List<String> keys,
                                           ResultCallback<List<RtmChannelAttribute>> callback) {
        List<RtmChannelAttribute> result = new ArrayList<>();
        Map<String, String> map = channelAttributes.get(channelId);
        if (map != null) {
            for (String key : keys) {
                if (map.containsKey(key)) {
                    result.add(new RtmChannelAttribute(key, map.get(key)));
                }
            }
        }
        succeed(callback, result);
    }

    public void clearChannelAttributes(String channelId, ChannelAttributeOptions options,
                                       ResultCallback<Void> callback) {
        channelAttributes.remove(channelId);
        succeed(callback, null);
    }
}
