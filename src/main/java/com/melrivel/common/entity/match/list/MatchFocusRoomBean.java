/*
 * Pairs a full MatchRoomInfo with a MatchNewUserBean and a modify_time string, and exposes each
 * only through plain getters and setters.
 */
package com.melrivel.common.entity.match.list;

import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

public class MatchFocusRoomBean {

    /**
     * room_info : {}
     * dto : {"age":0,"headimg":"","nick_name":"","region":""}
     * modify_time :
     */

    private MatchRoomInfo room_info;
    private MatchNewUserBean dto;
    /**
     * Kept as a String here, unlike the long modifyTime inside MatchRoomInfo. This class neither
     * compares nor converts the two.
     */
    private String modify_time;

    public MatchRoomInfo getRoom_info() {
        return room_info;
    }

    public void setRoom_info(MatchRoomInfo room_info) {
        this.room_info = room_info;
    }

    public MatchNewUserBean getDto() {
        return dto;
    }

    public void setDto(MatchNewUserBean dto) {
        this.dto = dto;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }
}
