// Stand-in for the Tencent IM SDK (V2) message manager. There is no IM server and no other user
// online: a message sent is stamped with the sender and reported sent through its callback, and
// reaches no one.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    private int nextId = 1;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(new V2TIMCustomElem(data));
    }

    // offlinePushInfo: the app always passes null.
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        message.sender = V2TIMManager.getInstance().getLoginUser();
        message.groupID = groupID;
        V2TIMManager.succeed(callback, message);
        return "msg-" + nextId++;
    }
}
