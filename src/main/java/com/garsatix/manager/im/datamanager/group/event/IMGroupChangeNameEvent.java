package com.garsatix.manager.im.datamanager.group.event;

/**
 * 群改名后发出的事件
 */
public class IMGroupChangeNameEvent {
    private String groupId;
    private String groupName;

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
}
