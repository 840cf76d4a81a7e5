/*
 * Chooses which leave-confirmation dialog to show for the current user and wires each dialog's
 * confirm button to the matching exit action. The only entry point is showPairOutDialog. It picks
 * the master, seated or plain leave dialog from the shared data context and the stored user
 * identity. Each confirm handler dismisses its dialog before acting.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.leave;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveDownWheatReason;

public class LiveExclusiveLeaveDisPatchPopImp extends LiveBaseInteraction<LiveExclusiveLeaveDisPatchPopImp,LiveExclusiveContext> {

	public void showPairOutDialog() {
		LiveLog.W(getClass(),"点击退出房间");
		if(getDataContext().isMaster) showMatchOutRoomDialog();
		else {
			// A non-master user is checked against a seat that depends on their type. A NOMAL_USER
			// is compared with the wheat user id and any other type with the wheat girl id. Equal
			// ids mean the current user holds that seat and gets the seated dialog.
			if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
				if(getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) showWheatOutRoomDialog();
				else showLeavelOutRoomDialog();
			}else {
				if(getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) showWheatOutRoomDialog();
				else showLeavelOutRoomDialog();
			}

		}
	}

	private void showMatchOutRoomDialog() {
		LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "退出房间将关闭本次直播",null
				,new MatchNormalDialog.MatchNamalButtonClickLisener() {
					@Override
					public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
						if (dialog.isShowing()) dialog.dismiss();
						// The master's confirm sends the master-leave reason to
						// pageToLeaveLiveForDestroy. The dialog text warns that leaving closes
						// this live.
						getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_MASTER_LEAVE);
					}
				},null);
	}

	private void showWheatOutRoomDialog() {
			LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "你确定要退出此次相亲吗？",null
					,new MatchNormalDialog.MatchNamalButtonClickLisener() {
						@Override
						public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
							if (dialog.isShowing()) dialog.dismiss();
							// The seated path does not destroy the page here. It clears
							// isOnWheatCaton and asks the presenter to take the current user off
							// the seat with the self reason.
							getDataContext().getControl().isOnWheatCaton = false;
							getDataContext().getPresenter().onWheatDownToMySelf(LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_SELF);
						}
					},null);
	}

	private void showLeavelOutRoomDialog() {
		LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "你确定要退出此次相亲吗？",null
				,new MatchNormalDialog.MatchNamalButtonClickLisener() {
					@Override
					public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
						if (dialog.isShowing()) dialog.dismiss();
						getDataContext().getControl().isOnWheatCaton = false;
						// Reason 12 is passed as a bare literal. In LiveExclusiveLeavePageImp,
						// case 12 either finishes the page at once or, for a seated or
						// RTC-connected user, reports leaving before finishRoom.
						getDataContext().getInteraction().pageToLeaveLiveForDestroy(12);
					}
				},null);
	}
}
