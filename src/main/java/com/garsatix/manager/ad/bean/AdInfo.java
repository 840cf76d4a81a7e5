/*
 * Read-only ad record with getters only; ext_json stays a raw string, so callers parse its
 * contents according to type.
 */
package com.garsatix.manager.ad.bean;

/**
 * 开屏广告: type 0 网页, 1 视频通话, 2 房间 (ext_json 放各类型的参数); status 1 为可展示
 */
public class AdInfo {
    private int id;
    private int type;
    private int status;
    private String image_path;
    private String ext_json;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getExt_json() {
        return ext_json;
    }
}
