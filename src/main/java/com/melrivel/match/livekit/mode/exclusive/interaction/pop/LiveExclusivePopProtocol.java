/*
 * Declares the pop-up operations the exclusive room exposes through its interaction layer. A few
 * query methods report whether the red-packet or not-pay dialog is showing, and
 * getRedPacketInfoDialog returns the red-packet dialog itself. The pop methods open, update or
 * hide dialogs and pop views for several features: sharing, reports, user details, beauty and
 * filter settings, red packets, group members, kick and ban management, and the turntable, lottery
 * and fish game views.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.pop;

import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;

import java.util.List;

public interface LiveExclusivePopProtocol {
    boolean isShowRedPacketDialog();

    MatchRedPacketInfoDialog getRedPacketInfoDialog();

    void popShowMoreDialog();

    void popUpdateNotPayExclusiveInfoDialog(int time, int isServiceCharge, int exclusive);

    boolean popIsShowNotPayExclusiveDialog();

    void popShowNotPayExclusiveDialog();

    void popShowNotPatExclusiveDialog(long countDown, int type);

    void popUpdateNotPayExclusiveDialog(int type);

    void popShowSharePopView();

    void popShowCommitChangeSexDialog();

    void popShowChangSexDialog();

    void popShowMatchGuardDialog(String userId, List<MatchSortBean> typeList);

    void popShowReportDialog(String uid, int type);

    void popHiddenMatchWheatDialog();

    void popShowUserDetailPopView(final MatchDialogBean dialogBean, boolean isAll);

    void popShowBeautyDialog();

    void popShowFilterDialog();

    void popRefreshBalanceDialog();

    void popRedPacketShowDialog(MatchRedPacketInfo info, String level);

    void popShowOnLikeDialog(String uid, String nick, String head);

    void popRedPacketSendDialog();

    /**
     * popShowGroupMembersDialog opens the member list, and popUpdateGroupMembersDialog feeds new
     * member data into it, with an isRefresh flag.
     */
    void popShowGroupMembersDialog(MatchGroupMembersBean matchGroupMembersBean);

    void popUpdateGroupMembersDialog(MatchGroupMembersBean groupMemberInfo, boolean isRefresh);

    void popShowInviteOnWheat(MatchDialogBean info);

    void popKickManageDialog();

    void popBanManageDialog();

    void popShowMatchTurnTablePopView();

    void popShowMatchLotteryPopView(final String lotteryId);

    void popShowMatchFishGamePopView(final String gameId);
}
