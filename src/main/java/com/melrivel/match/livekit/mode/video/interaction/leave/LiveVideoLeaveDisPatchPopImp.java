/*
 * Decides what happens when the user taps to leave a live video room, and either shows a
 * confirmation dialog or leaves at once. showPairOutDialog picks the path from the shared
 * LiveVideoContext: whether the user is the host, whether a cross-channel link is active, the user
 * type, and whether the user holds the linked-mic seat. Each dialog listener dismisses its dialog
 * if it is showing and then calls into the context's presenter, interaction or view. The
 * recommend-room dialog reports Umeng events, registers the join through uploadAddRoom and then
 * switches pages through pageToChangeLiveForChat.
 */
package com.melrivel.match.livekit.mode.video.interaction.leave;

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
import com.melrivel.match.livekit.common.popview.rightroom.MatchRightRoomDialog;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoDownWheatReason;

/**
 * Holds no fields of its own; all state is read through getDataContext(), so behaviour depends on
 * the context's current flags and role ids at the moment of each call.
 */
public class LiveVideoLeaveDisPatchPopImp extends LiveBaseInteraction<LiveVideoLeaveDisPatchPopImp,LiveVideoContext>{

    /***
     * 点击退出 判断显示内容
     */
    public void showPairOutDialog(boolean isTakeOrder){
        LiveLog.W(getClass(), "点击退出房间");
        // 主播
        if(getDataContext().isMaster){
            // 自己是连麦用户
            if(getDataContext().getControl().isChannelMedia){
                showCrossOutRoomDialog();
            }else{
                showMasterOutRoomDialog();
            }
        }else{
            // For NOMAL_USER the seat check compares against getWheatUserId(), for any other type
            // against getWheatGirlId(); the id returned must be non-null because equals is called
            // on it.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                // 是否是连麦用户
                if(getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                    showWheatOutRoomDialog();
                }else{
                    // When isTakeOrder is true a viewer who is not on the seat leaves without any
                    // dialog, using the AUTO_DIRECTLY reason.
                    if(isTakeOrder){
                        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_AUTO_DIRECTLY);
                    }else{
                        // Only reached when isTakeOrder is false, yet the dialog is always given
                        // true, so the caller's flag does not carry through here.
                        popShowNormalRightRoomDialog(true);
                    }
                }
            }else{
                // 是否是连麦用户
                if(getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                    showWheatOutRoomDialog();
                }else{
                    if(isTakeOrder){
                        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_AUTO_DIRECTLY);
                    }else{
                        popShowNormalRightRoomDialog(true);
                    }
                }
            }
        }
    }

    // 显示退出 跨频道的 提示
    private void showCrossOutRoomDialog() {
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否退出连麦？", null,new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean dialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The cross link is stopped through the presenter before the view is told to
                // refresh, so the view redraws after the stop has been issued.
                getDataContext().getPresenter().stopCross();

                getDataContext().getImpView().impViewRefreshOnCrossStop();
            }
        }, null);
    }


    // 显示退出连麦的提示
    private void showWheatOutRoomDialog() {
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否退出相亲？", null,new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean dialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Confirming only takes the user off the seat with reason LIVE_DOWN_BY_Self; the
                // user stays in the room.
                getDataContext().getPresenter().onWheatDownToMySelf(LiveVideoDownWheatReason.LIVE_DOWN_BY_Self);
            }
        }, null);
    }

    // 主播 退出房间
    private void showMasterOutRoomDialog() {
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "退出房间将关闭本次直播", null,new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean dialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The host leaving ends the whole broadcast, so the destroy reason is MASTER_LEAVE
                // rather than a viewer reason.
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_MASTER_LEAVE);
            }
        }, null);
    }

    // 推荐的房间
    public void popShowNormalRightRoomDialog(final boolean isTakeOrder){
        // The analytics event is sent each time the dialog is requested, before it is shown and
        // whether or not the user acts on it.
        MobclickAgent.onEvent(getContext(), "match_back_recommend_click");
        LivePopViewManager.getInstance().showMatchRightRoomDialog(getContext(), getDataContext().roomId, isTakeOrder, new MatchRightRoomDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(MatchRightRoomDialog mMatchOutDialog) {
                LiveLog.W(getClass(), "====== 点击右侧推荐列表切换房间 ======= :");
                if(mMatchOutDialog.isShowing()){
                    mMatchOutDialog.dismiss();
                }
                // The commit button leaves the current room with the RIGHT_RECOMMEND reason; it
                // does not open a picked room.
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_RIGHT_RECOMMEND);
            }

            @Override
            public void onClickRoomInfo(MatchRightRoomDialog mMatchOutDialog, final MatchRecommendRoomInfo.RecommendData roomInfo) {
                LiveLog.W(getClass(), "====== 切换房间 ======= ");
                MobclickAgent.onEvent(getContext(), "match_recommend_info_click");

                if(mMatchOutDialog.isShowing()){
                    mMatchOutDialog.dismiss();
                }
                // 是否是男的 私密房间 需要弹出提示框
                if(roomInfo.getRoom_type() == 0 && roomInfo.getType() == 1){

                    // A NOMAL_USER must confirm in the exclusive dialog first; every other user
                    // type joins at once with the same arguments.
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                            @Override
                            public void onCommit(ExclusiveJoinDialog mExclusiveJoinDialog) {
                                mExclusiveJoinDialog.dismiss();
                                // A balance below 20 shows only a toast and does not join; a
                                // balance of exactly 20 passes.
                                if(UserStorage.getInstance().getBlance() < 20){
                                    ToastUtil.showToast("余额不足");
                                }else{
                                    // The join is uploaded before the page switch, and this branch
                                    // always passes 4 to uploadAddRoom and 2 as the last argument
                                    // of pageToChangeLiveForChat, whatever the room's room_type.
                                    getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15",String.valueOf(4));
                                    getDataContext().getInteraction().pageToChangeLiveForChat("", roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getCreate_id()), 2);
                                }
                            }

                            @Override
                            public void onCancel(ExclusiveJoinDialog mExclusiveJoinDialog) {
                                mExclusiveJoinDialog.dismiss();
                            }
                        });
                    }else{
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15",String.valueOf(4));
                        getDataContext().getInteraction().pageToChangeLiveForChat("", roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getCreate_id()), 2);
                    }

                }else{
                    // 女用户  或者 男的公开房间
                    if(roomInfo.getRoom_type() == 0){
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15",String.valueOf(0));
                    }else if(roomInfo.getRoom_type() == 1){
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15",String.valueOf(1));
                    }else if(roomInfo.getRoom_type() == 3){
                        getDataContext().getPresenter().uploadAddRoom(String.valueOf(roomInfo.getRoom_id()), "15",String.valueOf(3));
                    }

                    // Here the room's own room_type is passed, and the target id is built as
                    // "girl_" plus the creator id, so room 9 created by id 42 gives "9" and
                    // "girl_42".
                    getDataContext().getInteraction().pageToChangeLiveForChat("", roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getCreate_id()), roomInfo.getRoom_type());
                }
            }
        });
    }

}
