package com.melrivel.common.entity.login;

public class RegisterAgeInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
