/*
 * Plain holder for one title string and one value string. The accessors set and return them
 * without checks, so either may be null.
 */
package com.garsatix.mediator.centercall.bean;

/**
 * 资料页的一行: 名称和值, 如 "身高" "170cm"
 */
public class DetailPersonBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
