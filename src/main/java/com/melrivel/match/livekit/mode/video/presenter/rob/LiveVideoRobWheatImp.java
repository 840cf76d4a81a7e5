/*
 * Answers seat (wheat) requests in the live video room, tracking one male and one female seat in
 * the context's wheat manager, where an empty id means the seat is free. A request is refused when
 * its seat is taken. Otherwise, if the network is up, the requester's id and room version are
 * stored, the shared down-wheat list is cleared and an allow message is sent. Only an allowed
 * request refreshes the remote user's data. The again variants re-allow the current holder and
 * refuse, once, a requester found on the down-wheat list.
 */
package com.melrivel.match.livekit.mode.video.presenter.rob;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

public  class LiveVideoRobWheatImp extends LiveBasePresenter<LiveVideoRobWheatImp, LiveVideoContext> implements LiveVideoRobWheatProtocol {

    public LiveVideoRobWheatImp() {

    }

    @Override
    public void robWheatByUser(String userId, String message, String cardMessage, VipStatusBean.Data vipStatusBean, int roomId) {
        boolean isRob = false;
        // The held id must be non-null. Any non-empty value, even the same user's id, leads to a
        // refusal here, unlike robWheatByUserAgain.
        if(getDataContext().getWheatManager().getHasUserWheatId().length() > 0){
            isRob = true;
            LiveLog.W(this.getClass(), "收到男生抢麦消息-拒绝:"+userId);
            getDataContext().getMessageManager().sendRefuseOnWheatMsg(userId);
        }else{
            // When offline, the method returns with no reply: the requester gets neither allow nor
            // refuse, and no seat state changes.
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance()) ) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(this.getClass(), "收到男生抢麦消息-网络失败:"+userId);
                return;
            }
            LiveLog.W(this.getClass(), "收到男生抢麦消息-允许:"+userId+"=="+roomId);
            getDataContext().getWheatManager().setHasUserWheatId(userId);
            getDataContext().getWheatManager().setUserWheatVersion(roomId);
            // Clearing the list on every grant forgets all earlier down-wheat marks, so a user
            // marked before this grant can later be allowed again.
            getDataContext().getWheatManager().getDownWheatUserList().clear();
            getDataContext().getMessageManager().sendAllowOnWheatMsg(userId, getDataContext().channelName, vipStatusBean);
        }
        // isRob is true only on refusal, so user data is refreshed only after a grant; the offline
        // path has already returned.
        if(!isRob){
            getDataContext().getPresenter().refreshRemoteUserData(userId, CallIdUtils.transfromVideoId(userId));
        }
    }

    @Override
    public void robWheatByGirl(String userId, String message, String cardMessage, int roomId) {
        // Runs before the seat check, so the cross apply info is cleared for a matching user even
        // when this request is then refused.
        if(getDataContext().getPresenter().checkOtherMatchUserId(userId)){
            getDataContext().getCrossManager().setCrossApplyInfo(null);
        }
        boolean isRob = false;
        // This first-time check ignores who holds the seat, so even the current holder is refused
        // here.
        if(getDataContext().getWheatManager().getHasGirlWheatId().length() > 0){
            LiveLog.W(this.getClass(), "收到女生抢麦消息-拒绝:"+userId);
            isRob = true;
            getDataContext().getMessageManager().sendRefuseOnWheatMsg(userId);
        }else{
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(this.getClass(), "收到女生抢麦消息-网络失败:"+userId);
                return;
            }
            LiveLog.W(this.getClass(), "收到女生抢麦消息-允许:"+userId+"=="+roomId);
            getDataContext().getWheatManager().setHasGirlWheatId(userId);
            getDataContext().getWheatManager().setGirlWheatVersion(roomId);
            getDataContext().getWheatManager().getDownWheatUserList().clear();
            // The female allow sends no VIP status, where the male path passes vipStatusBean.
            getDataContext().getMessageManager().sendAllowOnWheatMsg(userId, getDataContext().channelName, null);
        }
        if(!isRob){
            getDataContext().getPresenter().refreshRemoteUserData(userId, CallIdUtils.transfromVideoId(userId));
        }
    }

    @Override
    public void robWheatByUserAgain(String userId, String message, String cardMessage, int roomId) {
        boolean isRob = false;
        if(getDataContext().getWheatManager().getHasUserWheatId().length() > 0){
            // If the seat holder asks again, the grant is repeated and the stored room version is
            // replaced by the new roomId. Any other user is refused with the re-refuse message.
            if(!getDataContext().getWheatManager().getHasUserWheatId().equals(userId)) {
                LiveLog.W(this.getClass(), "再次收到男生抢麦消息-拒绝:" + userId);
                isRob= true;
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(userId);
            }else {
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(this.getClass(), "再次收到男生抢麦消息-网络失败:" + userId);
                    return;
                }
                LiveLog.W(this.getClass(), "再次收到男生抢麦消息-允许:" + userId + "==" + roomId);
                getDataContext().getWheatManager().setHasUserWheatId(userId);
                getDataContext().getWheatManager().setUserWheatVersion(roomId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(userId, getDataContext().channelName);
            }
        }else{
            //判断用户是否设置下麦，如果是，则无法再申请
            if(getDataContext().getWheatManager().getDownWheatUserList().contains(userId)){
                LiveLog.W(this.getClass(), "再次收到男生抢麦消息-已设置下麦:"+userId);
                isRob= true;
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(userId);
                getDataContext().getWheatManager().getDownWheatUserList().remove(userId);
            }else{
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(this.getClass(), "再次收到男生抢麦消息-网络失败2:"+userId);
                    return;
                }
                LiveLog.W(this.getClass(), "再次收到男生抢麦消息-允许2:"+userId+"=="+roomId);
                getDataContext().getWheatManager().setHasUserWheatId(userId);
                getDataContext().getWheatManager().setUserWheatVersion(roomId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                // Same as the grant above, but sends the re-allow message, which carries no VIP
                // status.
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(userId, getDataContext().channelName);
            }
        }
        if(!isRob){
            getDataContext().getPresenter().refreshRemoteUserData(userId, CallIdUtils.transfromVideoId(userId));
        }
    }

    @Override
    public void robWheatByGirlAgain(String userId, String message, String cardMessage, int roomId) {
        boolean isRob = false;
        // Mirrors robWheatByUserAgain on the female seat. It checks the same down-wheat list as
        // the male seat, so a listed id is refused once whichever again method receives it.
        if(getDataContext().getWheatManager().getHasGirlWheatId().length() > 0){
            if(!getDataContext().getWheatManager().getHasGirlWheatId().equals(userId)) {
                LiveLog.W(this.getClass(), "再次收到女生抢麦消息-拒绝:" + userId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(userId);
                isRob = true;
            }else {
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(this.getClass(), "再次收到女生抢麦消息-网络失败:" + userId);
                    return;
                }
                LiveLog.W(this.getClass(), "再次收到女生抢麦消息-允许:" + userId + "==" + roomId);
                getDataContext().getWheatManager().setHasGirlWheatId(userId);
                getDataContext().getWheatManager().setGirlWheatVersion(roomId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(userId, getDataContext().channelName);
            }
        }else{
            //判断用户是否设置下麦，如果是，则无法再申请
            if(getDataContext().getWheatManager().getDownWheatUserList().contains(userId)){
                LiveLog.W(this.getClass(), "再次收到女生抢麦消息-已设置下麦:"+userId);
                isRob = true;
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(userId);
                getDataContext().getWheatManager().getDownWheatUserList().remove(userId);
            }else{
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(this.getClass(), "再次收到女生抢麦消息-网络失败2:"+userId);
                    return;
                }
                LiveLog.W(this.getClass(), "再次收到女生抢麦消息-允许2:"+userId+"=="+roomId);
                getDataContext().getWheatManager().setHasGirlWheatId(userId);
                getDataContext().getWheatManager().setGirlWheatVersion(roomId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(userId, getDataContext().channelName);
            }
        }
        if(!isRob){
            getDataContext().getPresenter().refreshRemoteUserData(userId, CallIdUtils.transfromVideoId(userId));
        }
    }
}
