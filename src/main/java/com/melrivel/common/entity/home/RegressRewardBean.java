/*
 * Wraps a Data that holds a list of MatchRoomInfo rooms together with a pair card flag and a
 * whole-number price.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RegressRewardBean extends BaseBean {


    private Data data;

    public void setData( Data data ) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is an inner, non-static class, so making one outside this bean needs an outer instance,
     * which it keeps a reference to.
     */
    public class Data {
       private boolean has_pair_card;
       private int pair_room_price;
       private List<MatchRoomInfo> room_list;

    public Data(){
        // An empty list by default means getRoom_list is non-null until setRoom_list is given
        // null.
        room_list = new ArrayList<>();
    }

        public boolean isHas_pair_card() {
            return has_pair_card;
        }

        public void setHas_pair_card( boolean has_pair_card ) {
            this.has_pair_card = has_pair_card;
        }

        public int getPair_room_price() {
            return pair_room_price;
        }

        public void setPair_room_price( int pair_room_price ) {
            this.pair_room_price = pair_room_price;
        }

        public List<MatchRoomInfo> getRoom_list() {
            return room_list;
        }

        public void setRoom_list( List<MatchRoomInfo> room_list ) {
            this.room_list = room_list;
        }
    }
}
