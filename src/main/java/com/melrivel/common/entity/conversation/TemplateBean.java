/*
 * Plain holder, with no base class and getters only, for two text lines, a title, a url and an
 * integer url_type; unset strings read as null and url_type as 0.
 */
package com.melrivel.common.entity.conversation;

public class TemplateBean {
    private String text1;
    private String text2;
    private String title;
    private String url;
    private int url_type;

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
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
