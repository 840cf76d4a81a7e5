/*
 * Plain data holder with six fields, filled by the all-argument constructor or by setters, with no
 * checks on any value.
 */
package com.garsatix.manager.db.bean;

public class GirlMsgModel {
    /**
     * Boxed, so it is null until set when the object is built with the no-argument constructor.
     */
    private Long id;
    private String targetRId;
    private String myRId;
    /**
     * Text timestamp kept as given; nothing here relates it to addTime.
     */
    private String createTime;
    /**
     * Primitive int, so it reads 0, not null, until set.
     */
    private int action;
    /**
     * Boxed Long alongside the String createTime; it also stays null until set.
     */
    private Long addTime;

    public GirlMsgModel(Long id, String targetRId, String myRId, String createTime, int action, Long addTime) {
        this.id = id;
        this.targetRId = targetRId;
        this.myRId = myRId;
        this.createTime = createTime;
        this.action = action;
        this.addTime = addTime;
    }

    public GirlMsgModel() {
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


    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
    }


    public Long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }


}
