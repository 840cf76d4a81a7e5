/*
 * Lists codes for the entry point a user took into a room, stored as strings "1" to "23". Each
 * code is used once, in order, with no gaps. They are compile-time constants, so classes that use
 * them must be rebuilt after a change.
 */
package com.android.baselibrary.analysis;

public class AnalysisJoinRoomType {
    /**
     * Values are decimal strings, not ints. A new entry would take "24" to keep the numbers
     * unique.
     */
    public static final String HOME_RECOMMEND = "1";//首页点击推荐
    public static final String HOME_LIST = "2";//首页某个横向滑动列表

    public static final String GUESS_LOVE = "3";//猜你喜欢
    public static final String GUESS_HISTORY = "4";//猜你喜欢历史

    public static final String MATCH_TOP_FOCUS = "5";//顶部关注

    public static final String MATCH_LIST = "6";//匹配列表
    public static final String MATCH_SEARCH = "7";//匹配搜索
    public static final String MATCH_FRIEND = "8";//好友列表

    public static final String DYNAMIC_HEAD = "9";//动态头像进入

    public static final String CHAT_PRIVATE = "10";//私聊进入房间

    public static final String CHAT_GROUP = "11";//群组进入房间

    public static final String INVITE_TOP = "12";//邀请顶部
    public static final String INVITE_CENTER = "13";//邀请文案处

    public static final String BACK_RECOMMEND = "14";//回退到房间 进入推荐

    public static final String ROOM_SIDE_RECOMMEND = "15";//房间左侧用户推荐列表

    public static final String ROOM_RECOMMEND = "16";//房间推荐列表
    public static final String ROOM_NOTICE = "17";//房间公告

    public static final String ROOM_SCROLL = "18";//房间滚动推荐
    public static final String DAILY_TASK = "19";//活动

    public static final String GIRL_COVER = "20";//封面进入房间

    public static final String USER_DETAIL = "21";//个人详细界面直接点击头像进入
    public static final String USER_DETAIL_SEARCH = "22";//个人详细界面点击房间搜索进入

    /**
     * "23" is the highest code in use.
     */
    public static final String HOME_RANDOM_ROOM = "23";//随机房间进入

}
