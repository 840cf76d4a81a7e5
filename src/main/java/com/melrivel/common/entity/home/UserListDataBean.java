/*
 * Carries one row of a user list as a serializable set of fields: profile data, prices and status
 * codes, room references, a chosen layout and client-side state such as a click count, visibility
 * and focus. Every member except addClickNum is a plain getter or setter, so a screen reads back
 * exactly what was last stored, with no checks or conversions. The two lists start empty rather
 * than null. The nested BaseInfo holds numeric codes beside their text descriptions, and nothing
 * keeps each pair in step.
 */
package com.melrivel.common.entity.home;

import com.melrivel.common.entity.call.WaitVideoFront;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表、在线用户列表、男大学生列表
 */

public class UserListDataBean implements Serializable {

    /**
     * These constants are not final, so layout_item copies whatever LAYOUT_NORMAL holds when each
     * instance is created, and a later change to the static does not reach rows that already
     * exist.
     */
    public static int LAYOUT_NORMAL = 0; //首页样式
    public static int LAYOUT_BANNER = 1; //banner样式

    /**
     * There is no setter for itemType in this class, so code here never moves it off its 0
     * initializer.
     */
    private int itemType = 0;              //0 主播 1 男用户
    private int id;
    private String headimgurl;
    private String nickname;
    private String city;
    private String profession;
    private String info;
    private String voice;
    private String scene;
    private MatchRoomInfo vedioRoom; //视频房
    private String appVersion;

    private int iscall;             //Integer	是否示好0，未示好， 1 已示好
    private int type;              //Integer	用户类型  1 系统推荐 主播（等级） 、 2  群聊（等级） 、3  群聊  、 4 匹配（等级）
                                    //5 匹配  6  登录用户 、7 登录主播 、
    private int age;
    private String maritalStr;
    private int userUnRead;         //Integer	好友未读消息
    private int status;              //Integer	Ai工作状态 （在线-打开声音Ai工作状态）;Integer 在线1，在线勿扰2，离线3
    private int price;              //	Integer	视频价格
    private int videoStatus;        //		Integer		视频开关状态 1(白名单)开 0 关(默认)
    private String send_msg;        //	String		打招呼信息

    /**
     * These three times are plain longs with no unit conversion, and an unset one reads back as 0.
     */
    private long serviceTime;
    private long createTime;
    private long modifyTime;
    /**
     * Distance is kept as text, so any unit or formatting in it is passed through unchanged.
     */
    private String distance;
    private String ip_location_city;
    private String ip_location_region;

    private String username;

    private int wecatId;
    private int height;

    private int videoPrice;
    private int hasCover;
    private String headImg;

    /**
     * waitVedio and waitChannel are set independently; setting a channel does not change the
     * waitVedio flag.
     */
    private int waitVedio;
    private String waitChannel;

    private int isVideoProBlack;
    /**
     * focusStatus is an int kept apart from the boolean isFocus declared further down; setting one
     * leaves the other untouched.
     */
    private int focusStatus;

    /**
     * Starts at 0 and changes only through addClickNum or setClickNum.
     */
    private int clickNum = 0;
    private boolean isAutoAccpet = false;

    /**
     * setBanner does not change layout_item, and setLayout_item(LAYOUT_BANNER) does not fill
     * banner; the two are stored independently, so a banner-style row with no banner set returns
     * null from getBanner.
     */
    private int layout_item =  LAYOUT_NORMAL;
    private MatchBannerInfo banner;
    private DynamicBean.RoomInfo roomInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLayout_item(int layout_item) {
        this.layout_item = layout_item;
    }

    public int getLayout_item() {
        return layout_item;
    }

    public void setBanner(MatchBannerInfo banner) {
        this.banner = banner;
    }

