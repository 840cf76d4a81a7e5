/*
 * Wraps a Data that joins a user record (dto), the room details from DynamicBean.RoomInfo and a
 * flag for the pair card option.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;

public class AdRoomBean extends BaseBean {

    private Data data;

    public void setData( Data data ) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is an inner, non-static class, so creating one outside this bean requires an outer
     * instance, which it then holds.
     */
    public class Data {
         /**
          * Left unset, dto and room_info are null and has_pair_card is false.
          */
         private MatchNewUserBean      dto;
        private DynamicBean.RoomInfo room_info;
        private boolean               has_pair_card;       //是否展示拆cp


        public DynamicBean.RoomInfo getRoom_info() {
            return room_info;
        }

        public void setRoom_info( DynamicBean.RoomInfo room_info ) {
            this.room_info = room_info;
        }

        public boolean isHas_pair_card() {
            return has_pair_card;
        }

        public void setHas_pair_card( boolean has_pair_card ) {
            this.has_pair_card = has_pair_card;
        }

        public MatchNewUserBean getDto() {
            return dto;
        }

        public void setDto(MatchNewUserBean dto) {
            this.dto = dto;
        }
    }
}
