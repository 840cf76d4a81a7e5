/*
 * Carries feature states as stored values: the bean wraps one Data, which holds five BaseInfo
 * status objects, five int status codes, thirteen URL strings and two booleans, each reached
 * through a getter and setter with no logic. BaseInfo groups a visibility flag, a status code, a
 * count and a message. Nothing here interprets a status or checks a URL, so what each code means
 * is decided by the code that reads it. Both nested types are inner classes, so creating either
 * needs an enclosing GirlCentreIndexBean instance.
 */
package com.melrivel.common.entity.girlcentre;

import com.android.baselibrary.bean.BaseBean;

public class GirlCentreIndexBean extends BaseBean {

    /**
     * Null until setData runs, so reading any status through getData() on a fresh bean throws
     * NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * BaseInfo is an inner class of GirlCentreIndexBean, not of Data, so a BaseInfo placed in a
     * Data is created from a GirlCentreIndexBean instance rather than from the Data.
     */
    public class Data {
        /**
         * The BaseInfo fields start null, while the int and boolean fields start at 0 and false; a
         * caller must null-check, for example, getAutomsg_status() before calling getStatus() on
         * it.
         */
        private BaseInfo automsg_status;
        private BaseInfo active_vedio_status;
        private BaseInfo today_recommend_status;

        private BaseInfo hi_info_status;
        /**
         * Int status codes with no range check; an unset code reads 0, so 0 cannot be told apart
         * from a code that was never set.
         */
        private int index_msg_status;
        private int send_moment_status;
        private int back_msg_status;
        private int gift_sum_status;
        /**
         * Reads false both when false was set and when nothing set it.
         */
        private boolean base_info_status;   //是否完善基础信息
        /**
         * Each URL string is kept exactly as set and is null until then; none is parsed, checked
         * or built from the other fields.
         */
        private String index_msg_url;
        private String auto_msg_url;
        private String hi_info_url;
        private String send_moment_url;
        private String active_vedio_url;
        private String today_recommend_url;

        private String pair_url;
        private String wait_vedio_url;
        private String random_url;
        private String pair_exclusive_url;
        private String vedio_room_url;
        private String voice_room_url;
        private boolean vedio_show;

        /**
         * Another int code, declared apart from the other four but handled the same way: stored
         * and returned as set, 0 by default.
         */
        private int voice_vedio_min_status;
        private BaseInfo match_maker_ai_status;//智能排麦
        private String match_maker_ai_url;//智能排麦链接

        public String getSend_moment_url() {
            return send_moment_url;
        }

        public void setSend_moment_url(String send_moment_url) {
            this.send_moment_url = send_moment_url;
        }

        public String getIndex_msg_url() {
            return index_msg_url;
        }

        public void setIndex_msg_url(String index_msg_url) {
            this.index_msg_url = index_msg_url;
        }

        public String getAuto_msg_url() {
            return auto_msg_url;
        }

        public void setAuto_msg_url(String auto_msg_url) {
            this.auto_msg_url = auto_msg_url;
        }

        public String getHi_info_url() {
            return hi_info_url;
        }

        public void setHi_info_url(String hi_info_url) {
            this.hi_info_url = hi_info_url;
        }

        public String getActive_vedio_url() {
            return active_vedio_url;
        }

        public void setActive_vedio_url(String active_vedio_url) {
            this.active_vedio_url = active_vedio_url;
        }

        public String getToday_recommend_url() {
            return today_recommend_url;
        }

        public void setToday_recommend_url(String today_recommend_url) {
            this.today_recommend_url = today_recommend_url;
        }

        public BaseInfo getAutomsg_status() {
            return automsg_status;
        }

        public void setAutomsg_status(BaseInfo automsg_status) {
            this.automsg_status = automsg_status;
        }

        public BaseInfo getHi_info_status() {
            return hi_info_status;
        }

        public void setHi_info_status(BaseInfo hi_info_status) {
            this.hi_info_status = hi_info_status;
        }

