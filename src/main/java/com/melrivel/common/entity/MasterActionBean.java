/*
 * Carries one action instruction: an action type, a room id and a channel name. The MATCH_*
 * constants give the action_type values 1 through 5.
 */
package com.melrivel.common.entity;

public class MasterActionBean {

    /**
     * Nothing in this class checks action_type against these constants, so any int can be stored.
     */
    public static final int MATCH_VIDEO = 1;//私聊相亲
    public static final int MATCH_EXCLUSIVE = 2;//专属相亲
    public static final int MATCH_PARTY = 3;
    public static final int MATCH_AUDIO = 4;
    public static final int MATCH_SINGLE_PRO = 5;

    /**
     * The no-argument constructor leaves this at 0, which matches none of the MATCH_* constants.
     */
    private int action_type;
    private int room_id;
    private String channel_name;

    public MasterActionBean() {
    }

    public MasterActionBean(int action_type, int room_id, String channel_name) {
        this.action_type = action_type;
        this.room_id = room_id;
        this.channel_name = channel_name;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
