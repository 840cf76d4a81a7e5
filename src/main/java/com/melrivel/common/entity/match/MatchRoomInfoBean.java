/*
 * Gathers room data in one nested Data object: URL strings, a channel name, a MatchRoomInfo and a
 * list of MatchJoinUser. It also holds an int price, a GroupInfo and a pair-link flag, plus a
 * RoomSkinBean with colours, angles and image paths, and a CreatInfoBean with a creator's name,
 * head image and three percentages. Callers go from getData() to the part they need. Data,
 * room_info, group, room_img and create_info start null, so each step can return null, while
 * on_vedio_list starts empty.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state of its own is the one Data reference; everything else comes from BaseBean.
 */
public class MatchRoomInfoBean extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner class, so instances need an enclosing MatchRoomInfoBean, as in bean.new
     * RoomSkinBean(); every field is stored as given with no checks.
     */
    public class RoomSkinBean{

        private String create_time;
        private String modify_time;
        /**
         * Colours are kept as Strings, not parsed; code that reads them must convert them itself,
         * and a null or malformed value reaches it unchanged.
         */
        private String start_color;
        private String end_color;
        /**
         * angle and video_angle are ints that read 0 until set; nothing here limits them to any
         * range.
         */
        private int angle;
        private String matchmaker_default_img;
        private String user_default_img;
        private String girl_default_img;
        private String top_left_img;
        private String bottom_img;
        /**
         * The video_ fields are a second colour pair and angle, separate from start_color,
         * end_color and angle, so the two sets can hold different values.
         */
        private String video_start_color;
        private String video_end_color;
        private int video_angle;
        private String name;
        /**
         * id is an int that reads 0 until set, so an id of 0 cannot tell an unset skin from one
         * stored with id 0.
         */
        private int id;
        private String view_img;

        public void setView_img(String view_img) {
            this.view_img = view_img;
        }

        public String getView_img() {
            return view_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getStart_color() {
            return start_color;
        }

        public void setStart_color(String start_color) {
            this.start_color = start_color;
        }

        public String getEnd_color() {
            return end_color;
        }

        public void setEnd_color(String end_color) {
            this.end_color = end_color;
        }

        public int getAngle() {
            return angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public String getMatchmaker_default_img() {
            return matchmaker_default_img;
        }

        public void setMatchmaker_default_img(String matchmaker_default_img) {
            this.matchmaker_default_img = matchmaker_default_img;
        }

        public String getUser_default_img() {
            return user_default_img;
        }

        public void setUser_default_img(String user_default_img) {
            this.user_default_img = user_default_img;
        }

        public String getGirl_default_img() {
            return girl_default_img;
        }

        public void setGirl_default_img(String girl_default_img) {
            this.girl_default_img = girl_default_img;
        }

        public String getTop_left_img() {
            return top_left_img;
        }

        public void setTop_left_img(String top_left_img) {
            this.top_left_img = top_left_img;
        }

        public String getBottom_img() {
            return bottom_img;
        }

        public void setBottom_img(String bottom_img) {
            this.bottom_img = bottom_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideo_start_color() {
            return video_start_color;
        }

        public void setVideo_start_color(String video_start_color) {
            this.video_start_color = video_start_color;
        }

        public String getVideo_end_color() {
            return video_end_color;
        }

        public void setVideo_end_color(String video_end_color) {
            this.video_end_color = video_end_color;
        }

        public int getVideo_angle() {
            return video_angle;
        }

        public void setVideo_angle(int video_angle) {
            this.video_angle = video_angle;
        }
    }

    /**
     * Inner class holding a creator's channel name, head image, nick name and three int
     * percentages; each reads 0 or null until set.
     */
    public class CreatInfoBean{
        private String channel_name;
        private String headimg;
        private String nick_name;
        /**
         * The percentages are stored as given. Nothing here keeps min_guest_percent at or below
         * max_guest_percent, or keeps any of them within 0 to 100, so code that uses them, for
         * example to split an amount, must check that itself.
         */
        private int min_guest_percent;
        private int max_guest_percent;
        private int room_percent;

        public void setRoom_percent(int room_percent) {
            this.room_percent = room_percent;
        }

        public int getRoom_percent() {
            return room_percent;
        }

        public int getMin_guest_percent() {
            return min_guest_percent;
        }

        public void setMin_guest_percent(int min_guest_percent) {
            this.min_guest_percent = min_guest_percent;
        }

        public int getMax_guest_percent() {
            return max_guest_percent;
        }

        public void setMax_guest_percent(int max_guest_percent) {
            this.max_guest_percent = max_guest_percent;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Non-static inner class reached through getData(); it is the only field MatchRoomInfoBean
     * declares beyond what BaseBean provides.
     */
    public class Data{
        private String angel_rule_url;
        private String sticker_data_url;
        private String report_url;
        /**
         * sole_channel_name is separate from create_info's channel_name; each is stored
         * independently and nothing here keeps them equal.
         */
        private String sole_channel_name;
        private MatchRoomInfo room_info;
        /**
         * Starts as an empty ArrayList, so getOn_vedio_list() returns a non-null list until
         * setOn_vedio_list is given null. The getter returns this list itself, so edits made
         * through it change this Data. MatchJoinUser has no import, so it resolves to this
         * package.
         */
        private List<MatchJoinUser> on_vedio_list = new ArrayList<>();
        /**
         * price reads 0 until set, which is indistinguishable from a stored price of 0.
         */
        private int price;
        private GroupInfo group;
        /**
         * pair_room_link is a primitive boolean, so a Data that never receives a value reads false
         * rather than null.
         */
        private boolean pair_room_link;
        private RoomSkinBean room_img;
        private CreatInfoBean create_info;

        public String getAngel_rule_url() {
            return angel_rule_url;
        }

        public void setAngel_rule_url(String angel_rule_url) {
            this.angel_rule_url = angel_rule_url;
        }

        public String getSticker_data_url() {
            return sticker_data_url;
        }

        public void setSticker_data_url(String sticker_data_url) {
            this.sticker_data_url = sticker_data_url;
        }

        public String getSole_channel_name() {
            return sole_channel_name;
        }

        public void setSole_channel_name(String sole_channel_name) {
            this.sole_channel_name = sole_channel_name;
        }

        public String getReport_url() {
            return report_url;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }

        public List<MatchJoinUser> getOn_vedio_list() {
            return on_vedio_list;
        }

        public void setOn_vedio_list(List<MatchJoinUser> on_vedio_list) {
            this.on_vedio_list = on_vedio_list;
        }

        public CreatInfoBean getCreate_info() {
            return create_info;
        }

        public void setCreate_info(CreatInfoBean create_info) {
            this.create_info = create_info;
        }

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }
        public void setRoom_info(MatchRoomInfo room_info) {
            this.room_info = room_info;
        }
        public int getPrice() {
            return price;
        }
        public void setPrice(int price) {
            this.price = price;
        }
        public GroupInfo getGroup() {
            return group;
        }
        public void setGroup(GroupInfo group) {
            this.group = group;
        }

        public boolean isPair_room_link() {
            return pair_room_link;
        }

        public void setPair_room_link(boolean pair_room_link) {
            this.pair_room_link = pair_room_link;
        }

        public RoomSkinBean getRoom_img() {
            return room_img;
        }

        public void setRoom_img(RoomSkinBean room_img) {
            this.room_img = room_img;
        }
    }
}
