/*
 * User states for the match room list, each holding an int type; both normal states share type 0.
 */
package com.melrivel.match.livekit.common.popview.userlist.enums;

public enum  MatchRoomUserState {
    MATCH_ROOM_USER_STATE_MAN_NORMAL(0),//普通男用户
    MATCH_ROOM_USER_STATE_GIRL_NORMAL(0),//普通女用户
    MATCH_ROOM_USER_STATE_APPLY(1),//申请状态
    MATCH_ROOM_USER_STATE_CARD(2);//点阵卡
    private int type;

    MatchRoomUserState(int type){
        this.type = type;
    }

}
