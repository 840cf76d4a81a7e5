/*
 * Paged response listing rooms in two lists, join_log_list and recommend_list, plus a
 * has_next_page flag. Both lists hold RecordData entries. Each pairs a user summary (Dto), a long
 * max_time and a RecommendData room description, so room details are reached through
 * record.getRoom_info() rather than stored in the lists directly. Any level may be null, so check
 * getData(), each list and each nested object before reading.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchRecommendRoomInfo extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Read through isHas_next_page(). It is false when unfilled, the same value as a real last
         * page, so the two cases cannot be told apart here.
         */
        private boolean has_next_page;
        private List<RecordData> join_log_list;
        private List<RecordData> recommend_list;

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public List<RecordData> getJoin_log_list() {
            return join_log_list;
        }

        public List<RecordData> getRecommend_list() {
            return recommend_list;
        }
    }

    /**
     * Room description: room and creator ids, channel name, head image, name and age, plus three
     * integer codes, room_status, room_type and type.
     */
    public static class RecommendData {
        private int age;
        private String channel_name;
        private int create_id;
        private String head_img;
        private String name;
        private int room_id;
        private int room_status;
        private int room_type;
        private int type;

        public int getAge() {
            return age;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public int getCreate_id() {
            return create_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getRoom_status() {
            return room_status;
        }

        public int getRoom_type() {
            return room_type;
        }

        public int getType() {
            return type;
        }
    }

    public static class RecordData {
        private RecordData.Dto dto;
        private long max_time;
        private RecommendData room_info;

        public RecordData.Dto getDto() {
            return dto;
        }

        public long getMax_time() {
            return max_time;
        }

        public RecommendData getRoom_info() {
            return room_info;
        }

        public static class Dto {
            private int age;
            /**
             * focusStatus is the only field in this file with a setter, so it is the one value a
             * caller can update on a record after it is filled.
             */
            private int focusStatus;
            private String headImg;
            private String name;
            private int type;
            private int typeId;

            public int getAge() {
                return age;
            }

            public int getFocusStatus() {
                return focusStatus;
            }

            public void setFocusStatus(int focusStatus) {
                this.focusStatus = focusStatus;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getTypeId() {
                return typeId;
            }
        }
    }
}
