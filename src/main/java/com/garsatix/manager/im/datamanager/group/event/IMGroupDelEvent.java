package com.garsatix.manager.im.datamanager.group.event;

/**
 * 退出或删除群后发出的事件
 */
public class IMGroupDelEvent {
    private String groupId;
    private String groupName;
    private String groupImg;
    private String creatId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setCreatId(String creatId) {
        this.creatId = creatId;
    }
}
