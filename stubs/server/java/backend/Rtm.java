package backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The RTM server's side of the rooms: the notices that the server itself sends to a room's RTM
 * channel (KTV song changes, a man's application in a video room). They go out through the RTM
 * stand-in (io.agora.rtm.RtmChannel.sendFromServer), which hands them to every member of the
 * channel in this process. The app and its RTM stand-in may live in another class loader than
 * this server (Robolectric's sandbox); each class loader that the process's threads work in and
 * that holds the RTM stand-in gets the notice.
 */
final class Rtm {

    /** The sender id of the server's notices: no account's IM id (user_N or girl_N), so no page takes them as its own. */
    static final String SERVER = "server";

    private Rtm() {
    }

    /** Sends the notice (a CallMsgCmdBean as JSON) to the channel. */
    static void send(String channel, JsonObject notice) {
        notice.addProperty("callChannel", channel);
        for (Method send : senders().values()) {
            try {
                send.invoke(null, channel, SERVER, notice.toString());
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // an RTM stand-in that cannot run here (a class loader without the app) has no members
            }
        }
    }

    /** sendFromServer of each distinct RTM stand-in class that the threads' class loaders hold. */
    private static Map<Class<?>, Method> senders() {
        Map<Class<?>, Method> out = new LinkedHashMap<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            ClassLoader loader = t.getContextClassLoader();
            if (loader == null) {
                continue;
            }
            try {
                Class<?> channel = Class.forName("io.agora.rtm.RtmChannel", false, loader);
                if (!out.containsKey(channel)) {
                    out.put(channel, channel.getMethod("sendFromServer", String.class, String.class, String.class));
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a class loader without the RTM stand-in
            }
        }
        return out;
    }
}
