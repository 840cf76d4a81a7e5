/*
 * Flat holder for a person's age, head image address, marital text and name, read only through
 * getters; age reads 0 when unset.
 */
package com.melrivel.common.entity.conversation;

public class VideoProMsgBean {
    private int age;
    private String head_img;
    private String marital;
    private String name;

    public int getAge() {
        return age;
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
