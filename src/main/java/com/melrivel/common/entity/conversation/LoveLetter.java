package com.melrivel.common.entity.conversation;

public class LoveLetter {
    private String img_url;
    private String name;
    private int nameBgRes;

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public int getNameBgRes() {
        return nameBgRes;
    }
}
