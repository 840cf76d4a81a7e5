/*
 * Details for joining a room: channel name, room id, room type, creator id, guest and host names
 * and head images, an age, an auto-wheat flag and an integer type. Most fields have setters, so
 * callers can build or adjust one locally. headImg and name are read-only, and age can be set but
 * not read.
 */
package com.melrivel.common.entity.match.info;

public class MatchJoinDataInfo {
    private int age;
    /**
     * Read through isAutoWheat(); it defaults to false when never set.
     */
    private boolean autoWheat;
    private String channel_name;
    private int createId;
    private String headImg;
    private String hostHeadImg;
    private String hostName;
    private String name;
    /**
     * The room id is an int here, while other records in this package keep room ids as strings or
     * longs, so converting between them needs care.
     */
    private int roomId;
    private int roomType;
    private int type;

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isAutoWheat() {
        return autoWheat;
    }

    public void setAutoWheat(boolean autoWheat) {
        this.autoWheat = autoWheat;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHostHeadImg() {
        return hostHeadImg;
    }

    public void setHostHeadImg(String hostHeadImg) {
        this.hostHeadImg = hostHeadImg;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
