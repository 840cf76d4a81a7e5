/*
 * Decides whether a seat request from a remote male or female participant in an exclusive room is
 * granted. Each method reads the current seat holder from the wheat manager in getDataContext()
 * and refuses when someone else holds the seat; otherwise it checks connectivity before granting.
 * A grant stores the holder id, clears the down-seat list and sends the allow message. It then
 * caches the id, starts a seat timeout task and refreshes the remote user's data through the
 * context's presenter. The four handlers share that context state, so a first request and a
 * repeated one for the same person see each other's effects.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.rob;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

/**
 * Holds no fields of its own; all seat state lives in the LiveExclusiveContext returned by
 * getDataContext().
 */
public class LiveExclusiveRobWheatImp extends LiveBasePresenter<LiveExclusiveRobWheatImp, LiveExclusiveContext> implements LiveExclusiveRobWheatProtocol{


    /**
     * An empty holder id means the user seat is free. Example: with holder "A", a request from "B"
     * is refused, a request from "A" takes the restart branch below, and with holder "" anyone is
     * granted.
     */
    @Override
    public void robWheatByUser(String targetId, final String nickName, final String headImageUrl, final VipStatusBean.Data entity) {
        if(getDataContext().getWheatManager().getHasUserWheatId().length() > 0 && !getDataContext().getWheatManager().getHasUserWheatId().equals(targetId)){
            LiveLog.W(getClass(), "收到男生抢麦消息-拒绝:" + targetId);
            getDataContext().getMessageManager().sendRefuseOnWheatMsg(targetId);
        }else{
            //检查网络
            if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(getClass(), "收到男生抢麦消息-网络失败:" + targetId);
                // Returning here sends neither a refuse nor an allow message and leaves the seat
                // state unchanged, so the requester gets no reply to this request.
                return;
            }
            LiveLog.W(getClass(), "收到男生抢麦消息-允许:" + targetId);
            // When the requester already holds the seat, they are treated as stuck on it. The view
            // goes back to loading and the exclusive timer is hidden before the grant below starts
            // a new timeout task.
            if(getDataContext().getWheatManager().getHasUserWheatId().equals(targetId)){
                LiveLog.W(getClass(), "当前男生被卡在麦上，重新启动计时器");
                getDataContext().getImpView().impViewUserWheatLoading(true);
                getDataContext().getImpView().impViewHiddenExclusiveTime();
                getDataContext().isWheatNewByUser = true;
            }

            getDataContext().getWheatManager().setHasUserWheatId(targetId);
            // Emptied on every grant, so the list only holds ids marked down since the last grant;
            // the repeat-request handlers use it to refuse a stale request.
            getDataContext().getWheatManager().getDownWheatUserList().clear();
            // Only the male first-request path passes the VIP entity with the allow message; the
            // female path passes null and the repeat paths pass none.
            getDataContext().getMessageManager().sendAllowOnWheatMsg(targetId, getDataContext().channelName, entity);
            getDataContext().getWheatManager().addWheatUserCache(targetId);
            getDataContext().getPresenter().addUserWheatTimeOutTask(targetId);
            // The remote refresh uses the video id that CallIdUtils.transfromVideoId derives from
            // the target id.
            getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId), false);
        }
    }

    @Override
    public void robWheatByGirl(String targetId, String name, String url) {
        // Unlike the male path, any non-empty girl holder causes a refusal, even when the holder
        // is the requester, so a stuck female holder is not restarted here.
        if(getDataContext().getWheatManager().getHasGirlWheatId().length() > 0){
            //当前有女生上麦
            //收到女生抢麦-拒绝
            LiveLog.W(getClass(), "收到女生抢麦消息-拒绝:" + targetId);
            getDataContext().getMessageManager().sendRefuseOnWheatMsg(targetId);
        }else{
            //检查网络
            if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(getClass(), "收到女生抢麦消息-网络失败:" + targetId);
                return;
            }
            LiveLog.W(getClass(), "收到女生抢麦消息-允许:" + targetId);
            getDataContext().getWheatManager().setHasGirlWheatId(targetId);
            getDataContext().getWheatManager().getDownWheatUserList().clear();
            getDataContext().getMessageManager().sendAllowOnWheatMsg(targetId, getDataContext().channelName, null);
            getDataContext().getWheatManager().addWheatUserCache(targetId);
            getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId), false);
            // The timeout task is added after the remote refresh, the reverse of the male order.
            getDataContext().getPresenter().addGirlWheatTimeOutTask(targetId);
        }
    }

    /**
     * Handles a repeated request and replies with the Re variants of the refuse and allow
     * messages.
     */
    @Override
    public void robWheatByUserAgain(String targetId, String name, String url) {

        // While the seat is held, only the current holder is granted again; anyone else gets a
        // repeat refusal.
        if(getDataContext().getWheatManager().getHasUserWheatId().length() > 0){
            //当前已经有用户上麦
            if(!getDataContext().getWheatManager().getHasUserWheatId().equals(targetId)){
                //收到再次男生抢麦消息-拒绝
                LiveLog.W(getClass(), "再次收到男生抢麦消息-拒绝:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
            }else{
                //检查网络
                if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(getClass(), "再次收到男生抢麦消息-网络失败:" + targetId);
                    return;
                }
                LiveLog.W(getClass(), "再次收到男生抢麦消息-允许:" + targetId);
                getDataContext().getWheatManager().setHasUserWheatId(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName);
                getDataContext().getWheatManager().addWheatUserCache(targetId);
                getDataContext().getPresenter().addUserWheatTimeOutTask(targetId);
                getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId), false);
            }
        }else{
            //当前没有用户上麦
            //说明当前已经下麦，发送下麦消息出去
            if(getDataContext().getWheatManager().getDownWheatUserList().contains(targetId)){
                // The seat is empty and the requester was marked down, so the repeat request is
                // refused and the id removed. That makes the refusal one-shot: a further repeat
                // from the same id is granted if the seat is still empty.
                LiveLog.W(getClass(), "再次收到男生抢麦消息-已设置下麦:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
            }else{
                //检查网络
                if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(getClass(), "再次收到男生抢麦消息-网络失败2:" + targetId);
                    return;
                }
                LiveLog.W(getClass(), "再次收到男生抢麦消息-允许2:" + targetId);
                // The seat is empty and the requester was not marked down, so they are granted as
                // in a first request, but without the stuck-user view reset.
                getDataContext().getWheatManager().setHasUserWheatId(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName);
                getDataContext().getWheatManager().addWheatUserCache(targetId);
                getDataContext().getPresenter().addUserWheatTimeOutTask(targetId);
                getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId), false);
            }
        }

    }

    /**
     * Same decision tree as robWheatByUserAgain, applied to the girl seat holder, with the remote
     * refresh before the timeout task.
     */
    @Override
    public void robWheatByGirlAgain(String targetId, String name, String url) {
        if(getDataContext().getWheatManager().getHasGirlWheatId().length() > 0){
            //当前已经有用户上麦
            if(!getDataContext().getWheatManager().getHasGirlWheatId().equals(targetId)){
                //收到再次女生抢麦消息-拒绝
                LiveLog.W(getClass(), "再次收到女生抢麦消息-拒绝:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
            }else{
                //检查网络
                if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(getClass(), "再次收到女生抢麦消息-网络失败:" + targetId);
                    return;
                }
                LiveLog.W(getClass(), "再次收到女生抢麦消息-允许:" + targetId);
                getDataContext().getWheatManager().setHasGirlWheatId(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName);
                getDataContext().getWheatManager().addWheatUserCache(targetId);
                getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId), false);
                getDataContext().getPresenter().addGirlWheatTimeOutTask(targetId);
            }
        }else{
            //当前没有用户上麦
            //说明当前已经下麦，发送下麦消息出去
            if(getDataContext().getWheatManager().getDownWheatUserList().contains(targetId)){
                LiveLog.W(getClass(), "再次收到女生抢麦消息-已设置下麦:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
                // Removing the id makes this refusal one-shot, as in the male handler.
                getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
            }else{
                //检查网络
                if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    LiveLog.W(getClass(), "再次收到女生抢麦消息-网络失败2:" + targetId);
                    return;
                }
                LiveLog.W(getClass(), "再次收到女生抢麦消息-允许2:" + targetId);
                getDataContext().getWheatManager().setHasGirlWheatId(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().clear();
                getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName);
                getDataContext().getWheatManager().addWheatUserCache(targetId);
                getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId), false);
                getDataContext().getPresenter().addGirlWheatTimeOutTask(targetId);
            }
        }
    }




}
