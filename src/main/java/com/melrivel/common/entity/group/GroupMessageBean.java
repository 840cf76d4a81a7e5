/*
 * Carries one group chat message whose meaning depends on msgType. The same bean holds plain text,
 * a new member join, or an administrator action, and only the fields that type uses are expected
 * to be filled. Accessors pass values straight through with no checks.
 */
package com.melrivel.common.entity.group;

import java.util.ArrayList;

public class GroupMessageBean {
    private String content;     //消息内容（群有新人加入，传这个字段）
    /**
     * An unset msgType reads 0, which matches none of the listed types, so readers should treat it
     * as unknown.
     */
    private int   msgType;      //消息类型 1-普通消息；2-群有新人加入；3-管理员为用户分配女神，4-管理员设置解散群，5-管理员操作的消息（该消息是发给群管理员的），6-管理员删除某个女神，7-管理员修改某个女神，8-管理员禁言某个用户
    /**
     * The getter returns this same array, not a copy, so a caller that edits it changes the bean;
     * the same holds for girlids and removeName.
     */
    private int   userids[];    //msgType:4-管理员删除的各个用户；msgType:8-被管理员禁言的用户ID，不填为解禁
    private int   girlids[];    //msgType:3:管理员分配的女神，ID为各个女神的id；msgType:6-管理员删除的各个女神；msgType:7-管理员修改的女神
    private String   joinName;    //新入群用户的昵称
    private int   joinType;    //新入群用户，管理员开群放入，传1，用户自己点进群，传0
    private int   joinId;    //新入群用户ID
    private ArrayList<String> removeName;

    public String getContent() {
        return content;
    }

    public void setContent( String content ) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType( int msgType ) {
        this.msgType = msgType;
    }

    public int[] getUserids() {
        return userids;
    }

    public void setUserids( int[] userids ) {
        this.userids = userids;
    }

    public int[] getGirlids() {
        return girlids;
    }

    public void setGirlids( int[] girlids ) {
        this.girlids = girlids;
    }

    public String getJoinName() {
        return joinName;
    }

    public void setJoinName( String joinName ) {
        this.joinName = joinName;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType( int joinType ) {
        this.joinType = joinType;
    }

    public int getJoinId() {
        return joinId;
    }

    public void setJoinId( int joinId ) {
        this.joinId = joinId;
    }

    public ArrayList<String> getRemoveName() {
        return removeName;
    }

    public void setRemoveName( ArrayList<String> removeName ) {
        this.removeName = removeName;
    }
}
