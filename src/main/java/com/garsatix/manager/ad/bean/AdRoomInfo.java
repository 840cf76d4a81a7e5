/*
 * Data holder for a channel name, a room id and a creator id; the snake_case getters and setters
 * match the field names, which suits name-based JSON mapping.
 */
package com.garsatix.manager.ad.bean;

public class AdRoomInfo {

    private String channel_name;
    private int room_id;
    private int create_id;

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }
}
