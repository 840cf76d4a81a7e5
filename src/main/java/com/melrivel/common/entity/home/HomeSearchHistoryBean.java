/*
 * Holds a search screen's data: three lists of MatchFocusRoomBean under aways_go, guess_list and
 * pair_list, and the past search words as History entries. All four lists are read-only from here,
 * and any may be null.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import java.util.List;

public class HomeSearchHistoryBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The three room lists share one type, so a row can move between them without conversion;
         * nothing here keeps a room from appearing in more than one.
         */
        private List<MatchFocusRoomBean> aways_go;
        private List<MatchFocusRoomBean> guess_list;
        private List<MatchFocusRoomBean> pair_list;
        private List<History> search_history;

        public List<MatchFocusRoomBean> getAways_go() {
            return aways_go;
        }

        public List<MatchFocusRoomBean> getGuess_list() {
            return guess_list;
        }

        public List<MatchFocusRoomBean> getPair_list() {
            return pair_list;
        }

        public List<History> getSearch_history() {
            return search_history;
        }

        public static class PairListBean {
        }
    }

    /**
     * An inner, non-static class: building one outside needs an enclosing instance, as in
     * outerBean.new History(); search_word is its only field and the only one with a setter.
     */
    public class History {
        private String search_word;

        public String getSearch_word() {
            return search_word;
        }

        public void setSearch_word(String search_word) {
            this.search_word = search_word;
        }
    }

    /**
     * Static, so it can be built alone; all six fields are read-only, and room_type is an int code
     * that nothing here interprets.
     */
    public static class PairInfo {
        private String channel_name;
        private int create_id;
        private String head_img;
        private String name;
        private int room_id;
        private int room_type;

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

        public int getRoom_type() {
            return room_type;
        }
    }
}
