/*
 * Pairs a decoration record with the room-skin details it refers to and an int status, as one
 * Serializable unit of getters and setters.
 */
package com.melrivel.common.entity.mine;

import com.melrivel.common.entity.match.MatchRoomInfoBean;

import java.io.Serializable;

public class MineRoomSkinInfo implements Serializable {
    private MineDecorateObj obj;
    /**
     * Typed as the nested RoomSkinBean of MatchRoomInfoBean; it is null until setUse_info runs.
     */
    private MatchRoomInfoBean.RoomSkinBean use_info;
    private int status;

    public MineDecorateObj getObj() {
        return obj;
    }

    public void setObj(MineDecorateObj obj) {
        this.obj = obj;
    }

    public MatchRoomInfoBean.RoomSkinBean getUse_info() {
        return use_info;
    }

    public void setUse_info(MatchRoomInfoBean.RoomSkinBean use_info) {
        this.use_info = use_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
