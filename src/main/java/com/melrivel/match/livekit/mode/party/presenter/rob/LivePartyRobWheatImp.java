/*
 * Handles incoming requests to take a wheat slot in a party room, deciding to refuse or admit each
 * one. Every method follows the same path: an eligibility check that sends a refuse message back
 * to the requester, then a network check, then local changes in the wheat manager. Those changes
 * are serialized to JSON and pushed through the context presenter's updateWheatList. Only when
 * that update succeeds is the allow message sent and the remote user's data refreshed. The Again
 * variants gate on a six-slot count instead of isCanWheat.
 */
package com.melrivel.match.livekit.mode.party.presenter.rob;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatUpdateImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

/**
 * All state is reached through the LivePartyContext data context: the wheat manager holds slot
 * lists, the message manager replies to the requester, and the presenter talks to the server.
 */
public class LivePartyRobWheatImp extends LiveBasePresenter<LivePartyRobWheatImp, LivePartyContext> implements LivePartyRobWheatProtocol {
    /**
     * First request from a user. The VipStatusBean.Data passed in is forwarded unchanged into the
     * allow message once the server update succeeds.
     */
    @Override
    public void robWheatByUser(final String targetId, final String userName, final String extra, final VipStatusBean.Data vipBean) {
        // A refusal only sends a refuse message and logs; no wheat-manager state is touched, so
        // the same id can ask again later.
        if (!getDataContext().getWheatManager().isCanWheat(targetId)) {
            LiveLog.W(getClass(), "收到男生抢麦消息-拒绝:" + targetId);
            getDataContext().getMessageManager().sendRefuseOnWheatMsg(targetId);
            return;
        }
        //判断是否有网络
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            // With no connection the requester gets no reply at all, only a local toast and log
            // entry, and the slot lists stay as they were.
            ToastUtil.showToast("网络连接失败,请检查网络");
            LiveLog.W(getClass(), "收到男生抢麦消息-网络失败:" + targetId);
            return;
        }
        LiveLog.W(getClass(), "收到男生抢麦消息-允许:" + targetId);
        //可以上麦
        getDataContext().getWheatManager().setHasUserWheatId(targetId);
        // Clearing any down mark here matters because the Again methods refuse an id still found
        // in the down list.
        getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
        String userIdString = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
        // Everything after this point runs in the callback, so replies to the requester wait on
        // the server's answer.
        getDataContext().getPresenter().updateWheatList(getDataContext().roomId, userIdString, new PartyWheatUpdateImp() {
            @Override
            public void onUpdateSuccess(String result, String msg) {
                //发送上麦回复
                getDataContext().getMessageManager().sendAllowOnWheatMsg(targetId, getDataContext().channelName, vipBean,
                        getDataContext().getWheatManager().getUserPosition(targetId),
                        getDataContext().getWheatManager().getHasUserIdList()
                );
                // The second argument is the target id converted by CallIdUtils.transfromVideoId,
                // paired with the plain id.
                getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId));
            }

