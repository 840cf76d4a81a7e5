/*
 * Switches the user from one exclusive live room to another. It shows a loading hud, reports
 * leaving any seat the user holds, and leaves all RTC channels. It then tears the room down
 * through finishRoom. After 200 ms it closes this activity and starts the target room with
 * LiveMatchManager.matchMakerStart. finishRoom's three flags decide whether the page is closed,
 * whether the component view is only removed for a room change, and whether the session profile
 * and channel are reset.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.change;

import android.os.Handler;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import org.simple.eventbus.EventBus;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LiveExclusiveChangeRoomImp extends LiveBaseInteraction<LiveExclusiveChangeRoomImp, LiveExclusiveContext> implements LiveExclusiveChangeRoomProtocol {

    /**
     * Created lazily by getHandler; a no-argument Handler binds to the looper of the thread that
     * first calls getHandler.
     */
    private Handler mHandler;

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public void exclusiveToChangeLiveForDestroy(final String roomName, final String channelName, final String roomId, final String masterUserId, final String masterName, final String masterHead, final boolean isMaster) {
        getDataContext().getImpView().showHudLoading("正在切换房间...");

        // Reports leaving to the presenter when the current user holds the wheat seat; the next
        // block does the same for the girl seat, so a user matching both ids sends the request
        // twice.
        if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }

        if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }

        // Client role 2 is set only when the platform is not PLATFORM_TENCENT, and before channels
        // are left.
        if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
            getDataContext().getPresenter().setClientRole(2);
        }

        CallWorkService.getInstance().leaveAllChannel(false, false);   //退出RTC

        // isFinish is false, so finishRoom does not close the activity; the delayed runnable does.
        // With isChangeRoom and initiativeOut true, a non-single entry resets the session profile
        // and channel and removes the component view.
        finishRoom(false, true, true);

        // Runs 200 ms later on the handler's looper, after leaving channels and teardown have been
        // issued.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveLog.W(getClass(), "====== 切换房间 ======= :" + channelName + "==" + isMaster);

                getDataContext().getImpView().hiddenHudLoading();
                ((BaseActivity) getContext()).finish();
                ((BaseActivity) getContext()).overridePendingTransition(0, 0);
                // The zero transitions on both sides of the restart suppress the exit and enter
                // animations.
                LiveMatchManager.matchMakerStart(getContext(), isMaster, roomName, channelName, roomId, masterUserId, masterName, masterHead, true);
                ((BaseActivity) getContext()).overridePendingTransition(0, 0);
            }
        }, 200);
    }

    @Override
    public void exclusiveChangeFail() {
        ToastUtil.showToast("转换房间失败");
    }

    /**
     * Synchronized shared teardown; isFinishRoom is set before any component is destroyed.
     */
    private synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        getDataContext().getControl().isFinishRoom = true;
        LiveLog.W(getClass(), "*************** MATCH END : isFinish:" + isFinish + "===isChangeRoom:" + isChangeRoom + "===initiativeOut:" + initiativeOut + " ***************");

        getDataContext().getImpView().onDestroyComponent();
        getDataContext().getPresenter().onDestroyBusiness();
        getDataContext().getInteraction().onDestroyAllPopView();

        UserStorage.getInstance().notificationQuiet();

        CallWorkService.getInstance().stopPreview();
        CallWorkService.getInstance().onCancelCallRequest();
        getDataContext().getSpeechManager().onDestroy();

        // When the activity is already finishing, the session and page work is skipped; only the
        // destroys above and the timer step at the end run.
        if (!((BaseActivity) getContext()).isFinishing()) {
            //本次派对是1对1进入
            if (getDataContext().getControl().isReceiveSingle) {
                // Party entered from a one-to-one call: the observer and match sync are released
                // whatever isChangeRoom is, and MatchToSingleEvent is posted.
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                CallWorkService.getInstance().syncAgoraOnDestroyByMatch();

                if (isFinish) {
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }

                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                if (initiativeOut) {
                    CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
                }

                if (!isChangeRoom) {
                    CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    CallWorkService.getInstance().syncAgoraOnDestroyByMatch();

                } else {
                    // On a room change, only PLATFORM_TENCENT also releases the skin, the observer
                    // and match sync.
                    if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        getDataContext().getSkinManager().onReleaseSkin();
                        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    }
                    //切换房间直接删除掉就好
                    getDataContext().getImpView().onRemoveComponentView();
                }

                // Every non-single exit returns the call mode to DEFAULT.
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);

                if (isFinish) {
                    getDataContext().isFinishPage = true;
                    ((BaseActivity) getContext()).finish();
                }
            }
        }

        // The incoming timer restarts only on a real exit, not on a room switch.
        if (!isChangeRoom)
            CallModuleObserve.getInstance().startInComeTimer();
    }
}
