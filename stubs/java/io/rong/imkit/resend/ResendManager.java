// Stand-in for the IM kit's automatic resend queue (io.rong.imkit.resend.ResendManager). Sending
// fails here only while not connected, and failed messages are resent by the user, so the queue
// stays empty.
package io.rong.imkit.resend;

public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();

    public static ResendManager getInstance() {
        return INSTANCE;
    }

    public void removeResendMessage(int messageId) {
    }
}
