// Stand-in for the IM kit's list item of a conversation (io.rong.imkit.model.UIMessage): a stored
// message with the screen's state (voice playing).
package io.rong.imkit.model;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Holds only the stored message and a listening flag; the kit's UIMessage keeps more of a row's
 * screen state, such as upload progress and whether the row is checked.
 */
public class UIMessage {
    private Message message;
    private boolean listening;
    /** Set on a voice message that should start playing when it is next drawn. */
    public boolean continuePlayAudio;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.message = message;
        return uiMessage;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public void setContent(MessageContent content) {
        message.setContent(content);
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public void setMessageId(int messageId) {
        message.setMessageId(messageId);
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    public String getExtra() {
        return message.getExtra();
    }

    public String getUId() {
        return message.getUId();
    }

    /** The sender's info: the one the content carries, else the cached one. */
    public UserInfo getUserInfo() {
        if (message.getContent() != null && message.getContent().getUserInfo() != null) {
            return message.getContent().getUserInfo();
        }
        return RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
    }

    public boolean isListening() {
        return listening;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }
}