        public BaseInfo getActive_vedio_status() {
            return active_vedio_status;
        }

        public void setActive_vedio_status(BaseInfo active_vedio_status) {
            this.active_vedio_status = active_vedio_status;
        }

        public BaseInfo getToday_recommend_status() {
            return today_recommend_status;
        }

        public void setToday_recommend_status(BaseInfo today_recommend_status) {
            this.today_recommend_status = today_recommend_status;
        }

        public int getIndex_msg_status() {
            return index_msg_status;
        }

        public void setIndex_msg_status(int index_msg_status) {
            this.index_msg_status = index_msg_status;
        }

        public int getSend_moment_status() {
            return send_moment_status;
        }

        public void setSend_moment_status(int send_moment_status) {
            this.send_moment_status = send_moment_status;
        }

        public int getBack_msg_status() {
            return back_msg_status;
        }

        public void setBack_msg_status(int back_msg_status) {
            this.back_msg_status = back_msg_status;
        }

        public int getGift_sum_status() {
            return gift_sum_status;
        }

        public void setGift_sum_status(int gift_sum_status) {
            this.gift_sum_status = gift_sum_status;
        }

        public int getVoice_vedio_min_status() {
            return voice_vedio_min_status;
        }

        public void setVoice_vedio_min_status(int voice_vedio_min_status) {
            this.voice_vedio_min_status = voice_vedio_min_status;
        }

        public boolean isBase_info_status() {
            return base_info_status;
        }

        public void setBase_info_status(boolean base_info_status) {
            this.base_info_status = base_info_status;
        }

        public boolean isVedio_show() {
            return vedio_show;
        }

        public void setVedio_show(boolean vedio_show) {
            this.vedio_show = vedio_show;
        }

        public String getPair_url() {
            return pair_url;
        }

        public void setPair_url(String pair_url) {
            this.pair_url = pair_url;
        }

        public String getWait_vedio_url() {
            return wait_vedio_url;
        }

        public void setWait_vedio_url(String wait_vedio_url) {
            this.wait_vedio_url = wait_vedio_url;
        }

        public String getRandom_url() {
            return random_url;
        }

        public void setRandom_url(String random_url) {
            this.random_url = random_url;
        }

        public String getPair_exclusive_url() {
            return pair_exclusive_url;
        }

        public void setPair_exclusive_url(String pair_exclusive_url) {
            this.pair_exclusive_url = pair_exclusive_url;
        }

        public String getVedio_room_url() {
            return vedio_room_url;
        }

        public void setVedio_room_url(String vedio_room_url) {
            this.vedio_room_url = vedio_room_url;
        }

        public String getVoice_room_url() {
            return voice_room_url;
        }

        public void setVoice_room_url(String voice_room_url) {
            this.voice_room_url = voice_room_url;
        }

        /**
         * Returns null until setMatch_maker_ai_status runs, like the other BaseInfo getters in
         * Data.
         */
        public BaseInfo getMatch_maker_ai_status() {
            return match_maker_ai_status;
        }

        public void setMatch_maker_ai_status(BaseInfo match_maker_ai_status) {
            this.match_maker_ai_status = match_maker_ai_status;
        }

        public String getMatch_maker_ai_url() {
            return match_maker_ai_url;
        }

        public void setMatch_maker_ai_url(String match_maker_ai_url) {
            this.match_maker_ai_url = match_maker_ai_url;
        }
    }

    /**
     * Per-feature status record. count and status are ints defaulting to 0, is_view defaults to
     * false and msg to null, and none is checked against another, so a count can be non-zero while
     * is_view is false.
     */
    public class BaseInfo {
        private boolean is_view;
        private int status;
        private int count;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The is-prefix used for boolean getters is added to a field already called is_view, which
         * gives isIs_view.
         */
        public boolean isIs_view() {
            return is_view;
        }

        public void setIs_view(boolean is_view) {
            this.is_view = is_view;
        }
    }
}
