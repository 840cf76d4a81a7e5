/*
 * Group summary used both by the group list response and by the group detail response.
 */
package com.melrivel.common.entity.group;

public class GroupInfo {
    private int countMember;
    /**
     * Two spellings are kept side by side (createId and create_id, groupImg and group_img,
     * groupName and group_name). Each getter reads only its own field, so a value filled under one
     * spelling leaves the other null or 0.
     */
    private int createId;
    private int create_id;
    private String groupImg;
    private String groupName;
    private String group_img;
    private String group_name;
    private long id;
    private String masterName;

    public int getCountMember() {
        return countMember;
    }

    public int getCreateId() {
        return createId;
    }

    public int getCreate_id() {
        return create_id;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroup_img() {
        return group_img;
    }

    public String getGroup_name() {
        return group_name;
    }

    public long getId() {
        return id;
    }

    public String getMasterName() {
        return masterName;
    }
}
