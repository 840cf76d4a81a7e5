// Stand-in for the IM SDK's typing status (io.rong.imlib.typingmessage.TypingStatus): who is typing
// which kind of content. No other device types here, so the app's listener is only registered.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;

    public TypingStatus(String userId, String typingContentType) {
        this.userId = userId;
        this.typingContentType = typingContentType;
    }

    public String getUserId() {
        return userId;
    }

    public String getTypingContentType() {
        return typingContentType;
    }
}
