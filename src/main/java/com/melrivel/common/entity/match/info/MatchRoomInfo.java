/*
 * Mutable data holder for one room entry in a multi-type list. getItemType reports itemType, which
 * starts at LAYOUT_MARK_MATCH and is changed only through setItemType to pick the row layout.
 * Every method apart from the constructors and addClickNum is a plain get or set of one field,
 * with no checks. Several values exist twice under camelCase and snake_case names
 * (createId/create_id, girlId/girl_id, userId/user_id), and each pair lives in independent fields.
 * The inner ExtInfo carries a second set of name, image, host and join fields of its own.
 */
package com.melrivel.common.entity.match.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrivel.common.entity.match.MatchJoinUser;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MultiItemEntity so a multi-item adapter from the com.chad adapter library can choose
 * a row layout from getItemType. It is Serializable, so Java serialization also writes the
 * ExtInfo, lists, banner and userBean it refers to.
 */
public class MatchRoomInfo implements Serializable,MultiItemEntity {
    /**
     * Values for itemType. They are not declared in numeric order (BANNER is 1, USER is 2), so
     * refer to them by name. setItemType does no range check, so a value outside 0..4 is still
     * stored.
     */
    public static final int LAYOUT_MARK_MATCH = 0;//缘来缘爱
    public static final int LAYOUT_MARK_USER = 2;//出现缘分(缘分来了)
    public static final int LAYOUT_MARK_BANNER = 1;//banner
    public static final int LAYOUT_MARK_FRIEND = 3; //视频相亲聊天室
    public static final int LAYOUT_MARK_GREEN_BANNER = 4; //绿色banner

    private int createIdType;
    private String name;
    private int id;
    private int status;
    private int userId;//红包发布者
    private int type;//1 普通红包 2口令红包
    private long createTime;
    private String headImg;
    private long modifyTime;
    private int createId;

    /**
     * Held apart from createId. setCreate_id and setCreateId write different fields, so
     * getCreateId never sees a value set through setCreate_id, and the reverse.
     */
    private int create_id;

    /**
     * Defaults to LAYOUT_MARK_MATCH (0), so an entry whose type is never set is reported as a
     * match row.
     */
    private int itemType=LAYOUT_MARK_MATCH;

    private int room_id;//房间ID
    private String channel_name;//房间频道名
    private String hostHeadImg;
    private String hostName;
    private int seq;

    private ExtInfo extInfo;

    private int currentOnVoice;  //当前正在发言的人数
    private int joinCount;//  房间总人数（用于视频相亲聊天室）

    /**
     * Starts at 0 and changes only through addClickNum, which adds one, or setClickNum, which
     * overwrites it.
     */
    private int clickNum = 0;//点击次数

    private int room_type;//0 缘来缘爱 1单人配对 2多人配对

    private int girlId;
    /**
     * Both flags start false. Their setters drop the is prefix (setVisible, setEnding), so bean
     * introspection sees properties named visible and ending.
     */
    private boolean isVisible = false;
    private boolean isEnding = false;
    /**
     * Starts as an empty list, so getJoin is non-null until setJoin is called. setJoin stores
     * whatever it is given, null included. getJoin hands back the same list object, so a caller
     * that adds to it changes this entry.
     */
    private List<MatchJoinUser> join = new ArrayList<>();

    private int guest_percent;//随机选取女嘉宾的概率
    private int angel_status;//天使玩法开关 0关 1开

    private MatchBannerInfo banner;
    /**
     * Same rule as join: empty by default, replaced by reference in setBannerDataList, null
     * allowed.
     */
    private List<MatchBannerInfo> bannerDataList = new ArrayList<>();

    private int auto_onvedio; //自动上麦开关 0关 1开
    private int auto_invite_user; //自动邀请开关 0关 1开
    private int ktv_status;//K歌 0关 1开
    private int girl_enter_status; //女嘉宾观众入场特效 0关 1开
    private int user_enter_status; //男嘉宾观众入场特效 0关 1开

    private boolean isAnimation = false; //动画标签

    public MatchRoomInfo() {
    }

    /**
     * Required by MultiItemEntity. It returns the stored mark unchanged; for example, after
     * setItemType(LAYOUT_MARK_BANNER) it returns 1.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setGuest_percent(int guest_percent) {
        this.guest_percent = guest_percent;
    }

    public int getGuest_percent() {
        return guest_percent;
    }

    public int getAngel_status() {
        return angel_status;
    }

    public void setAngel_status(int angel_status) {
        this.angel_status = angel_status;
    }

    public void setBanner(MatchBannerInfo banner) {
        this.banner = banner;
    }

    public MatchBannerInfo getBanner() {
        return banner;
    }

    public void setAuto_onvedio(int auto_onvedio) {
        this.auto_onvedio = auto_onvedio;
    }

    public int getAuto_onvedio() {
        return auto_onvedio;
    }

    public void setAuto_invite_user(int auto_invite_user) {
        this.auto_invite_user = auto_invite_user;
    }

    public int getAuto_invite_user() {
        return auto_invite_user;
    }

    public void setKtv_status(int ktv_status) {
        this.ktv_status = ktv_status;
    }

    public int getKtv_status() {
        return ktv_status;
    }

    public int getGirl_enter_status() {
        return girl_enter_status;
    }

    public void setGirl_enter_status(int girl_enter_status) {
        this.girl_enter_status = girl_enter_status;
    }

    public int getUser_enter_status() {
        return user_enter_status;
    }

    public void setUser_enter_status(int user_enter_status) {
        this.user_enter_status = user_enter_status;
    }

    public String getHostHeadImg() {
        return hostHeadImg;
    }

    public void setHostHeadImg(String hostHeadImg) {
        this.hostHeadImg = hostHeadImg;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


    /**
     * Raw long bounds for tag. This class sets no unit and no ordering between them; they are only
     * stored and returned.
     */
    private long tagStart;
    private long tagEnd;

