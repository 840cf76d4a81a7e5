package com.android.baselibrary.bean;

/**
 * A notification channel of the app: its id and the name the user sees.
 */
public class NotificationBean {

    private final String channelId;
    private final String channelName;

    public NotificationBean(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
