/*
 * Plain data holder with the same four fields as AccostModel, filled by the all-argument
 * constructor or setters without validation.
 */
package com.garsatix.manager.db.bean;

public class VideoTipModel {
    /**
     * Boxed Long, left null by the no-argument constructor.
     */
    private Long id;
    private String targetRId;
    private String myRId;
    /**
     * Stored as text exactly as passed in.
     */
    private String createTime;

    public VideoTipModel(Long id, String targetRId, String myRId, String createTime) {
        this.id = id;
        this.targetRId = targetRId;
        this.myRId = myRId;
        this.createTime = createTime;
    }

    public VideoTipModel() {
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
