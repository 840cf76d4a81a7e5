/*
 * Sends the room "more" menu settings to LiveService and reports each result to an
 * ILiveMatchMoreView set through setLiveMatchMoreView. The public setAutoInvite and setAutoWheat
 * choose one private request method from the call mode. Each of those passes a LiveService call to
 * requestDateNew with a progress text, and on success stores the flag in UserStorage before
 * notifying the view. requestVoiceStop and updateGuestPercent use requestDateNoLog instead, and
 * both check the view for null before calling it. Failures and network errors show a toast, except
 * in requestVoiceStop, which ignores them.
 */
package com.melrivel.match.livekit.common.popview.more.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchVoiceBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.more.iview.ILiveMatchMoreView;

/**
 * Description: 直播间：更多操作管理层
 */

public class LiveMatchMorePresenter extends BasePresenter {
   /**
    * The auto-invite and auto-wheat success callbacks call this without a null check, so it must
    * be set before those requests complete.
    */
   private ILiveMatchMoreView iLiveMatchMoreView;
    public void setLiveMatchMoreView(ILiveMatchMoreView iLiveMatchMoreView){
        this.iLiveMatchMoreView = iLiveMatchMoreView;
    }

    /**
     * AUDIO_MODE and PARTY_MODE each have their own endpoint; every other mode, MATCH_MODEL
     * included, goes to the default setAutoInviteStatus.
     */
    public void setAutoInvite(String room_anchor_id, final int auto_invite, CallEnums.CallModeType modeType){
        if(modeType== CallEnums.CallModeType.AUDIO_MODE){
            setAutoInviteStatusByAudio(room_anchor_id,auto_invite);
        }else if(modeType== CallEnums.CallModeType.PARTY_MODE){
            setAutoInviteStatusByParty(room_anchor_id,auto_invite);
        }else {
            setAutoInviteStatus(room_anchor_id,auto_invite);
        }

    }

    /**
     * Only MATCH_MODEL and PARTY_MODE send a request; any other mode returns with no call, no log
     * and no view update.
     */
    public void setAutoWheat(String room_anchor_id, final int auto_wheat, CallEnums.CallModeType modeType){
        if(modeType== CallEnums.CallModeType.MATCH_MODEL){
            setAutoWheatStatus(room_anchor_id,auto_wheat);
        }else if(modeType== CallEnums.CallModeType.PARTY_MODE){
            AsyncBaseLogs.makeELog(getClass(),"设置多人视频自动上麦："+auto_wheat);
            setAutoWheatStatusByParty(room_anchor_id,auto_wheat);
        }
    }

    private void setAutoInviteStatus(String room_anchor_id, final int auto_invite){
        try {
            // The callback captures the final auto_invite, so the value stored and reported is the
            // one requested; the success param is not read.
            requestDateNew(LiveService.getInstance().autoInviteUser(room_anchor_id,auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    // Local storage is written before the view is told, so a view that reads
                    // UserStorage inside onSetAutoInviteSuccess already sees the new value.
                    UserStorage.getInstance().setMatchVideoAutoInvite(auto_invite);
                    iLiveMatchMoreView.onSetAutoInviteSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void setAutoInviteStatusByAudio(String room_anchor_id, final int auto_invite){
        try {
            // Same flow as setAutoInviteStatus with a different LiveService call; success still
            // writes setMatchVideoAutoInvite.
            requestDateNew(LiveService.getInstance().autoInviteUserByAudio(room_anchor_id,auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    UserStorage.getInstance().setMatchVideoAutoInvite(auto_invite);
                    iLiveMatchMoreView.onSetAutoInviteSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void setAutoInviteStatusByParty(String room_anchor_id, final int auto_invite){
        try {
            // Party invite success also writes setMatchVideoAutoInvite, the same key the video and
            // audio paths use.
            requestDateNew(LiveService.getInstance().autoInviteUserByParty(room_anchor_id,auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    UserStorage.getInstance().setMatchVideoAutoInvite(auto_invite);
                    iLiveMatchMoreView.onSetAutoInviteSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here auto_invite holds the auto_wheat value that setAutoWheat passes in for MATCH_MODEL.
     */
    private void setAutoWheatStatus(String room_anchor_id, final int auto_invite){
        try {
            requestDateNew(LiveService.getInstance().autoOnVideo(room_anchor_id,auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    //设置成功后存本地
                    UserStorage.getInstance().setMatchVideoAutoWheat(auto_invite);
                    iLiveMatchMoreView.onsetAutoWheatSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void setAutoWheatStatusByParty(String room_anchor_id, final int auto_invite){
        try {
            // Success writes setMatchPartyAutoWheat, a key separate from the
            // setMatchVideoAutoWheat value written by setAutoWheatStatus.
            requestDateNew(LiveService.getInstance().autoOnVideoByParty(room_anchor_id,auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    //设置成功后存本地
                    UserStorage.getInstance().setMatchPartyAutoWheat(auto_invite);
                    iLiveMatchMoreView.onsetAutoWheatSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //请求服务器刷新闭麦开关状态
    public void requestVoiceStop(){
        try {
            // Reads the current stop-voice state from the server; it shows no progress text and
            // acts on success only.
            requestDateNoLog(LiveService.getInstance().stopVoice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    // The cast assumes the success object is a MatchVoiceBean; the isStop_voice()
                    // value from its data is both logged and forwarded to onVoiceStop.
                    MatchVoiceBean bean = (MatchVoiceBean) param;
                    AsyncBaseLogs.makeLog(getClass(),"刷新闭麦开关成功："+bean.getData().isStop_voice());
                    if(null!=iLiveMatchMoreView){
                        iLiveMatchMoreView.onVoiceStop(bean.getData().isStop_voice());
                    }
                }

                // Failures and network errors do nothing, so the view keeps whatever switch state
                // it already shows.
                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
        }
    }

    public void updateGuestPercent(String room_id, final int percent){
        try {
            // percent is sent as a decimal string, so 30 becomes "30"; the original int is what
            // onUpdateGuestPercent receives.
            requestDateNoLog(LiveService.getInstance().updateGuestPercent(room_id,String.valueOf(percent)), new BaseCallBack() {
                @Override
                public void onSuccess(Object param) {
                    ToastUtil.showToast("设置成功");
                    if (iLiveMatchMoreView!=null){
                        iLiveMatchMoreView.onUpdateGuestPercent(percent);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    // The failure object is cast to BaseBean, and its getMsg() text becomes the
                    // toast.
                    ToastUtil.showToast(((BaseBean)object).getMsg());
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();

        }

    }
    @Override
    public void onDestroy() {
        // cancelRequest is the only cleanup done here; the view reference is not cleared.
        cancelRequest();
    }
}
