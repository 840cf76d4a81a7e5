/*
 * Holds a parsed response in three levels. The outer ShareBean, a BaseBean subclass, carries one
 * Data object, and Data carries sharing texts and image addresses plus a nested ShareInfo and
 * Account. Every type here only stores and returns values through plain getters and setters:
 * nothing is computed, checked or defaulted, so any field that is never set stays null, 0 or 0.0f.
 * Field names keep the snake_case form, so renaming one would break any mapping that binds by
 * field name. Data and ShareInfo are static nested classes, while Account is an inner class tied
 * to an enclosing ShareBean instance.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class ShareBean extends BaseBean {

    /**
     * Null until setData is called or the bean is filled from outside, so a chained read such as
     * getData().getUrl() needs a null check on the first step.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created on its own, as in new ShareBean.Data(), without an
     * enclosing ShareBean.
     */
    public static class Data {

        private String auth_matchmaker;
        private String auth_matchmaker_img;
        /**
         * The only primitive field in Data. It reads 0 when never set, so callers cannot tell a
         * missing value from a real 0.
         */
        private int onelevel;
        private String qr_imgurl;
        private String user_imgurl;
        private String user_text;
        private String girl_imgurl;
        private String girl_text;
        private String auth_share;
        private String reg_share;
        private String recharge_share;
        private String recharge_share2;
        private String recharge_share_view;
        private String context;
        private String imgurl;
        private String url;
        private String day1_str;
        private String day2_str;
        private String day3_str;
        private String day_sum_str;
        private String top_img;
        private String recharge_reward_img;
        private String reg_reward_img;
        private String auth_girl_reward_img;
        /**
         * share_info and account are nested objects that stay null unless set, independently of
         * the string fields above them.
         */
        private ShareInfo share_info;
        private Account account;

        /**
         * recharge_share_view is a separate field from recharge_share and recharge_share2, and
         * setting any one of the three never touches the others.
         */
        public void setRecharge_share_view(String recharge_share_view) {
            this.recharge_share_view = recharge_share_view;
        }

        public String getRecharge_share_view() {
            return recharge_share_view;
        }

        public ShareInfo getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfo share_info) {
            this.share_info = share_info;
        }

        /**
         * day_sum_str is stored, not derived. It is never recomputed from day1_str, day2_str or
         * day3_str, so changing those through their setters leaves it as it was.
         */
        public String getDay_sum_str() {
            return day_sum_str;
        }

        public void setDay_sum_str(String day_sum_str) {
            this.day_sum_str = day_sum_str;
        }

        public String getDay1_str() {
            return day1_str;
        }

        public String getDay2_str() {
            return day2_str;
        }

        public String getDay3_str() {
            return day3_str;
        }

        public void setDay1_str(String day1_str) {
            this.day1_str = day1_str;
        }

        public void setDay2_str(String day2_str) {
            this.day2_str = day2_str;
        }

        public void setDay3_str(String day3_str) {
            this.day3_str = day3_str;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public String getTop_img() {
            return top_img;
        }

        public void setTop_img(String top_img) {
            this.top_img = top_img;
        }

        public String getAuth_share() {
            return auth_share;
        }

        public String getAuth_matchmaker() {
            return auth_matchmaker;
        }

        public void setAuth_matchmaker(String auth_matchmaker) {
            this.auth_matchmaker = auth_matchmaker;
        }

        public int getOnelevel() {
            return onelevel;
        }

        public void setOnelevel(int onelevel) {
            this.onelevel = onelevel;
        }

        public String getGirl_imgurl() {
            return girl_imgurl;
        }

        public String getGirl_text() {
            return girl_text;
        }

        public String getQr_imgurl() {
            return qr_imgurl;
        }

        public String getRecharge_share() {
            return recharge_share;
        }

        public String getRecharge_share2() {
            return recharge_share2;
        }

        public String getReg_share() {
            return reg_share;
        }

        public String getUser_imgurl() {
            return user_imgurl;
        }

        public String getUser_text() {
            return user_text;
        }

        public void setAuth_share(String auth_share) {
            this.auth_share = auth_share;
        }

        public void setGirl_imgurl(String girl_imgurl) {
            this.girl_imgurl = girl_imgurl;
        }

        public void setGirl_text(String girl_text) {
            this.girl_text = girl_text;
        }

        public void setQr_imgurl(String qr_imgurl) {
            this.qr_imgurl = qr_imgurl;
        }

        public void setRecharge_share(String recharge_share) {
            this.recharge_share = recharge_share;
        }

        public void setRecharge_share2(String recharge_share2) {
            this.recharge_share2 = recharge_share2;
        }

        public void setReg_share(String reg_share) {
            this.reg_share = reg_share;
        }

        public void setUser_imgurl(String user_imgurl) {
            this.user_imgurl = user_imgurl;
        }

        public void setUser_text(String user_text) {
            this.user_text = user_text;
        }

        public String getContext() {
            return context;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAuth_matchmaker_img() {
            return auth_matchmaker_img;
        }

        public void setAuth_matchmaker_img(String auth_matchmaker_img) {
            this.auth_matchmaker_img = auth_matchmaker_img;
        }

        public String getRecharge_reward_img() {
            return recharge_reward_img;
        }

        public void setRecharge_reward_img(String recharge_reward_img) {
            this.recharge_reward_img = recharge_reward_img;
        }

        public String getReg_reward_img() {
            return reg_reward_img;
        }

        public void setReg_reward_img(String reg_reward_img) {
            this.reg_reward_img = reg_reward_img;
        }

        public String getAuth_girl_reward_img() {
            return auth_girl_reward_img;
        }

        public void setAuth_girl_reward_img(String auth_girl_reward_img) {
            this.auth_girl_reward_img = auth_girl_reward_img;
        }
    }

    /**
     * Reached through Data.share_info. share_type is an int, so a missing value reads as 0, while
     * the four strings read as null.
     */
    public static class ShareInfo {
        private int share_type;
        private String img_url;
        private String share_url;
        private String title;
        private String info;

        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Declared without static, unlike Data and ShareInfo. Constructing it in code therefore needs
     * an enclosing instance, as in shareBean.new Account(), and each Account keeps a reference to
     * that outer ShareBean.
     */
    public class Account {
        private int type;
        private int id;
        /**
         * modify_time and create_time are kept as raw strings, and no parsing or format check
         * happens here.
         */
        private String modify_time;
        private String create_time;
        /**
         * Stored as a float, so whole values above 16,777,216 (2^24) cannot all be held exactly,
         * and fractional amounts carry binary float rounding.
         */
        private float balance;
        private int type_id;
        private int version;
        private String ali_account;
        private String ali_name;

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public float getBalance() {
            return balance;
        }

        /**
         * One of two setBalance overloads. Java picks between them at compile time: setBalance(5)
         * binds to the int version and stores 5.0f, while setBalance(5.5f) binds to this one. Both
         * write the same balance field.
         */
        public void setBalance(float balance) {
            this.balance = balance;
        }

        public int getType_id() {
            return type_id;
        }

        public int getVersion() {
            return version;
        }

        public String getAli_account() {
            return ali_account;
        }

        public String getAli_name() {
            return ali_name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setAli_account(String ali_account) {
            this.ali_account = ali_account;
        }

        public void setAli_name(String ali_name) {
            this.ali_name = ali_name;
        }

        /**
         * The int argument is widened to float on assignment, so precision can drop for large
         * values. For example, setBalance(16777217) stores 16777216.0f because float cannot
         * represent 16,777,217.
         */
        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
