// Stand-in for the Agora RTM SDK (1.x) image message; the app only names the type in callbacks
// that it leaves empty.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    RtmImageMessage() {
        super(null);
    }
}
