/*
 * Read-only banner record with four link and image strings (url, girl_url, image_path,
 * pair_image_path) and two integers, cover and type. Strings are null and integers 0 when
 * unfilled.
 */
package com.melrivel.common.entity.match.info;

public class MatchBannerInfo {
    private int cover;
    private String girl_url;
    private String image_path;
    private String pair_image_path;
    private int type;
    private String url;

    public int getCover() {
        return cover;
    }

    public String getGirl_url() {
        return girl_url;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getPair_image_path() {
        return pair_image_path;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