            @Override
            public void onUpdateFail() {
                // On failure only a toast naming userName is shown; no message goes to the
                // requester.
                ToastUtil.showToast("用户：" + userName + "上麦失败");
            }
        });
    }

    /**
     * Same flow as robWheatByUser, except the allow message is sent with a null vip bean.
     */
    @Override
    public void robWheatByGirl(final String targetId, final String userName, String extra) {

        if (!getDataContext().getWheatManager().isCanWheat(targetId)) {
            LiveLog.W(getClass(), "收到女生抢麦消息-拒绝:" + targetId);
            getDataContext().getMessageManager().sendRefuseOnWheatMsg(targetId);
            return;
        }
        //判断是否有网络
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
            LiveLog.W(getClass(), "收到女生抢麦消息-网络失败:" + targetId);
            return;
        }
        LiveLog.W(getClass(), "收到女生抢麦消息-允许:" + targetId);
        //可以上麦
        getDataContext().getWheatManager().setHasUserWheatId(targetId);
        getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
        String userIdString = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
        getDataContext().getPresenter().updateWheatList(getDataContext().roomId, userIdString, new PartyWheatUpdateImp() {
            @Override
            public void onUpdateSuccess(String result, String msg) {
                //发送上麦回复
                getDataContext().getMessageManager().sendAllowOnWheatMsg(targetId, getDataContext().channelName, null,
                        getDataContext().getWheatManager().getUserPosition(targetId),
                        getDataContext().getWheatManager().getHasUserIdList()
                );

                getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId));
            }

            @Override
            public void onUpdateFail() {
                ToastUtil.showToast("用户：" + userName + "上麦失败");
            }
        });
    }

    /**
     * Repeat request from a user, answered with the Re variants of the refuse and allow messages.
     * Admission depends on how many slots are taken, not on isCanWheat.
     */
    @Override
    public void robWheatByUserAgain(final String targetId, final String userName, String extra) {
        // Example: with 6 slots taken the first branch runs; with 3 taken the else branch runs.
        if (getDataContext().getWheatManager().getUserWheatSize() >= 6) {
            //上麦成员已满,繁忙
            if (!getDataContext().getWheatManager().isHasWheatUser(targetId)) {
                LiveLog.W(getClass(), "再次收到男生抢麦消息-拒绝:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
                return;
            }
            //判断是否有网络
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                // As in the first-request methods, a network failure sends nothing back to the
                // requester.
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(getClass(), "再次收到男生抢麦消息-网络失败:" + targetId);
                return;
            }
            LiveLog.W(getClass(), "再次收到男生抢麦消息-允许:" + targetId);
            //可以上麦
            getDataContext().getWheatManager().setHasUserWheatId(targetId);
            getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
            String userIdString = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
            getDataContext().getPresenter().updateWheatList(getDataContext().roomId, userIdString, new PartyWheatUpdateImp() {
                @Override
                public void onUpdateSuccess(String result, String msg) {
                    //发送上麦回复
                    getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName,
                            getDataContext().getWheatManager().getUserPosition(targetId),
                            getDataContext().getWheatManager().getHasUserIdList()
                    );
                    getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId));
                }

                @Override
                public void onUpdateFail() {
                    ToastUtil.showToast("用户：" + userName + "重新上麦失败");
                }
            });

        } else {
            //空位置，
            if (getDataContext().getWheatManager().getDownWheatUserList().contains(targetId)) {
                // A down mark causes exactly one refusal: the entry is removed at 132, so the next
                // repeat request from the same id passes this check.
                LiveLog.W(getClass(), "再次收到男生抢麦消息-已设置下麦:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
                return;
            }
            //判断是否有网络
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(getClass(), "再次收到男生抢麦消息-网络失败2:" + targetId);
                return;
            }
            LiveLog.W(getClass(), "再次收到男生抢麦消息-允许2:" + targetId);
            //可以上麦
            getDataContext().getWheatManager().setHasUserWheatId(targetId);
            getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
            String userIdString = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
            getDataContext().getPresenter().updateWheatList(getDataContext().roomId, userIdString, new PartyWheatUpdateImp() {
                @Override
                public void onUpdateSuccess(String result, String msg) {
                    //发送上麦回复
                    getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName,
                            getDataContext().getWheatManager().getUserPosition(targetId),
                            getDataContext().getWheatManager().getHasUserIdList()
                    );

                    // The refresh runs only after the re-allow message has been sent, matching the
                    // order in the other success callbacks.
                    getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId));
                }

                @Override
                public void onUpdateFail() {
                    // The failure toast says the re-take failed, to tell it apart from a
                    // first-request failure.
                    ToastUtil.showToast("用户：" + userName + "重新上麦失败");
                }
            });
        }
    }

    /**
     * Mirrors robWheatByUserAgain step by step; only the log strings differ.
     */
    @Override
    public void robWheatByGirlAgain(final String targetId, final String userName, String extra) {

        // The same threshold of 6 splits the full and free cases here.
        if (getDataContext().getWheatManager().getUserWheatSize() >= 6) {
            //上麦成员已满,繁忙
            if (!getDataContext().getWheatManager().isHasWheatUser(targetId)) {
                LiveLog.W(getClass(), "再次收到女生抢麦消息-拒绝:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
                return;
            }
            //判断是否有网络
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(getClass(), "再次收到女生抢麦消息-网络失败:" + targetId);
                return;
            }
            LiveLog.W(getClass(), "再次收到女生抢麦消息-允许:" + targetId);
            //可以上麦
            getDataContext().getWheatManager().setHasUserWheatId(targetId);
            getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
            String userIdString = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
            getDataContext().getPresenter().updateWheatList(getDataContext().roomId, userIdString, new PartyWheatUpdateImp() {
                @Override
                public void onUpdateSuccess(String result, String msg) {
                    //发送上麦回复
                    getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName,
                            getDataContext().getWheatManager().getUserPosition(targetId),
                            getDataContext().getWheatManager().getHasUserIdList()
                    );
                    getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId));
                }

                @Override
                public void onUpdateFail() {
                    ToastUtil.showToast("用户：" + userName + "重新上麦失败");
                }
            });

        } else {
            //空位置，
            if (getDataContext().getWheatManager().getDownWheatUserList().contains(targetId)) {
                // As in the user version, a down-marked id is refused once and then cleared at
                // 209.
                LiveLog.W(getClass(), "再次收到女生抢麦消息-已设置下麦:" + targetId);
                getDataContext().getMessageManager().sendReRefuseOnWheatMsg(targetId);
                getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
                return;
            }
            //判断是否有网络
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                LiveLog.W(getClass(), "再次收到女生抢麦消息-网络失败2:" + targetId);
                return;
            }
            LiveLog.W(getClass(), "再次收到女生抢麦消息-允许2:" + targetId);
            //可以上麦
            getDataContext().getWheatManager().setHasUserWheatId(targetId);
            getDataContext().getWheatManager().getDownWheatUserList().remove(targetId);
            String userIdString = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
            getDataContext().getPresenter().updateWheatList(getDataContext().roomId, userIdString, new PartyWheatUpdateImp() {
                @Override
                public void onUpdateSuccess(String result, String msg) {
                    //发送上麦回复
                    getDataContext().getMessageManager().sendReAllowOnWheatMsg(targetId, getDataContext().channelName,
                            getDataContext().getWheatManager().getUserPosition(targetId),
                            getDataContext().getWheatManager().getHasUserIdList()
                    );

                    // The refresh follows the re-allow message for the same target id.
                    getDataContext().getPresenter().refreshRemoteUserData(targetId, CallIdUtils.transfromVideoId(targetId));
                }

                @Override
                public void onUpdateFail() {
                    // On failure only the toast appears and the requester is not notified.
                    ToastUtil.showToast("用户：" + userName + "重新上麦失败");
                }
            });
        }
    }
}
