/*
 * Declares the calls a party-room component uses to open, refresh, update or hide its dialogs and
 * pop views. Callers pass only what each view needs, such as a dialog bean, a target
 * toRongCloudId, a display tag, a lottery id or a list of sort beans. Two members are queries, not
 * actions: isShowRedPacketDialog returns a flag about the red-packet dialog, and
 * getRedPacketInfoDialog returns that dialog instance.
 */
package com.melrivel.match.livekit.mode.party.interaction.pop;

import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;

import java.util.List;

public interface LivePartyPopProtocol {

    void popShowMoreDialog();

    void popShowUserDetailPopView(MatchDialogBean bean, boolean isSend);

    void popRefreshBalanceDialog();

    void popShowNotBalanceDialog();

    void popShowReportDialog(String toRongCloudId, int type);

    void popShowGroupMembersDialog(MatchGroupMembersBean bean);

    void popBanManageDialog();

    void popShowFilterDialog();

    void popShowBeautyDialog();

    void popShowSharePopView();

    void popShowCommitChangeSexDialog();

    void popAngleOpenDialog();

    void popShowInviteOnWheat(MatchDialogBean bean);

    void popUpdateGroupMembersDialog(MatchGroupMembersBean bean,boolean onGroupChange);

    void popKickManageDialog();

    void popShowTimerRecommendRoom(MatchRecommendInfo bean);

    void popHiddenMatchWheatDialog();

    void popShowChangSexDialog();

    void popShowMatchFishGamePopView(String tag);

    void popRedPacketSendDialog();

    void popShowOnLikeDialog(String toRongCloudId, String userHead, String userName);

    boolean isShowRedPacketDialog();

    MatchRedPacketInfoDialog getRedPacketInfoDialog();

    void popRedPacketShowDialog(MatchRedPacketInfo bean, String tag);

    void popShowMatchTurnTablePopView();

    void popShowMatchLotteryPopView(String mLotteryId);

    void popShowMatchGuardDialog(String tag, List<MatchSortBean> beans, String leaveId);
}
