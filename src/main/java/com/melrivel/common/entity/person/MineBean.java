/*
 * Response bean for a user's profile data. Data gathers account fields such as username, nickname,
 * head-image strings, age and province, along with call and pricing settings, balances, VIP
 * details, level and completeness flags, into one static nested object of plain getters and
 * setters. Some yes-or-no facts are stored as ints (israndom, iscall, is_matchmaker) and others as
 * booleans, so callers must know which form each one uses.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;

public class MineBean extends BaseBean{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without a MineBean instance, unlike the inner Data
     * classes in several sibling beans.
     */
    public static class Data {

        private int active_video;
        private int receive_video;
        /**
         * video_price and voice_price are whole ints with no unit or bounds;
         * MineChatSetInfoBean.ChatSetting has fields of the same names, but nothing links the two.
         */
        private int video_price;
        private int voice_price;
        private int video_status;
        /**
         * israndom and iscall are ints, not booleans, so they are compared numerically; no
         * constants define their values here.
         */
        private int israndom;
        /**
         * This field has two getters, getIsbindWechat and isIsbindWechat, both returning it, and a
         * single setter.
         */
        private boolean isbindWechat;
        /**
         * balance and recharge_balance are ints, so they hold whole units only; nothing here
         * rejects negative values.
         */
        private int balance;
        private int iscall;
        private String username;
        /**
         * headImg, headimgurl and audit_head_img are three independent strings, and
         * head_img_default is a separate flag; nothing in this class chooses which image applies.
         */
        private String headImg;
        private String kefu;
        private String nickname;
        private String headimgurl;
        private int age; //年龄
        private String province;  //省份
        /**
         * info is a String even though it is described as a completeness flag, so it cannot be
         * tested as a boolean directly.
         */
        private String info;  //个人资料是否完善
        private boolean head_img_default;//是否使用默认头像
        private String audit_head_img;//审核头像
        /**
         * Stays null until set, so check it before reading any VIP fields.
         */
        private VipStatusBean.Data vip_info; //vip信息
        /**
         * An int like israndom, so callers compare it to a number rather than test it as a
         * boolean.
         */
        private int is_matchmaker; //红娘信息
        private int level; //等级信息

        //基本必填信息是否ok
        private boolean baseinfo_isok;
        //择偶条件是否ok
        private boolean marriage_condition_isok;
        //尊享服务相关
        private int pair;//TA的脉脉个数
        /**
         * pair, recharge_balance, level and the other int fields default to zero, so zero cannot
         * be told apart from a value that was never set.
         */
        private int recharge_balance;//累积充值


        /**
         * The accessors below are plain field access with no validation or derived values.
         */
        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public boolean isBaseinfo_isok() {
            return baseinfo_isok;
        }

        public void setBaseinfo_isok(boolean baseinfo_isok) {
            this.baseinfo_isok = baseinfo_isok;
        }

        public boolean isMarriage_condition_isok() {
            return marriage_condition_isok;
        }

        public void setMarriage_condition_isok(boolean marriage_condition_isok) {
            this.marriage_condition_isok = marriage_condition_isok;
        }

        public int getIs_matchmaker() {
            return is_matchmaker;
        }

        public void setIs_matchmaker(int is_matchmaker) {
            this.is_matchmaker = is_matchmaker;
        }

        public int getPair() {
            return pair;
        }

        public void setPair(int pair) {
            this.pair = pair;
        }

        /**
         * 激活视频数量
         */
        public int getActive_video() {
            return active_video;
        }

        /**
         * 接收视频数量
         */
        public int getReceive_video() {
            return receive_video;
        }

        /**
         * 设置激活视频数量
         */
        public void setActive_video(int active_video) {
            this.active_video = active_video;
        }

        /**
         * 设置接收视频数量
         */
        public void setReceive_video(int receive_video) {
            this.receive_video = receive_video;
        }

        public int getVideo_price() {
            return video_price;
        }

        public int getVoice_price() {
            return voice_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public void setVoice_price(int voice_price) {
            this.voice_price = voice_price;
        }

        public int getVideo_status() {
            return video_status;
        }

        public void setVideo_status(int video_status) {
            this.video_status = video_status;
        }

        public int getIsrandom() {
            return israndom;
        }

        public void setIsrandom(int israndom) {
            this.israndom = israndom;
        }

        /**
         * Returns the same field as isIsbindWechat further down; either may be used.
         */
        public boolean getIsbindWechat() {
            return isbindWechat;
        }

        public void setIsbindWechat(boolean isbindWechat) {
            this.isbindWechat = isbindWechat;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public String getKefu() {
            return kefu;
        }

        public void setKefu(String kefu) {
            this.kefu = kefu;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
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

        /**
         * Second getter for isbindWechat, duplicating getIsbindWechat; if one is changed without
         * the other, they will disagree.
         */
        public boolean isIsbindWechat() {
            return isbindWechat;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public boolean isHead_img_default() {
            return head_img_default;
        }

        public void setHead_img_default(boolean head_img_default) {
            this.head_img_default = head_img_default;
        }

        public String getAudit_head_img() {
            return audit_head_img;
        }

        public void setAudit_head_img(String audit_head_img) {
            this.audit_head_img = audit_head_img;
        }

        public VipStatusBean.Data getVip_info() {
            return vip_info;
        }

        public void setVip_info(VipStatusBean.Data vip_info) {
            this.vip_info = vip_info;
        }

        public int getRecharge_balance() {
            return recharge_balance;
        }

        public void setRecharge_balance(int recharge_balance) {
            this.recharge_balance = recharge_balance;
        }
    }
}
