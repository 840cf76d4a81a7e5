/*
 * Mutable pair of a channel name and a room id, both strings with plain setters, so room_id is
 * kept as text rather than a number.
 */
package com.melrivel.common.entity.match.info;

public class MatchChangeSexInfo {
    private String channel_name;
    private String room_id;

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
