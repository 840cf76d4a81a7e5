/*
 * Int constants for single-call message types, numbered consecutively from 200 to 205, each value
 * distinct.
 */
package com.melrivel.callkit.cmd;

/**
 * 单人消息类型
 */
public class SingleProMessageType {
    public static final int SINGLE_PRO_USER_CALL=200;//用户端发起通话
    public static final int SINGLE_PRO_GIRL_ACEPT=201;//主播接受通话
    public static final int SINGLE_PRO_GIRL_REFUSE=202;//主播拒绝通话
    public static final int SINGLE_PRO_USER_HANGUP=203;//用户端挂断通话
    public static final int SINGLE_PRO_GIRL_HANGUP=204;//主播端挂断通话
    public static final int SINGLE_PRO_LINK_MESSAGE=205;//链接消息

}
