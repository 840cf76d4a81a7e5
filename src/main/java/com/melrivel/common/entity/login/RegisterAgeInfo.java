/*
 * Immutable label-and-age pair: the constructor takes title first, then age, and no setter exists
 * afterward.
 */
package com.melrivel.common.entity.login;

public class RegisterAgeInfo {
    private int age;
    private String title;

    public RegisterAgeInfo(String title, int age) {
        this.title = title;
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public String getTitle() {
        return title;
    }
}
