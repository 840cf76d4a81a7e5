/*
 * Describes one wheel prize: its id, image, price, type fields, animation URLs and size, and a
 * local path filled in after download. getFishWidth and getFishHeight turn the text width and
 * height into ints. They give 0 when the text is null or empty.
 */
package com.android.baselibrary.bean.lottery;

import android.text.TextUtils;

public class LotteryPrize {
    private int id;//奖品id
    private String img_url;//图片地址
    /**
     * An int, so amounts are whole units of the documented unit with no fraction.
     */
    private int to_score;//价格 单位:分
    private int prize_type;//礼物类型 1:礼物 2:自定义
    /**
     * Stored as given; no check here that it starts with either prefix or matches prize_type.
     */
    private String prize_info;//类型2这里有数据 开头http://定义连接  开头base:// base64保存后打开
    private String name;//礼物名
    private int type;// 花瓶 1:花瓶 2:皮肤 3:限定皮肤
    private String fish_url;// 弹框e
    private String fish_svga_url; // 转盘展示动画，为空时则用静态图。

    private String fish_name;//礼物名称
    private int count;//礼物数量

    public void setCount(int count){
        this.count = count;
    }
    public int getCount(){
        return this.count;
    }

    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getTo_score() {
        return to_score;
    }

    public void setTo_score(int to_score) {
        this.to_score = to_score;
    }

    public int getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(int prize_type) {
        this.prize_type = prize_type;
    }

    public String getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(String prize_info) {
        this.prize_info = prize_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFish_name() {
        return fish_name;
    }

    public void setFish_name(String fish_name) {
        this.fish_name = fish_name;
    }

    public String getFish_url() {
        return fish_url;
    }

    public void setFish_url(String fish_url) {
        this.fish_url = fish_url;
    }

    public String getFish_svga_url() {
        return fish_svga_url;
    }

    public void setFish_svga_url(String fish_svga_url) {
        this.fish_svga_url = fish_svga_url;
    }

    public String getFish_svga_width() {
        return fish_svga_width;
    }

    public int getFishWidth() {
        // TextUtils.isEmpty treats null and "" alike, so both give 0. Otherwise the text must be a
        // plain integer: "120" gives 120, while "120px" or " 120" makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(fish_svga_width)) {
            return Integer.valueOf(fish_svga_width);
        } else {
            return 0;
        }
    }

    public void setFish_svga_width(String fish_svga_width) {
        this.fish_svga_width = fish_svga_width;
    }

    public String getFish_svga_height() {
        return fish_svga_height;
    }

    public int getFishHeight() {
        // Same rule as getFishWidth: null or "" gives 0, "80" gives 80, and non-numeric text
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(fish_svga_height)) {
            return Integer.valueOf(fish_svga_height);
        } else {
            return 0;
        }
    }

    public void setFish_svga_height(String fish_svga_height) {
        this.fish_svga_height = fish_svga_height;
    }

    public int getFish_site() {
        return fish_site;
    }

    public void setFish_site(int fish_site) {
        this.fish_site = fish_site;
    }

    /**
     * Declared after the methods that use them; Java allows that. Width and height stay as text
     * until read through getFishWidth or getFishHeight.
     */
    private String fish_svga_width;
    private String fish_svga_height;
    private int fish_site;

    public String getSvgaPath() {
        return svgaPath;
    }

    public void setSvgaPath(String svgaPath) {
        this.svgaPath = svgaPath;
    }

    /**
     * Separate from fish_svga_url. It is null until setSvgaPath is called and is not derived from
     * the URL here.
     */
    private String svgaPath; // 下载之后本地路径
}
