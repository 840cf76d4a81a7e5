// Stand-in for the IM SDK's push client (io.rong.push.RongPushClient). Push is an outside service
// that does not reach this device: the config is kept, no notification is ever shown, and there is
// no HMS Core to update.
package io.rong.push;

import android.content.Context;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static void clearAllNotifications(Context context) {
    }

    /** A tapped notification's id is reported to the push service: nothing to report to here. */
    public static void recordNotificationEvent(String id) {
    }

    public static void resolveHMSCoreUpdate(Context context) {
    }

    /** The conversation types that a push notification names. */
    public enum ConversationType {
        NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /** The type's number, the same as Conversation.ConversationType's. */
        public int getValue() {
            return ordinal();
        }
    }
}
