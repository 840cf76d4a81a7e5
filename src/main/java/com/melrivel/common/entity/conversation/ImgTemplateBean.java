/*
 * Plain holder for image template fields: img_url, text, title, url and an int url_type, which
 * reads 0 when unset; getters only.
 */
package com.melrivel.common.entity.conversation;

public class ImgTemplateBean {
    private String img_url;
    private String text;
    private String title;
    private String url;
    private int url_type;

    public String getImg_url() {
        return img_url;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getUrl_type() {
        return url_type;
    }
}
