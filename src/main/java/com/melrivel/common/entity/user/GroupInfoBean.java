/*
 * Serializable record describing a group: a numeric id, name, image string, member count, creator
 * id and creator type, plus masterName, all with plain accessors and no logic.
 */
package com.melrivel.common.entity.user;

import java.io.Serializable;

public class GroupInfoBean implements Serializable {

    private int id;
    private String group_name;
    private String group_img;
    /**
     * A plain stored count that nothing here validates or keeps in step with anything.
     */
    private int count_member;
    /**
     * create_id and create_type read 0 when unset, which cannot be told apart here from a real 0
     * value.
     */
    private int create_id;
    private int create_type;
    /**
     * masterName is independent of create_id, and nothing here derives one from the other.
     */
    private String masterName;

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getGroup_img() {
        return group_img;
    }

    public void setGroup_img(String group_img) {
        this.group_img = group_img;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getCount_member() {
        return count_member;
    }

    public void setCount_member(int count_member) {
        this.count_member = count_member;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
