package com.melrivel.match.livekit.mode.exclusive.presenter.network;

import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;

/**
 * 描述	: 定义网络业务.
 */

public interface LiveExclusiveNetWorkProtocol {

    /**
     * 请求用户申请上麦
     * @param channel
     */
    void requestUserApplyUserOrGirl(final int role, final int channel, final boolean isSend);


    /**
     * 请求取消跳麦
     */
    void requestDisAgreeOnVideoUserOrGirl(final int mode);


    /**
     * 请求用户同意视频
     */
    void requestAgreeOnVideoUserOrGirl(final boolean isRob);


    /**
     * 获取抽中的变性卡
     * @param userId
     */
    void requestFetchChangeSex(final String userId);


    /**
     *请求获取音乐参数
     */
    void requestVoiceSetting();


    /**
     * 挂断通话附加错误信息
     */
    void requestReportUser(final int role, final int errorType, final int roomMode, final String extendsData);

    /**
     * 上报礼物接口
     * @param mCmdBean
     * @param giftID
     * @param conut
     */
    void requestGetSoundGift(final CallMsgCmdBean mCmdBean, final long giftID, final int conut);


    /**
     * 处理点赞
     */
    void requestGiveOnLike(final String targetId, final String roomId, String channelId);


    /**
     * 获取token
     */
    void requestGetSpeechToken(final CallMsgCmdBean mfBean);


    /**
     * 获取主持人离开音乐
     */
    void requestMasterLeftRoomData();


    /**
     *  欢迎信息获取
     */
    void requestGetJoinUserName(String targetId);


    /**
     * 请求监听房间人数
     */
    void requestGetRoomUserNum1( String roomId, String targetId, String channelName);


    /**
     * 请求会话到期,获取房间人数
     */
    void requestGetRoomUserNum2(String targetId);

    /**
     * 请求上麦结束
     */
    void requestKitOutUser(String userId, int type);

    /**
     * 关闭或开启群聊权限
     */
    void requestGroupLevel(String channelId, boolean shutUp);

    /**
     * 修改群信息
     * @param roomId
     * @param isPrivate
     */
    void requestUpdateGroupInfo(final String roomId, final boolean isPrivate);

    /**
     * 获取群成员列表
     */
    void requestGetGroupMembersList(final String channelId);


    /**
     * 获取变性卡
     */
    void requestFetchUnUseCard();

    /**
     * 发送红包
     * @param num
     * @param price
     */
    void requestSendRedPacket(final int num, final int price, final int redBagType, BaseCallBack baseDataCallback);

    /**
     * 群Id获取群主下单接口
     */
    void requestGroupWechatPay(final String channelId);

    /**
     * 群Id获取群主下单接口
     */
    void requestGroupAliPay(final String channelId);

    /**
     * 更新直播室进入信息
     * @param roomId
     */
    void requestUpdateRoomEnter(final String roomId, final int vipType, final int type);

    /**
     * 主持人付费视频选项
     */
    void requestLeftVideoPayUserOrGirl();

    /**
     * 创建房间
     */
    void createMatchLiveRoom(final String roomType);

    /**
     * 请求声网录制参数
     * @param action
     * @param channelId
     * @param userId
     */
    void requestAgoraRecordConfig(final int action, final String channelId, final String userId);
}
