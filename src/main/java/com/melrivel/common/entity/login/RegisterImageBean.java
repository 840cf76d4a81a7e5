/*
 * Read-only pair of a url string and an int gender, with no constructor or setter.
 */
package com.melrivel.common.entity.login;

public class RegisterImageBean {
    private int gender;
    private String url;

    public int getGender() {
        return gender;
    }

    public String getUrl() {
        return url;
    }
}
