/*
 * Response model whose Data groups three objects from other models: a VodBean.CoverRoom pair_room,
 * a DynamicBean.RoomInfo room_info and a VodBean.DtoBean dto, each with plain accessors.
 */
package com.melrivel.common.entity.vod;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.dynamic.DynamicBean;

public class VodUserInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class in which each field is null until assigned, so callers must check
     * before reading nested values.
     */
    public class Data{
        private VodBean.CoverRoom pair_room;
        private DynamicBean.RoomInfo room_info;
        private VodBean.DtoBean dto;

        public VodBean.CoverRoom getPair_room() {
            return pair_room;
        }

        public void setPair_room(VodBean.CoverRoom pair_room) {
            this.pair_room = pair_room;
        }

        public DynamicBean.RoomInfo getRoom_info() {
            return room_info;
        }

        public void setRoom_info(DynamicBean.RoomInfo room_info) {
            this.room_info = room_info;
        }

        public VodBean.DtoBean getDto() {
            return dto;
        }

        public void setDto(VodBean.DtoBean dto) {
            this.dto = dto;
        }
    }

}
