/*
 * Plain holder for the wheel screen's look: image URLs and colour values, each a single field with
 * a getter and setter. Nothing here validates, parses or derives values. Every String starts as
 * null and id as 0 until a setter runs. Callers read each value directly, so a missing image or
 * colour shows up as null at the point of use.
 */
package com.android.baselibrary.bean.lottery;

/**
 * 转盘全局背景图
 */
public class LotteryImageInfo{
    /**
     * The 1-5 range is not enforced: an instance that is never set holds 0, and setId accepts any
     * int.
     */
    private int id;//转盘背景颜色 1-5
    private String back_big_img_url;//转盘外层
    private String back_small_img_url;//转盘内层
    private String one_img_url;//1连抽
    private String ten_img_url;//10连抽
    private String nor_img_url;//普通叶子
    private String sel_img_url;//幸运叶子
    private String luck_icon;//幸运叶子标记
    private String luck_num_url;//幸运叶子轮次数据
    private String rule_img_url;//规则图
    /**
     * Colour values are kept as raw strings and never parsed or checked here, so code that turns
     * them into colours must cope with null or badly formed text.
     */
    private String luck_num_color;//幸运轮次数据颜色
    private String top_img_url;
    private String luck_seek_color;//幸运进度条
    private String luck_seek_back_color;//幸运进度背景条
    private String gift_color;//礼物参数颜色
    private String top_btn_color;//顶部按钮颜色
    private String history_color;//抽中记录颜色
    private String history_icon;//- 图标

    /**
     * Stores the value as given, with no range check against the documented 1-5.
     */
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }


    /**
     * Like every getter in this class, it returns null if the matching setter was never called.
     */
    public String getRule_img_url() {
        return rule_img_url;
    }

    public void setRule_img_url(String rule_img_url) {
        this.rule_img_url = rule_img_url;
    }

    public String getTop_img_url() {
        return top_img_url;
    }

    public void setTop_img_url(String top_img_url) {
        this.top_img_url = top_img_url;
    }

    /**
     * The outer and inner wheel images are separate fields, so each can be set or missing on its
     * own.
     */
    public String getBack_big_img_url() {
        return back_big_img_url;
    }

    public void setBack_big_img_url(String back_big_img_url) {
        this.back_big_img_url = back_big_img_url;
    }

    public String getBack_small_img_url() {
        return back_small_img_url;
    }

    public void setBack_small_img_url(String back_small_img_url) {
        this.back_small_img_url = back_small_img_url;
    }

    /**
     * The one-draw and ten-draw images are independent; one may be set while the other stays null.
     */
    public String getOne_img_url() {
        return one_img_url;
    }

    public void setOne_img_url(String one_img_url) {
        this.one_img_url = one_img_url;
    }

    public String getTen_img_url() {
        return ten_img_url;
    }

    public void setTen_img_url(String ten_img_url) {
        this.ten_img_url = ten_img_url;
    }

    public String getNor_img_url() {
        return nor_img_url;
    }

    public void setNor_img_url(String nor_img_url) {
        this.nor_img_url = nor_img_url;
    }

    public String getSel_img_url() {
        return sel_img_url;
    }

    public void setSel_img_url(String sel_img_url) {
        this.sel_img_url = sel_img_url;
    }

    /**
     * The lucky marker icon is separate from the lucky leaf image in sel_img_url, so both must be
     * set to show both.
     */
    public String getLuck_icon() {
        return luck_icon;
    }

    public void setLuck_icon(String luck_icon) {
        this.luck_icon = luck_icon;
    }

    public String getLuck_num_url() {
        return luck_num_url;
    }

    public void setLuck_num_url(String luck_num_url) {
        this.luck_num_url = luck_num_url;
    }

    public String getLuck_num_color() {
        return luck_num_color;
    }

    public void setLuck_num_color(String luck_num_color) {
        this.luck_num_color = luck_num_color;
    }

    /**
     * The progress-bar colour and its background colour are separate strings with no link between
     * them.
     */
    public String getLuck_seek_color() {
        return luck_seek_color;
    }

    public void setLuck_seek_color(String luck_seek_color) {
        this.luck_seek_color = luck_seek_color;
    }

    public String getLuck_seek_back_color() {
        return luck_seek_back_color;
    }

    public void setLuck_seek_back_color(String luck_seek_back_color) {
        this.luck_seek_back_color = luck_seek_back_color;
    }

    public String getGift_color() {
        return gift_color;
    }

    public void setGift_color(String gift_color) {
        this.gift_color = gift_color;
    }

    public String getTop_btn_color() {
        return top_btn_color;
    }

    public void setTop_btn_color(String top_btn_color) {
        this.top_btn_color = top_btn_color;
    }

    public String getHistory_color() {
        return history_color;
    }

    public void setHistory_color(String history_color) {
        this.history_color = history_color;
    }

    public String getHistory_icon() {
        return history_icon;
    }

    /**
     * The last setter in the class; like the others, it stores null or empty text unchanged.
     */
    public void setHistory_icon(String history_icon) {
        this.history_icon = history_icon;
    }
}