    private String tag;


    /**
     * Nested SearchUserBean type from MatchSearchRoomBean. It starts null and is only stored and
     * returned by reference.
     */
    private MatchSearchRoomBean.SearchUserBean userBean;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Independent of userId. A value set by setUser_id is not visible through getUserId, and the
     * reverse.
     */
    private int user_id;

    public int getGirl_id() {
        return girl_id;
    }

    public void setGirl_id(int girl_id) {
        this.girl_id = girl_id;
    }

    /**
     * Independent of girlId in the same way, each with its own getter and setter.
     */
    private int girl_id;


    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getVedio_index() {
        return vedio_index;
    }

    public void setVedio_index(String vedio_index) {
        this.vedio_index = vedio_index;
    }

    private String vedio_index;

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public List<MatchJoinUser> getJoin() {
        return join;
    }

    public void setJoin(List<MatchJoinUser> join) {
        this.join = join;
    }

    public boolean isEnding() {
        return isEnding;
    }

    public void setEnding(boolean ending) {
        isEnding = ending;
    }

    public List<MatchBannerInfo> getBannerDataList() {
        return bannerDataList;
    }

    public void setBannerDataList(List<MatchBannerInfo> bannerDataList) {
        this.bannerDataList = bannerDataList;
    }

    public int getClickNum() {
        return clickNum;
    }

    /**
     * Adds one per call with a plain increment. For example, three calls starting from 0 leave 3.
     * Past Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
     */
    public void addClickNum() {
        clickNum++;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getCurrentOnVoice() {
        return currentOnVoice;
    }

    public void setCurrentOnVoice(int currentOnVoice) {
        this.currentOnVoice = currentOnVoice;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public int getCreateId() {
        return this.createId;
    }

    public int getCreateIdType() {
        return this.createIdType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public ExtInfo getExtInfo() {
        return this.extInfo;
    }

    public int getGirlId() {
        return this.girlId;
    }

    public int getId() {
        return this.id;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.status;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public void setCreateIdType(int createIdType) {
        this.createIdType = createIdType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setGirlId(int girlId) {
        this.girlId = girlId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSole_pair_room_score() {
        return sole_pair_room_score;
    }

    public void setSole_pair_room_score(int sole_pair_room_score) {
        this.sole_pair_room_score = sole_pair_room_score;
    }

    private int sole_pair_room_score;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MatchSearchRoomBean.SearchUserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(MatchSearchRoomBean.SearchUserBean userBean) {
        this.userBean = userBean;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTagStart() {
        return tagStart;
    }

    public void setTagStart(long tagStart) {
        this.tagStart = tagStart;
    }

    public long getTagEnd() {
        return tagEnd;
    }

    public void setTagEnd(long tagEnd) {
        this.tagEnd = tagEnd;
    }

    /**
     * Non-static inner class, so a new ExtInfo needs an enclosing MatchRoomInfo (outer.new
     * ExtInfo()). Java serialization of an ExtInfo also writes that enclosing instance.
     */
    public class ExtInfo implements Serializable {

        private String name;
        private String headImg;
        private int age;
        private String channel_name;
        private String hostName;
        private String hostHeadImg;
        private String hostRegion;
        /**
         * Holds MatchUserNewBean elements, a different type from the outer join list of
         * MatchJoinUser. Unlike that list, it starts null.
         */
        private List<MatchUserNewBean>  join;
        private String create_head_img;

        private int height;
        private String nick_name;
        /**
         * Separate from headImg despite the similar name: getHeadimg and getHeadImg read different
         * fields.
         */
        private String headimg;

        public ExtInfo() {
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

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getCreate_head_img() {
            return create_head_img;
        }

        public void setCreate_head_img(String create_head_img) {
            this.create_head_img = create_head_img;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getHostHeadImg() {
            return hostHeadImg;
        }

        public void setHostHeadImg(String hostHeadImg) {
            this.hostHeadImg = hostHeadImg;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MatchUserNewBean> getJoin() {
            return join;
        }

        public void setJoin(List<MatchUserNewBean> join) {
            this.join = join;
        }

        public void setHostRegion(String hostRegion) {
            this.hostRegion = hostRegion;
        }

        public String getHostRegion() {
            return hostRegion;
        }
    }
}
