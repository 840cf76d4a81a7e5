/*
 * Chooses which exit dialog to show when someone leaves a party room, based on who they are. The
 * room master gets a close-room confirmation. A user who holds a role gets a confirmation that
 * only steps them down. Anyone else either leaves at once or sees the recommended-room side panel.
 * Every confirmed action goes back through the data context's interaction, either to
 * pageToLeaveLiveForDestroy with a reason code or to pageToChangeLiveForChat with the target room,
 * so this class only picks the dialog and the reason while the page implementation does the
 * teardown.
 */
package com.melrivel.match.livekit.mode.party.interaction.leave;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchPartyNormalDialog;
import com.melrivel.match.livekit.common.popview.rightroom.MatchRightRoomDialog;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyDownWheatReason;
import com.melrivel.common.config.Constants;

/**
 * Description: 派对房间-离开房间分发弹窗代理
 */
public class LivePartyLeaveDisPatchPopImp extends LiveBaseInteraction<LivePartyLeaveDisPatchPopImp,LivePartyContext> {

    /**
     * 点击退出房间
     */
    public void showPairOutDialog(boolean isLeaveDirect){
        LiveLog.W(getClass(),"点击退出房间");
        // Checks run in priority order: master first, then role holder, then the direct-leave
        // flag, so a master never reaches the direct-leave or panel paths.
        if(getDataContext().isMaster){
            showMasterOutRoomDialog();
        }else if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){
            showWheatOutRoomDialog();
        }else if(isLeaveDirect){
            // The literal 1 falls into the same case as LIVE_DESTROY_BY_RIGHT_RECOMMEND in
            // pageToLeaveLiveForDestroy, so a direct leave and the panel's commit button tear the
            // room down the same way.
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(1);
        }else{
            popShowNormalRightRoomDialog(true);
        }
    }

    /**
     * 麦位上的用户退出，退出相亲
     */
    private void showWheatOutRoomDialog(){
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否退出相亲？", null, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                if(dialog.isShowing())
                    dialog.dismiss();
                // Confirming only asks the presenter to take this user off the seat; no destroy
                // call is made here, so the page stays open.
                getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_Self);
            }
        },null);
    }

    /**
     * 房主退出
     */
    private void showMasterOutRoomDialog(){
        // The boolean argument is true only when getAngel_status() returns 1.
        LivePopViewManager.getInstance().showMatchPartyNomalDialog(getContext(), "退出房间将关闭本次直播", null, getDataContext().getAngel_status()==1,new MatchPartyNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchPartyNormalDialog dialog, MatchDialogBean bean,boolean isClearData) {
                if(dialog.isShowing())
                    dialog.dismiss();
                // The dialog's isClearData choice is written to the shared context before the
                // destroy call, so it is already set when teardown runs.
                getDataContext().isClearData = isClearData;
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_MASTER_LEAVE);
            }
        },null);
    }

    /**
     * 弹出右侧菜单推荐房间列表
     */
    public void popShowNormalRightRoomDialog(boolean isShowBack){
        MobclickAgent.onEvent(getContext(),"match_back_recommend_click");
        // isShowBack is true when reached from showPairOutDialog and false when reached from the
        // LIVE_LEAVE_RECOMMEND pop reason.
        LivePopViewManager.getInstance().showMatchRightRoomDialog(getContext(), getDataContext().roomId,isShowBack, new MatchRightRoomDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(MatchRightRoomDialog dialog) {
                LiveLog.W(getClass(),"====== 点击右侧推荐列表切换房间 ======= :");
                if(dialog.isShowing())
                    dialog.dismiss();
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_RIGHT_RECOMMEND);
            }

            @Override
            public void onClickRoomInfo(MatchRightRoomDialog dialog, MatchRecommendRoomInfo.RecommendData roomInfo) {
                LiveLog.W(getClass(),"====== 切换房间 ======= ");
                MobclickAgent.onEvent(getContext(),"match_recommend_info_click");
                if(dialog.isShowing())
                    dialog.dismiss();
                // A room with room_type 0 and type 1 is handled as an exclusive room and opened
                // with match type 2. A NOMAL_USER must first confirm in the exclusive dialog;
                // every other user type joins at once.
                if (roomInfo.getRoom_type() == 0 && roomInfo.getType() == 1) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                            @Override
                            public void onCommit(ExclusiveJoinDialog dialog) {
                                dialog.dismiss();
                                // If the balance is below Constants.EXCLUSIVE_PRICE, a toast is
                                // shown and the user stays in the current room; nothing is
                                // reported or switched.
                                if (UserStorage.getInstance().getBlance() < Constants.EXCLUSIVE_PRICE) {
                                    ToastUtil.showToast("余额不足");
                                    return;
                                }
                                getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15", "4");
                                // The master id is "girl_" plus the creator id, so create_id 42
                                // becomes "girl_42".
                                getDataContext().getInteraction().pageToChangeLiveForChat("", roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getCreate_id()), 2);
                            }

                            @Override
                            public void onCancel(ExclusiveJoinDialog dialog) {
                                dialog.dismiss();
                            }

                        });
                    } else {
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15", "4");
                        getDataContext().getInteraction().pageToChangeLiveForChat("", roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getCreate_id()), 2);
                    }
                } else {
                    // The last argument of the join report matches room_type for 0, 1 and 3. Any
                    // other room type is not reported but still switches below.
                    // pageToChangeLiveForChat opens no room for a type outside 0 to 3, yet it
                    // still finishes this activity.
                    if (roomInfo.getRoom_type() == 0) {
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15", "0");
                    }else if(roomInfo.getRoom_type() == 1){
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15", "1");
                    }else if (roomInfo.getRoom_type() == 3){
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15", "3");
                    }

                    getDataContext().getInteraction().pageToChangeLiveForChat("", roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getCreate_id()), roomInfo.getRoom_type());
                }
            }
        });
    }
}
