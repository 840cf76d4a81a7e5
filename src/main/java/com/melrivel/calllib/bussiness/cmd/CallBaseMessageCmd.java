/*
 * Holds int command codes for call-room messages, grouped by numeric range. Low values cover send,
 * gift, zan, band, guard, VIP, group and RTM connecting; the 50s cover channel band and audio
 * gifts; the 300s cover room changes, music, senior groups, sexy values, skins and red packets.
 * The 500s cover helper messages, the 600s gift return and SVGA, and the 700s channel link, angle,
 * recording, percent and action messages. The class holds only static final constants.
 */
package com.melrivel.calllib.bussiness.cmd;

public class CallBaseMessageCmd {

  /**
   * The codes are not declared in numeric order; CALL_1V1_OPEN_OR_CLOSE_CMD uses 4 and appears
   * after codes up to 30.
   */
  public static final int CALL_MSG_SEND_CMD = 2;
  public static final int CALL_MSG_GIFT_CMD = 7;


  public static final int CALL_MSG_GIRL_ZAN_CMD = 16;
  public static final int CALL_MSG_BAND_CMD = 17;
  public static final int CALL_MSG_CANCEL_BAND_CMD = 18;
  public static final int CALL_MSG_USER_GUARD_CMD = 19;
  public static final int CALL_MSG_USER_VIP_CMD = 20;


  public static final int CALL_MSG_ADD_GROUP_CMD = 29;//首页加群通知

  public static final int CALL_CONNECTING_RTM_CMD = 30;  //RTM链接中


  /**
   * 1v1视频开关
   */
  public static final int CALL_1V1_OPEN_OR_CLOSE_CMD = 4;


  public static final int CALL_MSG_BAND_CHANNEL_CMD = 50;
  public static final int CALL_MSG_CANCEL_BAND_CHANNEL_CMD = 51;
  public static final int CALL_MSG_AUDIO_GIFT_CMD = 52;
  public static final int CALL_MSG_AUDIO_GIFT_SUCCESS_CMD = 53;//接收消息更新礼物状态
  public static final int CALL_MSG_OTHER_GIFT_CMD = 300;
  public static final int CALL_MSG_OTHER_ZAN_CMD = 301;
  public static final int CALL_MSG_SYSTEM_UPDATE_GIFT = 302;
  public static final int CALL_MSG_LOCAL_UPDATE_GIFT = 303;
  public static final int CALL_MSG_CHANGE_ROOM = 304;//切换房间
  public static final int CALL_MSG_CHANGE_ROOM_AGREE = 305;//同意切换房间
  /**
   * NOBALANCE is 307 and REJECT is 306, the reverse of their declaration order, so match on the
   * value and not on position.
   */
  public static final int CALL_MSG_CHANGE_ROOM_NOBALANCE = 307;//补偿钻石不足
  public static final int CALL_MSG_CHANGE_ROOM_REJECT = 306;//拒绝补偿钻石切换房间
  public static final int CALL_MSG_CHANGE_ROOM_SUCCESS = 308;//男士切换房间成功
  public static final int CALL_MSG_MASTER_LEAVE = 309;//亲密房主离开

  public static final int CALL_MSG_ADD_MUSIC = 310;
  public static final int CALL_MSG_REMOVE_MUSIC_SELF = 311;
  public static final int CALL_MSG_REMOVE_MUSIC_MASTER = 312;
  public static final int CALL_MSG_SYNCHRO_MUSIC = 313;//同步音乐列表


  /**
   * 314 and 316 are skipped in this range.
   */
  public static final int CALL_MSG_GROUP_SENIOR = 315;//添加高级群
  public static final int CALL_MSG_SHARE_EARN = 317;//徒弟得分红


  public static final int CALL_MSG_SEXY = 318;//发送魅力值
  public static final int CALL_MSG_UPDATE_ROOM_SKIN = 319;//切换房间皮肤
  public static final int CALL_MSG_SEND_RED_PACKET = 320;//系统发红包
  public static final int CALL_MSG_REWARD_RED_PACKET = 321;


  public static final int CALL_MSG_SOUND_GIFT_RETURN = 600; //魔鬼鱼礼物退回
  public static final int CALL_MSG_WEEK_SVGA = 601; //周星SVGA
  public static final int CALL_MSG_LINK_CHANNEL = 700; //借道
  public static final int CALL_MSG_ANGLE_OPEN = 701; //麦序禁角
  public static final int CALL_MSG_ANGLE_GUARD_GIFT = 702;  //禁角与礼物单聊通道
  public static final int CALL_MSG_ANGLE_GUARD_CHANNEL = 703; //增加禁角群通道
  public static final int CALL_MSG_RESTART_RECORD_CHANNEL = 704; //重新加入录制通道
  public static final int CALL_MSG_CHANGE_PERCENT = 705;    //更改主播分成的比例
  public static final int CALL_MSG_CHANNEL_ACTION = 706; //跳转页面

  /**
   * The 500 group is declared after the 600 and 700 groups.
   */
  public static final int CALL_MSG_HELPER = 500;
  public static final int CALL_MSG_CHANGE_ROOM_HELP = 501; //妹妹使用切换房间助手
  public static final int CALL_MSG_EXCLUSIVE_TIME = 502;


}
