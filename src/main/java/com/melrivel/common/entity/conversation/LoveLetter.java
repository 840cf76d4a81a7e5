/*
 * Plain holder for a letter's images, name, nameBgRes and remark. Only remark has a setter, so it
 * is the one field that can change after creation.
 */
package com.melrivel.common.entity.conversation;

public class LoveLetter {
    private String bg_img_url;
    private String img_url;
    private String name;
    private int nameBgRes;
    private String remark;

    public String getBg_img_url() {
        return bg_img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public int getNameBgRes() {
        return nameBgRes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
