/*
 * Describes a paged list of records. RecordBean holds Data, Data holds one RecordList page, and
 * the page holds RecordInfo entries. Each entry points to two PairInfo objects, and each PairInfo
 * pairs a MatchRoomInfo with a MatchNewUserBean. RecordList extends BasePageBean, so the page
 * carries whatever paging fields that base defines alongside its list. All four nested classes are
 * declared without static, so creating one in code needs an enclosing RecordBean, as in
 * recordBean.new Data().
 */
package com.melrivel.common.entity.recommend;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.BasePageBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private RecordList page;

        public RecordList getPage() {
            return page;
        }

        public void setPage(RecordList page) {
            this.page = page;
        }
    }

    public class RecordList extends BasePageBean {
        /**
         * Starts as an empty ArrayList, so getList() on a new page returns an empty list rather
         * than null. Passing null to setList replaces it.
         */
        private List<RecordInfo> list = new ArrayList<>();

        public List<RecordInfo> getList() {
            return list;
        }

        public void setList(List<RecordInfo> list) {
            this.list = list;
        }
    }

    public class RecordInfo {
        private String create_time;
        /**
         * A bare int with no constants defined here, and it reads 0 when never set.
         */
        private int object_type;
        /**
         * guest_info and pair_info share the PairInfo type but are separate fields, and either can
         * be null independently of the other.
         */
        private PairInfo guest_info;
        private PairInfo pair_info;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public PairInfo getGuest_info() {
            return guest_info;
        }

        public void setGuest_info(PairInfo guest_info) {
            this.guest_info = guest_info;
        }

        public PairInfo getPair_info() {
            return pair_info;
        }

        public void setPair_info(PairInfo pair_info) {
            this.pair_info = pair_info;
        }
    }


    public class PairInfo {
        private MatchRoomInfo room_info;
        private MatchNewUserBean dto;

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
    }
}
