/*
 * Mutable record tying a room (channel name, room id, room name) to a user (head image, id, name).
 * Every field is a String with a plain getter and setter and no checks, so ids are held as text. A
 * partly filled object leaves the remaining fields null, so callers must set each piece they later
 * read.
 */
package com.melrivel.common.entity.match.info;

public class MatchChangerInfo {
    private String channelName;
    private String roomId;
    private String roomName;
    private String userHead;
    private String userId;
    private String userName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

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

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
