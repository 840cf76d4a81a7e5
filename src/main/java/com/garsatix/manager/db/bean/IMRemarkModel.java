/*
 * Data holder for a remark stored under myRId about targetRId, with a nullable Long id and a
 * creation time held as text. Nothing is validated, and the empty constructor leaves every field
 * null for setter-based filling.
 */
package com.garsatix.manager.db.bean;

public class IMRemarkModel {
    private Long id;
    private String targetRId;
    private String remark;
    private String myRId;
    /**
     * Kept as a string, so ordering or arithmetic on it needs parsing first.
     */
    private String createTime;

    public IMRemarkModel(Long id, String targetRId, String remark, String myRId, String createTime) {
        this.id = id;
        this.targetRId = targetRId;
        this.remark = remark;
        this.myRId = myRId;
        this.createTime = createTime;
    }

    public IMRemarkModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetRId() {
        return this.targetRId;
    }

    public void setTargetRId(String targetRId) {
        this.targetRId = targetRId;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMyRId() {
        return this.myRId;
    }

    public void setMyRId(String myRId) {
        this.myRId = myRId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
