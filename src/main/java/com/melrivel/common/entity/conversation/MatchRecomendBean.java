/*
 * Plain holder for one recommended entry: int age and girl_id, and strings head_img, marital and
 * name; getters only, so the ints read 0 until set.
 */
package com.melrivel.common.entity.conversation;

public class MatchRecomendBean {
    private int age;
    private int girl_id;
    private String head_img;
    private String marital;
    private String name;

    public int getAge() {
        return age;
    }

    public int getGirl_id() {
        return girl_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMarital() {
        return marital;
    }

    public String getName() {
        return name;
    }
}
