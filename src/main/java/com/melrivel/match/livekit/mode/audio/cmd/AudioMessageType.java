/*
 * Integer codes for audio-room messages: mic requests and results, kicks, mute changes, jumps, and
 * song and KTV actions. Values are not contiguous: 105–116 with gaps, 129–132 and 400–406 without
 * 402. Each value appears once, so a code maps to exactly one constant, and new codes should stay
 * unique.
 */
package com.melrivel.match.livekit.mode.audio.cmd;

public class AudioMessageType {

    /**
     *  申请上麦
     */
    public static final int AUDIO_MSG_APPLAY=130;

    /**
     *  上麦成功
     */
    public static final int AUDIO_MSG_ON_WHEAT=105;

    /**
     *  麦序用户数据
     */
    public static final int AUDIO_MSG_GUDIAN_DATA=129;

    /**
     *  下麦
     */
    public static final int AUIDO_MSG_DOWN_WHEAT=106;

    /**
     * 108, 109 and 111 sit in the mic range; 107 and 110 have no constant here.
     */
    public static final int AUDIO_MSG_KICKED = 108;

    public static final int AUDIO_MSG_ROB_WHEAT = 109;

    public static final int AUDIO_MSG_REALON_WHEAT = 111;

    /**
     *  拒绝上麦
     */
    public static final int AUDIO_MSG_REFUSE_WHEAT = 112;

    /**
     * 113 and 114 are the mute pair, and 115 and 116 below are their self-directed counterparts.
     */
    public static final int AUDIO_MSG_ON_MUTE = 113;

    public static final int AUDIO_MSG_OFF_MUTE = 114;

    /**
     *  发送给自己
     */
    public static final int AUDIO_MSG_ON_MUTE_TO_ME = 115;

    /**
     *  发送给自己
     */
    public static final int AUDIO_MSG_OFF_MUTE_TO_ME = 116;

    /**
     *  跳转
     */
    public static final int AUDIO_MSG_JUMP = 131;


    /**
     *  上麦失败
     */
    public static final int AUDIO_MSG_APPLAY_FAIL = 132;


    /**
     * 点歌
     */
    public static final int AUDIO_MSG_ADD_MUSIC = 400;


    /**
     * 移除歌曲
     */
    public static final int AUDIO_MSG_REMOVE_MUSIC = 401;


    /**
     * 切歌
     */
    public static final int AUDIO_MSG_CUT_MUSIC = 403;


    /**
     * 点歌人员离开
     */
    public static final int AUDIO_MSG_MUSIC_USER_LEAVE = 404;


    /**
     * 开启ktv
     */
    public static final int AUDIO_MSG_OPEN_KTV = 405;


    /**
     * 关闭ktv
     */
    public static final int AUDIO_MSG_CLOSE_KTV = 406;



}
