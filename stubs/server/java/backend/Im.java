package backend;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import backend.Store.Account;

/**
 * The IM server's side: the messages that the server itself sends to an account (the visitor
 * notice, the greetings of today's recommendation, a gift between two people). They go out through the IM stand-in
 * (io.rong.imlib.RongIMClient.sendFromServer), which hands a message to the account connected in
 * this process at once and keeps one to another account for its next connect. The app and its IM
 * stand-in may live in another class loader than this server (Robolectric's sandbox), so the
 * stand-in leaves its sender in the system property duochat.imServer when it loads; before that
 * no account is connected and nothing is sent.
 */
final class Im {

    /** The system account (the app's Constants.SYSTEM_USER) that sends the visitor notices. */
    static final String SYSTEM = "user_58959";
    /** The object names of the message types sent here (the app's RCMsgDefine, the IM's text). */
    static final String VISITOR = "app:VisitMessage";
    static final String GIFT = "app:giftMsg";
    static final String TEXT = "RC:TxtMsg";

    private Im() {
    }

    /** Sends the message (its type's object name and JSON) from the IM user id to the account. */
    @SuppressWarnings("unchecked")
    static void send(Account to, String from, String objectName, JsonObject content) {
        Object sender = System.getProperties().get("duochat.imServer");
        if (sender != null && to != null) {
            ((Consumer<String[]>) sender).accept(new String[] {AccountApi.imId(to), from, objectName, content.toString(),
                    String.valueOf(System.currentTimeMillis())});
        }
    }
}
