package backend;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * The RTM server's side of the rooms: the notices that the server itself sends to a room's RTM
 * channel (KTV song changes, a man's application in a video room). They go out through the RTM
 * stand-in (io.agora.rtm.RtmChannel.sendFromServer), which hands them to every member of the
 * channel in this process. The app and its RTM stand-in may live in another class loader than
 * this server (Robolectric's sandbox), so the stand-in leaves its sender in the system property
 * duochat.rtmServer when it loads; before that no channel has members.
 */
final class Rtm {

    /** The sender id of the server's notices: no account's IM id (user_N or girl_N), so no page takes them as its own. */
    static final String SERVER = "server";

    private Rtm() {
    }

    /** Sends the notice (a CallMsgCmdBean as JSON) to the channel. */
    @SuppressWarnings("unchecked")
    static void send(String channel, JsonObject notice) {
        notice.addProperty("callChannel", channel);
        Object sender = System.getProperties().get("duochat.rtmServer");
        if (sender != null) {
            ((Consumer<String[]>) sender).accept(new String[] {channel, SERVER, notice.toString()});
        }
    }
}