    public MatchBannerInfo getBanner() {
        return banner;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public String getMaritalStr() {
        return maritalStr;
    }

    public void setMaritalStr(String maritalStr) {
        this.maritalStr = maritalStr;
    }

    private String videoUrl;
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private MatchRoomInfo voiceRoom;        //语音
    public MatchRoomInfo getVoiceRoom() {
        return voiceRoom;
    }

    public void setVoiceRoom(MatchRoomInfo voiceRoom) {
        this.voiceRoom = voiceRoom;
    }

    public MatchRoomInfo getVedioRoom() {
        return vedioRoom;
    }

    public void setVedioRoom(MatchRoomInfo vedioRoom) {
        this.vedioRoom = vedioRoom;
    }

    public DynamicBean.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(DynamicBean.RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Returns null until setBaseInfo is called, because the field has no initializer.
     */
    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Adds one with no upper bound, so a count at Integer.MAX_VALUE wraps to Integer.MIN_VALUE on
     * the next call.
     */
    public void addClickNum(){
        clickNum++;
    }

    public int getClickNum() {
        return clickNum;
    }

    /**
     * Replaces the count outright, for example setClickNum(0) restarts it.
     */
    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    /**
     * Reads the flag declared below, which is false until setVisible(true) is called.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    /**
     * Despite the is prefix this returns the raw int, so callers compare it to a value instead of
     * using it as a condition.
     */
    public int isVideoProBlack() {
        return isVideoProBlack;
    }

    public void setVideoProBlack(int isVideoProBlack) {
        this.isVideoProBlack = isVideoProBlack;
    }

    private boolean isVisible = false;

    public String getIp_location_city() {
        return ip_location_city;
    }

    public String getIp_location_region() {
        return ip_location_region;
    }

    public void setIp_location_region(String ip_location_region) {
        this.ip_location_region = ip_location_region;
    }

    public void setIp_location_city(String ip_location_city) {
        this.ip_location_city = ip_location_city;
    }

    /**
     * A boolean field with no initializer, so it is false until setFocus(true).
     */
    private boolean isFocus;
    public MatchRoomInfo getPairRoom() {
        return pairRoom;
    }

    public void setPairRoom(MatchRoomInfo pairRoom) {
        this.pairRoom = pairRoom;
    }

    /**
     * pairRoom, vedioRoom and voiceRoom are three separate MatchRoomInfo slots, each null until
     * its own setter runs; none of the getters falls back to another.
     */
    private MatchRoomInfo pairRoom;

    public int getHasCover() {
        return hasCover;
    }

    public void setHasCover(int hasCover) {
        this.hasCover = hasCover;
    }

    /**
     * videoPrice is separate from price above, and neither getter falls back to the other when it
     * is 0.
     */
    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    /**
     * headimgurl and headImg are two distinct image fields; reading one never returns the other.
     */
    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String img) {
        // The argument is stored as given, so a missing image reads back as null, not as the
        // text "null".
        this.headImg = img;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIscall() {
        return iscall;
    }

    public void setIscall(int iscall) {
        this.iscall = iscall;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserUnRead() {
        return userUnRead;
    }

    public void setUserUnRead(int userUnRead) {
        this.userUnRead = userUnRead;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getWecatId() {
        return wecatId;
    }

    public void setWecatId(int wecatId) {
        this.wecatId = wecatId;
    }

    public String getCity() {
        return city;
    }

    /**
     * Reads the province field declared below, which stays null until setProvince is called.
     */
    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    private String province;
    public int getItemType() {
        return itemType;
    }

    public String getWaitChannel() {
        return waitChannel;
    }

    public void setWaitChannel(String channel) {
        this.waitChannel = channel;
    }

    public int getWaitVedio() {
        return waitVedio;
    }

    public void setWaitVedio(int waitVedio) {
        this.waitVedio = waitVedio;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Starts as an empty list, so getListImg returns a non-null list until setListImg(null) is
     * called.
     */
    private List<UserListImageBean> listImg = new ArrayList<UserListImageBean>();

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public List<UserListImageBean> getListImg() {
        return listImg;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show up here.
     */
    public void setListImg(List<UserListImageBean> listImg) {
        this.listImg = listImg;
    }

    /**
     * False until setAutoAccpet(true).
     */
    public boolean isAutoAccpet() {
        return isAutoAccpet;
    }

    public void setAutoAccpet(boolean autoAccpet) {
        isAutoAccpet = autoAccpet;
    }

    public String getSend_msg() {
        return send_msg;
    }

    public void setSend_msg(String send_msg) {
        this.send_msg = send_msg;
    }

    //会员权益
    private BaseInfo baseInfo;

    /**
     * Reads the condition field declared below, which is null until set.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    private String condition;

    public WaitVideoFront getVideoFront() {
        return videoFront;
    }

    public void setVideoFront(WaitVideoFront videoFront) {
        this.videoFront = videoFront;
    }

    private WaitVideoFront videoFront;

    /**
     * Like getListImg, this returns the live list held in the field declared at the end of the
     * class, which starts empty.
     */
    public List<DynamicBean.ListData> getMoment() {
        return moment;
    }

    public void setMoment(List<DynamicBean.ListData> moment) {
        this.moment = moment;
    }

    //用户权益
    public static class BaseInfo implements Serializable{

        /**
         * BaseInfo is a static nested class, so its instances hold no reference to a
         * UserListDataBean and can be created and serialized on their own.
         */
        public String getMaritalStr() {
            return maritalStr;
        }

        public void setMaritalStr(String maritalStr) {
            this.maritalStr = maritalStr;
        }

        private String maritalStr;  //结婚状态描述

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public String getJobStr() {
            return jobStr;
        }

        public void setJobStr(String jobStr) {
            this.jobStr = jobStr;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getMarital() {
            return marital;
        }

        public void setMarital(int marital) {
            this.marital = marital;
        }

        /**
         * marital and the maritalStr above are independent, and both are separate from the outer
         * class's own maritalStr, so updating one description leaves the other two as they were.
         */
        private int marital;    //结婚状态
        private int jobId;      //职业id
        private String jobStr;  //职业描述
        private int income;     //收入，数量
        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        /**
         * type_id is a separate int from type below; neither is derived from the other.
         */
        private int type_id;
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Unlike the outer class's long times, create_time and modify_time here are strings and
         * are never parsed.
         */
        private String create_time;

        public int getmChange() {
            return mChange;
        }

        public void setmChange(int mChange) {
            this.mChange = mChange;
        }

        /**
         * Its accessors are named getmChange and setmChange, following the field name as it
         * stands.
         */
        private int mChange;            //会员是否更改过信息
        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        private String modify_time;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;//修改内容描述信息
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private int id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 1 交友标准
         * 2 身份认证
         */
        private int type;
        /**
         * Unset minimums read back as 0.
         */
        private int age;    //最小年龄
        private int height; //最小身高
        /**
         * Each code is independent of its text field: setHouse(2) leaves houseStr as it was, so
         * the text can still describe an earlier value until setHouseStr is called too.
         */
        private int house;      //是否要求有房 1不要求 2有房
        private int cohabit;    //是否要求同居   1不要求 2允许同居

        private String houseStr;    //是否要求有房 1不要求 2有房 字符串描述
        private String incomeStr;//收入描述
        private String cohabitStr;  //是否要求同居 1不要求 2允许同居 字符串描述

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        public int getCohabit() {
            return cohabit;
        }

        public void setCohabit(int cohabit) {
            this.cohabit = cohabit;
        }

        public String getHouseStr() {
            return houseStr;
        }

        public void setHouseStr(String houseStr) {
            this.houseStr = houseStr;
        }

        public String getIncomeStr() {
            return incomeStr;
        }

        public void setIncomeStr(String incomeStr) {
            this.incomeStr = incomeStr;
        }

        public String getCohabitStr() {
            return cohabitStr;
        }

        public void setCohabitStr(String cohabitStr) {
            this.cohabitStr = cohabitStr;
        }


    }

    /**
     * Starts as an empty list, so getMoment returns a non-null list until setMoment(null) is
     * called.
     */
    private List<DynamicBean.ListData> moment = new ArrayList<>();

}
