package com.melrivel.common.entity.conversation;

public class MakerGiftBean {
    private String context;
    private String gift_img;
    private String title;

    public String getContext() {
        return context;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getTitle() {
        return title;
    }
}
