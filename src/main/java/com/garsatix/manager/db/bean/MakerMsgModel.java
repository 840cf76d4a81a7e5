/*
 * Plain data holder of a message id and three text fields, set through the full constructor or
 * setters without validation.
 */
package com.garsatix.manager.db.bean;

public class MakerMsgModel {

    /**
     * Primitive long, so it reads 0 rather than null when built with the no-argument constructor,
     * unlike the boxed id of AccostModel or VideoTipModel.
     */
    private long messageId;
    private String targetRId;
    private String myRId;
    /**
     * Stored as the given text; no format is enforced.
     */
    private String createTime;

    public MakerMsgModel(long messageId, String targetRId, String myRId, String createTime) {
        this.messageId = messageId;
        this.targetRId = targetRId;
        this.myRId = myRId;
        this.createTime = createTime;
    }

    public MakerMsgModel() {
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
