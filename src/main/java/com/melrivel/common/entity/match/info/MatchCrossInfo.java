/*
 * Describes a cross-room pairing with guest and host details (age, head image, name, province), a
 * host id, two room ids and a countdown. Only countdown_ss, host_id, id, link_room_id and sex have
 * setters. These are the values a caller can change on an existing object; the rest are read-only.
 */
package com.melrivel.common.entity.match.info;

public class MatchCrossInfo {
    /**
     * Ages are strings here, unlike the integer ages in other records of this package.
     */
    private String age;
    private int countdown_ss;
    private int from_room_id;
    private String head_img;
    private String host_age;
    private String host_head_img;
    private String host_id;
    private String host_name;
    private String host_province;
    private String id;
    /**
     * link_room_id is a long while from_room_id is an int, so moving a value between them needs an
     * explicit narrowing or widening.
     */
    private long link_room_id;
    private String name;
    private String province;
    private int sex;

    public String getAge() {
        return age;
    }

    public int getCountdown_ss() {
        return countdown_ss;
    }

    public void setCountdown_ss(int countdown_ss) {
        this.countdown_ss = countdown_ss;
    }

    public int getFrom_room_id() {
        return from_room_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getHost_age() {
        return host_age;
    }

    public String getHost_head_img() {
        return host_head_img;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getHost_province() {
        return host_province;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLink_room_id() {
        return link_room_id;
    }

    public void setLink_room_id(long link_room_id) {
        this.link_room_id = link_room_id;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
