/*
 * Plain mutable holder for three strings, context, gift_img and title, each with a getter and
 * setter; context is a String field, not an Android Context.
 */
package com.melrivel.common.entity.conversation;

public class MakerGiftBean {
    private String context;
    private String gift_img;
    private String title;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
