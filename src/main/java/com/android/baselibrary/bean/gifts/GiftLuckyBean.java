/*
 * Plain data holder for a lucky-gift entry: a text colour and size, SVGA resource URLs with a
 * frame image and frame text, and the list of gifts it contains. Each field is read and written
 * through a getter and setter pair with no checks. Both lists start empty rather than null, so a
 * freshly built bean can be iterated at once.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

import java.util.ArrayList;
import java.util.List;

public class GiftLuckyBean {

    /**
     * Kept as the raw string; no parsing or validation happens here.
     */
    private String gift_lucky_svga_front_color;
    private int gift_lucky_svga_front_size;
    private String gift_lucky_svga_url;
    private String gift_lucky_svga_frame_img;
    private String gift_lucky_svga_frame_txt;
    private List<GiftItemBean> gift_list;
    private List<String> gift_lucky_svga_url_list = new ArrayList<>();

    public GiftLuckyBean(){
        // gift_list is created here, while the URL list is created in its declaration; either way
        // a new object holds two empty lists.
        gift_list = new ArrayList<>();
    }

    public int getGift_lucky_svga_front_size() {
        return gift_lucky_svga_front_size;
    }

    public void setGift_lucky_svga_front_size(int gift_lucky_svga_front_size) {
        this.gift_lucky_svga_front_size = gift_lucky_svga_front_size;
    }

    public String getGift_lucky_svga_front_color() {
        return gift_lucky_svga_front_color;
    }

    public void setGift_lucky_svga_front_color(String gift_lucky_svga_front_color) {
        this.gift_lucky_svga_front_color = gift_lucky_svga_front_color;
    }

    public String getGift_lucky_svga_url() {
        return gift_lucky_svga_url;
    }

    public void setGift_lucky_svga_url(String gift_lucky_svga_url) {
        this.gift_lucky_svga_url = gift_lucky_svga_url;
    }

    public String getGift_lucky_svga_frame_img() {
        return gift_lucky_svga_frame_img;
    }

    public void setGift_lucky_svga_frame_img(String gift_lucky_svga_frame_img) {
        this.gift_lucky_svga_frame_img = gift_lucky_svga_frame_img;
    }

    public String getGift_lucky_svga_frame_txt() {
        return gift_lucky_svga_frame_txt;
    }

    public void setGift_lucky_svga_frame_txt(String gift_lucky_svga_frame_txt) {
        this.gift_lucky_svga_frame_txt = gift_lucky_svga_frame_txt;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this bean.
     */
    public List<GiftItemBean> getGift_list() {
        return gift_list;
    }

    /**
     * Accepts null, which replaces the empty-list default.
     */
    public void setGift_list(List<GiftItemBean> gift_list) {
        this.gift_list = gift_list;
    }

    public List<String> getGift_lucky_svga_url_list() {
        return gift_lucky_svga_url_list;
    }

    /**
     * Like setGift_list, this stores the caller's list itself, so later changes the caller makes
     * to that list show up here.
     */
    public void setGift_lucky_svga_url_list(List<String> gift_lucky_svga_url_list) {
        this.gift_lucky_svga_url_list = gift_lucky_svga_url_list;
    }
}
