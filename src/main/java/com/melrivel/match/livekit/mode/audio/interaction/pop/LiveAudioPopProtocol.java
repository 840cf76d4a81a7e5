/*
 * Declares the pop-up dialog operations available in an audio live room: sharing, user details,
 * KTV song and close prompts, guard lists, lottery, fish game and turntable games, group members,
 * red packet send, list and record, kick and ban management, mic invitations and balance refresh.
 * Implementers show or update the matching dialog when a method is called; the interface itself
 * keeps no state.
 */
package com.melrivel.match.livekit.mode.audio.interaction.pop;

import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;

import java.util.List;

public interface LiveAudioPopProtocol {

    void popShowSharePopView();
    /**
     * 红包记录
     */
    MatchRedPacketInfoDialog getRedPacketInfoDialog();

    /**
     * The VIP flag is passed beside the user bean, so the caller decides it instead of the dialog
     * reading it from the bean.
     */
    void popShowUserDetailPopView(MatchDialogBean userInfo,boolean isVIP);

    /**
     *  显示Ktv界面关闭提示弹框
     */
    void popShowKtvCloseView();
    /**
     *  显示更多功能界面
     */
    void popShowMoreDialog();

    void popShowOnLikeDialog(String liveId, String title, String content);

    void popShowMatchGuardUserDialog(String isGuard, String intro, String channelId);
    void popShowMatchGuardDialog(String matchMid, List<MatchSortBean> sortList, String isGuard);

    void popShowMatchLotteryPopView(String roomId);
    /**
     * The only query method here; every other member shows, updates or refreshes a dialog.
     */
    boolean isShowRedPacketDialog();
    void popShowMatchFishGamePopView(String roomId);
    /**
     * Both the member data and whether the current user already belongs to the group are supplied
     * by the caller.
     */
    void popUpdateGroupMembersDialog(MatchGroupMembersBean groupMembers, boolean isGroupMember);
    /**
     * 群聊信息
     */
    void popShowGroupMembersDialog(MatchGroupMembersBean groupMembers);
    /**
     *  显示被邀请上麦弹框
     */
    void popShowInviteOnWheat(MatchDialogBean messageBean);
    /**
     * 红包列表
     */
    void popRedPacketShowDialog(MatchRedPacketInfo redPacketInfo, String master);
    /**
     * Song list management dialog box
     */
    void popShowKtvMusicView(boolean isMaster);
    void popShowNotBalanceDialog();
    void popShowMatchTurnTablePopView();
    /**
     * 发送红包
     */
    void popRedPacketSendDialog();


    void popKickManageDialog();
    void popBanManageDialog();

    void popRefreshBalanceDialog();
}
