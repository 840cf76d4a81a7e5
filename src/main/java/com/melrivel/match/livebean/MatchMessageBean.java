package com.melrivel.match.livebean;

import java.io.Serializable;

/**
 * A room invitation: sent by the host as the JSON extra of a match message and read back by the
 * invited user (invitation views, notifications, the jump into the room). Times are milliseconds
 * as text. Serializable: the invitation notification hands it to its page in the intent.
 */
public class MatchMessageBean implements Cloneable, Serializable {

    private String roomId;
    private String roomName;
    private String channelName;
    private String sendTime;
    private String hostId;
    private String hostName;
    private String hostHead;
    private String girlId;
    private String girlName;
    private String girlHead;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostHead() {
        return hostHead;
    }

    public void setHostHead(String hostHead) {
        this.hostHead = hostHead;
    }

    public String getGirlId() {
        return girlId;
    }

    public void setGirlId(String girlId) {
        this.girlId = girlId;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public String getGirlHead() {
        return girlHead;
    }

    public void setGirlHead(String girlHead) {
        this.girlHead = girlHead;
    }

    /**
     * A field-by-field copy (all fields are strings).
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
