/*
 * Declares the calls the video live room uses to show, hide, refresh or query its pop-up dialogs
 * and panels, such as red packet, report, group member, share, beauty, guard, game and room-change
 * views. Implementing classes supply the behaviour. Most calls return nothing and only trigger a
 * view change. Getters and queries let callers inspect the red packet dialog's state.
 */
package com.melrivel.match.livekit.mode.video.interaction.pop;

import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;

import java.util.List;

/**
 * Function:弹窗显示和隐藏协议
 */
public interface LiveVideoPopProtocol {

    /**
     * Exposes the red packet info dialog itself, so callers can work with it directly instead of
     * through a show or hide call.
     */
    MatchRedPacketInfoDialog getRedPacketInfoDialog();

    /**
     * 显示更多弹窗
     */
    void popShowMoreDialog();

    void popShowNotBalanceDialog();

    void popShowChangeRoomDialog();

    void popHiddenChangeRoomDialog();

    /**
     * 显示举报弹窗
     */
    void popShowReportDialog(String userId,int sex);

    void popShowGroupMembersDialog(MatchGroupMembersBean bean);

    /**
     * Unlike the show variant, this also takes a boolean headmaster flag alongside the member
     * data.
     */
    void popUpdateGroupMembersDialog(MatchGroupMembersBean bean, boolean headmaster);

    void popShowOnLikeDialog(String userId, String avatar, String userName);

    void popShowUserDetailPopView(MatchDialogBean bean, boolean showJump);

    void popShowInviteOnWheat(MatchDialogBean bean);

    void popShowSharePopView();

    void popShowFilterDialog();

    void popRefreshBalanceDialog();

    void popShowBeautyDialog();

    void popShowOperationWarning();

    void popShowTimerRecommendRoom(MatchRecommendInfo recommendInfo);

    void popShowMatchGuardDialog(String targetId, List<MatchSortBean> dataList);

    void popShowMatchFishGamePopView(String roomId);

    void popShowMatchLotteryPopView(String roomId);

    void popHiddenMatchWheatDialog();

    void popShowMatchTurnTablePopView();

    /**
     * One of the two non-void members, this answers whether the red packet dialog is showing
     * instead of changing any view.
     */
    boolean isShowRedPacketDialog();

    void popRedPacketSendDialog();

    void popShowCrossListDialog();

    void popKickManageDialog();

    void popBanManageDialog();

    void popShowChangSexDialog();

    void popShowCommitChangeSexDialog();

    /**
     * Takes the red packet data together with the target id it concerns.
     */
    void popRedPacketShowDialog(MatchRedPacketInfo info,String targetId);
}
