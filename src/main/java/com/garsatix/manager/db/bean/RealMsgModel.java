/*
 * Holds a message id and three text fields in the same shape as MakerMsgModel, set through the
 * full constructor or setters with no checks.
 */
package com.garsatix.manager.db.bean;

/**
 * 真实用户消息
 */
public class RealMsgModel {
    /**
     * Primitive long, defaulting to 0 when the no-argument constructor is used.
     */
    private long messageId;
    private String targetRId;
    private String myRId;
    /**
     * Free text, neither parsed nor validated here.
     */
    private String createTime;

    public RealMsgModel(long messageId, String targetRId, String myRId, String createTime) {
        this.messageId = messageId;
        this.targetRId = targetRId;
        this.myRId = myRId;
        this.createTime = createTime;
    }

    public RealMsgModel() {
    }

    public long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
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
