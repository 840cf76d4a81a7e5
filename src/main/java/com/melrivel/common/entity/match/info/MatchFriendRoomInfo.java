/*
 * Describes one room entry: ids, a channel name, host display fields, counters and a list of
 * joined users. It also carries two fields, clickNum and isVisible, that have explicit starting
 * values which callers can change. Every accessor reads or writes a single field with no checks.
 */
package com.melrivel.common.entity.match.info;

import com.melrivel.common.entity.match.MatchJoinUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every field, including the join list; this
 * succeeds only if the list and each element in it are serializable.
 */
public class MatchFriendRoomInfo implements Serializable{

    private int room_id;
    private String channel_name;
    private int room_type;
    private String hostHeadImg;
    private String hostName;
    private int create_id;
    /**
     * joinCount is stored on its own, and nothing here ties it to join.size(), so the two can
     * differ.
     */
    private int joinCount;
    private int current_on_voice;
    private int type;
    /**
     * These two start at 0 and false on every new instance; the other fields rely on the language
     * defaults instead.
     */
    private int clickNum = 0;
    private boolean isVisible = false;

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

    /**
     * Starts as an empty ArrayList, so getJoin returns a non-null list unless setJoin has been
     * called with null.
     */
    private List<MatchJoinUser> join = new ArrayList<>();
    public List<MatchJoinUser> getJoin() {
        return join;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show through
     * getJoin, and the reverse also holds.
     */
    public void setJoin(List<MatchJoinUser> join) {
        this.join = join;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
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

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getCurrent_on_voice() {
        return current_on_voice;
    }

    public void setCurrent_on_voice(int current_on_voice) {
        this.current_on_voice = current_on_voice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClickNum() {
        return clickNum;    
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    /**
     * The getter and setter use the property name visible, while the field itself is named
     * isVisible.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
