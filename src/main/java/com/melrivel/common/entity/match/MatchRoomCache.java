/*
 * Mutable record of a room's channel, master id, room id and room type, plus a long saveTime and a
 * boolean useTime. Every field has a plain getter and setter with no checks, so nulls and any long
 * value are stored exactly as given. Strings start null, saveTime starts at 0 and useTime starts
 * false.
 */
package com.melrivel.common.entity.match;

public class MatchRoomCache {
    private String channel;
    private String masterId;
    private String roomId;
    private String roomType;
    private long saveTime;
    private boolean useTime;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public boolean isUseTime() {
        return useTime;
    }

    public void setUseTime(boolean useTime) {
        this.useTime = useTime;
    }
}
