// Stand-in for the IM SDK's push notification (io.rong.push.notification.PushNotificationMessage):
// what a push notification carries about its message; the push channel fills it in (no push reaches
// this device: a test stands for the channel).
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String targetUserName;
    private String objectName;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;
    private PushSourceType sourceType;

    public enum PushSourceType {
        LOCAL_MESSAGE, FROM_OFFLINE_MESSAGE, FROM_ADMIN
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getExtra() {
        return extra;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public void setSourceType(PushSourceType sourceType) {
        this.sourceType = sourceType;
    }
}
