/*
 * Opens the party room's active-user dialog and turns its three callbacks into mic-seat
 * invitations or grants through the shared LivePartyContext. Both invite paths refuse while the
 * isChannelMedia flag is set or no seat is free. They then join the chosen ids with "," and ask
 * the presenter whether another invitation may be sent before requesting it. The grant path runs
 * none of these checks and passes a prefixed user id to the presenter.
 */
package com.melrivel.match.livekit.mode.party.interaction.userlist;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.userlist.dialog.MatchPartyAcitveDialog;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;

public class LivePartyUserListPopImp extends LiveBaseInteraction<LivePartyUserListPopImp, LivePartyContext> implements LivePartyUserListPopProtocol{

    @Override
    public void popShowMatchActiveDialog(int userType) {
        // The anonymous listener calls getDataContext() when each callback fires, so it sees the
        // room state at the moment of the tap, not when the dialog opened.
        LivePopViewManager.getInstance().showPartyActiveDialog(getContext(), getDataContext().roomId, new MatchPartyAcitveDialog.MatchAcitveDialogListener() {
            @Override
            public void sendWheat(ArrayList<String> rongCloudIds, ArrayList<String> normalIds, ArrayList<String> girlIds) {
                // While isChannelMedia is set, inviting is refused with a toast before any seat or
                // id work is done.
                if (getDataContext().getControl().isChannelMedia) {
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // A free-seat count of -1 is treated as all seats taken. Any other value,
                // including 0, lets the invite continue.
                if (getDataContext().getWheatManager().getFreeWheatNum()==-1){
                    LiveLog.W(getClass(),"邀请上麦失败-麦位已满");
                    ToastUtil.showToast("麦位已满");
                    return;
                }
                // The whole selection becomes the recipient string. Normal and girl ids are joined
                // separately so the presenter gets the two groups apart. A null or empty group
                // stays as the empty string.
                String toRongCloundIds = StringUtils.arrayList2String(rongCloudIds, ",");
                String usersIds = "";
                if (normalIds != null && normalIds.size() > 0) {
                    usersIds = StringUtils.arrayList2String(normalIds, ",");
                }
                String girlsIds = "";
                if (girlIds != null && girlIds.size() > 0) {
                    girlsIds = StringUtils.arrayList2String(girlIds, ",");
                }
                // The presenter's send check gets the same recipient string and an empty second
                // argument. The request is sent only when the check approves.
                if (getDataContext().getPresenter().isCanSendMoreInvitationMsg(toRongCloundIds,"")){
                    getDataContext().getPresenter().requestAddApplyUserOrGirl(toRongCloundIds, usersIds, girlsIds);
                }
            }

            @Override
            public void sendOnWheatNormal(String mRongCloudId, int type) {
                if (getDataContext().getControl().isChannelMedia) {
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // The single-user path also refuses a user who is already on a seat, which the
                // batch path above does not check.
                if (getDataContext().getWheatManager().isHasWheatUser(mRongCloudId)) {
                    LiveLog.W(getClass(),"邀请上麦失败-该用户已在麦上:"+mRongCloudId);
                    ToastUtil.showToast("该用户已在麦上");
                    return;
                }
                if (getDataContext().getWheatManager().getFreeWheatNum()==-1){
                    LiveLog.W(getClass(),"邀请上麦失败-麦位已满");
                    ToastUtil.showToast("麦位已满");
                    return;
                }
                // The one id is wrapped in a list and joined, so the same string serves both as
                // the recipient and as the normal or girl id below.
                ArrayList<String> normalIds = new ArrayList<>();
                normalIds.add(mRongCloudId);
                String toRongCloundId = StringUtils.arrayList2String(normalIds, ",");
                if (getDataContext().getPresenter().isCanSendMoreInvitationMsg(toRongCloundId,"")){
                    // type 0 puts the id in the normal-user slot, and any other type puts it in
                    // the girl slot. For example, type 1 sends (id, "", id).
                    if (type == 0) {
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(toRongCloundId, toRongCloundId, "");
                    } else {
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(toRongCloundId, "", toRongCloundId);
                    }
                }
            }

            @Override
            public void sendOnAllowWheat(String rongCloudId, String url, String userName, int type, VipStatusBean.Data data) {
                // Builds the prefixed id passed on: type 0 gives "user_" plus the id, and any
                // other type gives "girl_" plus it, so id 42 with type 1 becomes "girl_42". No
                // linking, seat or send-limit checks run on this path.
                String userId = "";
                if (type==0){
                    userId =  "user_"+rongCloudId;
                }else {
                    userId =  "girl_"+rongCloudId;
                }
                getDataContext().getPresenter().initiativeAllowOnWheat(type,userId,url,userName,data);
            }
        });
    }
}
