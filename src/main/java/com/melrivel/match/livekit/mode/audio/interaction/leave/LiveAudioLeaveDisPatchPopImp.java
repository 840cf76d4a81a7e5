/*
 * Decides what a leave request does in a voice room, reading the shared
 * LiveAudioLeaveDisPatchPopImp context. The host gets an exit confirmation. A user on a mic gets a
 * step-down confirmation, chosen by their KTV state. Any other user leaves at once. Confirming the
 * exit dialog tears the room down through pageToLeaveLiveForDestroy on the context's interaction.
 * Confirming a step-down dialog only asks the presenter to take the current user off the mic, so
 * that user stays in the room.
 */
package com.melrivel.match.livekit.mode.audio.interaction.leave;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvLeaveDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeaveDestroyReason;

/**
 * @功能:语音房退出分发-弹窗
 */

public class LiveAudioLeaveDisPatchPopImp extends LiveBaseInteraction<LiveAudioLeaveDisPatchPopImp, LiveAudioContext> {


    /**
     * Host status is checked first, so a host who is also on a mic always sees the exit dialog and
     * never a step-down one.
     */
    public void showPairOutDialog() {
        if (getDataContext().isMaster) {
            //点击正常退出
            showNormalOutDialog();
        } else {
            if (getDataContext().getUserManager().isUserOnWheatByUserId(UserStorage.getInstance().getRongYunUserId())) {
                // With KTV off, the plain step-down dialog is shown. With KTV on, the user's
                // singer and queue status choose the dialog.
                if (getDataContext().getKtvManager().isOpen()) {
                    if (getDataContext().getKtvManager().isSingerByUser(UserStorage.getInstance().getRongYunUserId())) {
                        showDownWheatBySingerDialog();
                    } else {
                        // A user who is not the current singer but already has a song listed gets
                        // the KTV dialog that warns the song will be lost. Anyone else on a mic
                        // gets the plain dialog.
                        if (getDataContext().getKtvManager().hasMusicAlready(UserStorage.getInstance().getRongYunUserId())) {
                            showDownWheatByListenerDialog();
                        } else {
                            showDownWheatDialog();
                        }
                    }
                } else {
                    showDownWheatDialog();
                }
            } else {
                //直接退出
                if (!getDataContext().getControl().isReceiveSingle){
                    // Reached only when isReceiveSingle is false. When it is true, an off-mic
                    // user's leave request does nothing here. The one-to-one case in
                    // pageToLeaveLiveForDestroy sets this flag and tears the room down itself.
                    getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_AUTO_DIRECTLY);
                }
            }
        }
    }


    /**
     * 普通退出提示
     */
    private void showNormalOutDialog() {
        LiveLog.W(getClass(), "点击退出房间");
        // Confirming uses the INITIATIVE destroy reason. In the leave page, that reason also calls
        // requestAddOrDelBan(false) before leaving the channels.
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "退出房间将关闭本次直播", null, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                // The dialog is dismissed only if it is still showing. The teardown call below
                // runs either way.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //退出房间-退出方式-需要销毁
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_INITIATIVE);
            }
        }, null);
    }

    /**
     * 下麦提示
     */
    private void showDownWheatDialog() {
        LiveLog.W(getClass(), "点击退出房间-下麦");
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否下麦？", null, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //自己下麦
                getDataContext().getPresenter().onWheatDownToMySelf(UserStorage.getInstance().getRongYunUserId());
            }
        }, null);
    }

    /**
     * 下麦提示
     */
    private void showDownWheatBySingerDialog() {
        LiveLog.W(getClass(), "点击退出房间-下麦");
        LivePopViewManager.getInstance().showMatchKtvLeaveDialog(getContext(),  "你正在演唱歌曲\n下麦后无法演唱", new MatchKtvLeaveDialog.MatchCloseDialogLisenter() {
            @Override
            public void onCommit(MatchKtvLeaveDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // This is the same step-down request as the plain dialog. Only the warning text
                // and the dialog type differ, and this dialog takes no second listener.
                getDataContext().getPresenter().onWheatDownToMySelf(UserStorage.getInstance().getRongYunUserId());
            }

        });
    }

    /**
     * 下麦提示
     */
    private void showDownWheatByListenerDialog() {
        LiveLog.W(getClass(), "点击退出房间-下麦");
        LivePopViewManager.getInstance().showMatchKtvLeaveDialog(getContext(),  "你在排麦\n下麦后你的歌曲将被清除", new MatchKtvLeaveDialog.MatchCloseDialogLisenter() {
            @Override
            public void onCommit(MatchKtvLeaveDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A queued listener is taken off the mic the same way. Any clearing of their song
                // is not done here.
                getDataContext().getPresenter().onWheatDownToMySelf(UserStorage.getInstance().getRongYunUserId());
            }

        });
    }

}
