/*
 * Data holder pairing a dynamicId and its content with a target id, an owner id and a creation
 * time. It has no id field of its own, and every field is a string that may be null.
 */
package com.garsatix.manager.db.bean;

public class RecentDynamicModel {
    private String createTime;
    private String targetRId;
    private String myRId;
    private String dynamicId;
    private String content;

    public RecentDynamicModel(String createTime, String targetRId, String myRId, String dynamicId, String content) {
        this.createTime = createTime;
        this.targetRId = targetRId;
        this.myRId = myRId;
        this.dynamicId = dynamicId;
        this.content = content;
    }

    /**
     * Accepts a numeric time and stores its decimal text, so 12345L becomes "12345". Both
     * constructors therefore leave createTime as a string.
     */
    public RecentDynamicModel(long createTime, String targetRId, String myRId, String dynamicId, String content) {
        this(String.valueOf(createTime), targetRId, myRId, dynamicId, content);
    }

    /**
     * Leaves every field null for setter-based filling.
     */
    public RecentDynamicModel() {
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTargetRId() {
        return this.targetRId;
    }

    public void setTargetRId(String targetRId) {
        this.targetRId = targetRId;
    }

    public String getMyRId() {
        return this.myRId;
    }

    public void setMyRId(String myRId) {
        this.myRId = myRId;
    }

    public String getDynamicId() {
        return this.dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
