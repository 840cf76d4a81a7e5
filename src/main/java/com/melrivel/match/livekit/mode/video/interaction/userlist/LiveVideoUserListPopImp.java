/*
 * Opens the room's active-user dialog for one sex value through the shared pop view manager,
 * passing the room id from the data context. The dialog's callbacks are turned into presenter
 * requests. Each callback captures the same sex value that was given to the dialog. Every request
 * it sends is tagged with that value. Four of the five callbacks refuse to act while the control
 * reports isChannelMedia: they show a toast and return before any presenter call.
 */
package com.melrivel.match.livekit.mode.video.interaction.userlist;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.userlist.dialog.MatchAcitveDialog;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;

import java.util.ArrayList;

public class LiveVideoUserListPopImp extends LiveBaseInteraction<LiveVideoUserListPopImp, LiveVideoContext> implements LiveVideoUserListPopProtocol {
    @Override
    public void popShowMatchActiveDialog(final int sex) {
        LivePopViewManager.getInstance().showMatchActiveDialog(getContext(), getDataContext().roomId, sex, new MatchAcitveDialog.MatchAcitveDialogListener() {
            @Override
            public void sendOnAllowWheat(String targetId, String headUrl, String nickName, VipStatusBean.Data vipStatusData, int homeOfficeType) {
                String matchUserId;
                // sex 0 is a user, anything else a girl
                if (sex==0) {
                    matchUserId = "user_" + targetId;
                }else{
                    matchUserId = "girl_" + targetId;
                    // For a girl id, if the presenter's checkOtherMatchUserId passes, the cross
                    // manager's apply info is cleared to null before the allow request goes out.
                    if (getDataContext().getPresenter().checkOtherMatchUserId(matchUserId)){
                        getDataContext().getCrossManager().setCrossApplyInfo(null);
                    }
                }
                // The prefixed id is sent, so targetId 42 with sex 0 becomes user_42.
                getDataContext().getPresenter().initiativeAllowOnWheat(sex,matchUserId,headUrl,nickName, vipStatusData,homeOfficeType);
            }

            @Override
            public void sendOnWheatNormal(String matchUserId) {
                // While isChannelMedia is set, this returns early with a toast, so no request is
                // made.
                if (getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // The single id is wrapped in a list so it takes the same comma-joined form that
                // sendWheat uses.
                ArrayList<String> userIdList = new ArrayList<>();
                userIdList.add(matchUserId);
                String userIds = StringUtils.arrayList2String(userIdList, ",");
                // The request is sent only if the presenter allows more invitations for these ids;
                // the second argument is passed empty.
                if (getDataContext().getPresenter().isCanSendMoreInvitationMsg(userIds, "")) {
                    getDataContext().getPresenter().requestAddApplyUserOrGirl(userIds,false, sex);
                }
            }

            @Override
            public void sendOnWheatFree(String matchId) {
                if (getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                String targetId;
                // The prefixed id is used only for the free-invitation limit check. The request
                // itself gets the bare matchId with the free flag true.
                if (sex==0) {
                    targetId = "user_" + matchId;
                }else{
                    targetId = "girl_" + matchId;
                }
                if (getDataContext().getPresenter().isCanSendMoreFreeInvitationMsg(matchId, targetId)) {
                    getDataContext().getPresenter().requestAddApplyUserOrGirl(matchId,true, sex);
                }
            }

            @Override
            public void sendInvitation(ArrayList<MatchInviteUser> objs) {
                if (getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // Unlike the apply paths, there is no limit check here. The invite request and the
                // invitation message are both sent, then a confirmation toast is shown.
                String userIds = MatchRoomDataUtils.getUserIdsByInvite(objs, ",");
                getDataContext().getPresenter().requestAddInviteUserOrGirl(userIds,sex);
               getDataContext().getPresenter().sendMessageToInvitation(objs,sex);
                ToastUtil.showToast("已发出邀请");
            }

            @Override
            public void sendWheat(ArrayList<String> userIdList) {
                if (getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // All selected ids are joined with commas into one string, so one limit check and
                // one request cover the whole batch.
                String userIds = StringUtils.arrayList2String(userIdList, ",");
                if (getDataContext().getPresenter().isCanSendMoreInvitationMsg(userIds, "")) {
                    getDataContext().getPresenter().requestAddApplyUserOrGirl(userIds,false, sex);
                }
            }
        });
    }
}
