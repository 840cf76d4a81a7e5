/*
 * Declares the host moderation operations of a party room: kicking, forcing users off the mic,
 * banning, and vetting invitations and mic grants, most of them reporting success as a boolean.
 */
package com.melrivel.match.livekit.mode.party.presenter.masterop;

import com.android.baselibrary.bean.person.VipStatusBean;

public interface LivePartyMasterOperationProtocol {

    /**
     * 踢出房间
     *
     * @param rongyun_id
     * @param time
     */
    boolean onKicked(String rongyun_id, int time);

    /**
     * 检测是否能继续下发邀请上麦消息
     *
     * @return
     */
    boolean isCanSendMoreInvitationMsg(String local_id, String rongyun_id);

    /**
     * sex selects the user or the girl mic path; in the implementation, vipInfo is used only on
     * the user path.
     */
    void initiativeAllowOnWheat(int sex, String rongyun_id, String local_id, String avchatId,VipStatusBean.Data vipInfo);

    /**
     * 清除掉麦下的所有资源
     *
     * @param rongyun_id
     */
    boolean onDownWheat(String rongyun_id);

    /**
     * 错误的下麦
     *
     * @param rongyun_id
     */
    boolean onErrorDownWheat(String rongyun_id);

    /**
     * 检测是否能继续下发邀请上麦消息
     *
     * @return
     */
    boolean isCanSendMoreFreeInvitationMsg(String local_id, String rongyun_id);

    /**
     * 封设备和封channel
     *
     * @param rongyun_id
     */
    void onMessageToBand(String rongyun_id);

    /**
     * 封设备和封channel
     *
     * @param rongyun_id
     */
    void onMessageToCancelBand(String rongyun_id);

}
