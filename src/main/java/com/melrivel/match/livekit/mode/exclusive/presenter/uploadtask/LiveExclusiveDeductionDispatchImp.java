/*
 * Charges a normal-type user for an exclusive session, one request per call, and turns the
 * server's answer into callbacks. Both public entry points pass the same set of handlers to
 * callSubScore. That method waits 100 ms on a Handler and then sends the deduction request. On
 * success the new balance is saved and the view refreshed, and rechargeByTwo fires when the
 * balance no longer covers one more price unit. Failure code 10000 calls hangup, and any other
 * failure or a network error calls onWebFailed; both show a toast and leave the room.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.uploadtask;

import android.os.Handler;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.call.ExclusivePayBean;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.common.config.Constants;

public class LiveExclusiveDeductionDispatchImp extends LiveBasePresenter<LiveExclusiveDeductionDispatchImp, LiveExclusiveContext> {

    /**
     * Per-minute price; a value of 0 or below makes this class and LiveExclusiveDeductionTaskImp
     * fall back to Constants.EXCLUSIVE_PRICE.
     */
    private int exclusivePrice = 0;

    public void setExclusivePrice(int exclusivePrice) {
        this.exclusivePrice = exclusivePrice;
    }

    public int getExclusivePrice() {
        return exclusivePrice;
    }

    /**
     * Uses the same handlers as callUserMoreCost; time is used only in log lines, and
     * rechargeByTwo does nothing here.
     */
    public void callUserFirstCost(final long time, final String roomId, String girlId) {
        callSubScore(time, roomId, girlId, new HangUpCallBack() {
            @Override
            public void hangup() {
                ToastUtil.showToast("余额不足，相亲已结束");
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_HANG_UP);
            }

            @Override
            public void onWebFailed() {
                ToastUtil.showToast("扣费失败，已结束相亲");
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_HANG_UP);
            }

            @Override
            public void updateBalance() {
                getDataContext().getImpView().impViewUpdateExclusiveBalance(true);
            }

            @Override
            public void rechargeByTwo() {

            }
        });
    }

    public void callUserMoreCost(final long time, final String roomId, String girlId) {
        callSubScore(time, roomId, girlId, new HangUpCallBack() {
            @Override
            public void hangup() {
                ToastUtil.showToast("余额不足，相亲已结束");
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_HANG_UP);
            }

            @Override
            public void onWebFailed() {
                ToastUtil.showToast("扣费失败，已结束相亲");
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_HANG_UP);
            }

            @Override
            public void updateBalance() {
                getDataContext().getImpView().impViewUpdateExclusiveBalance(true);
            }

            @Override
            public void rechargeByTwo() {

            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the request and its callbacks are posted there.
     */
    private void callSubScore(final long time, final String roomId, final String girlId, final HangUpCallBack hangUpCallBack) {
        /**
         * 延时100ms再执行请求
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // User type is checked when the delayed runnable runs, not when it is scheduled;
                // other user types send nothing and get no callback.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    try {
                        String userId = girlId;
                        // Drops the first five characters whenever the id contains "girl_", e.g.
                        // "girl_123" becomes "123".
                        if (userId.contains("girl_")) {
                            userId = userId.substring(5);
                        }
                        requestDateNoLog(NetService.getInstance().callExclusiveScore(userId, roomId), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object baseEntity) {
                                LiveLog.W(getClass(), "用户扣费成功：" + time);
                                ExclusivePayBean bean = (ExclusivePayBean) baseEntity;
                                // Balance is saved and the view refreshed only if the user is
                                // still a normal user when the response arrives.
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                                    if (hangUpCallBack != null) {
                                        hangUpCallBack.updateBalance();
                                    }
                                }
                                // The threshold is the stored price, or the default when that is 0
                                // or less; e.g. price 30 and balance 25 gives 25 < 30, so
                                // rechargeByTwo runs.
                                if(exclusivePrice <= 0){
                                    if (bean.getData().getBalance() < Constants.EXCLUSIVE_PRICE) {//20钻石
                                        if (hangUpCallBack != null) {
                                            hangUpCallBack.rechargeByTwo();
                                        }
                                    }
                                } else {
                                    if (bean.getData().getBalance() < exclusivePrice) {//1分钟
                                        if (hangUpCallBack != null) {
                                            hangUpCallBack.rechargeByTwo();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFaild(Object baseEntity) {
                                // A null failure body triggers no callback, so the session goes
                                // on.
                                if (baseEntity != null) {
                                    ExclusivePayBean bean = (ExclusivePayBean) baseEntity;
                                    LiveLog.W(getClass(), "用户扣费失败：" + time + "---" + bean.getCode() + "---" + bean.getMsg());
                                    // Code 10000 ends the session through hangup; every other code
                                    // goes to onWebFailed.
                                    if (bean.getCode() == 10000) {
                                        if (hangUpCallBack != null) {
                                            hangUpCallBack.hangup();
                                        }
                                    } else {
                                        if (hangUpCallBack != null) {
                                            hangUpCallBack.onWebFailed();
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onNetWorkError(String message) {
                                LiveLog.W(getClass(), "用户扣费网络错误：" + time + "---" + message);
                                if (hangUpCallBack != null) {
                                    hangUpCallBack.onWebFailed();
                                }
                            }
                        });
                    } catch (OpensnsException e) {
                        // An exception while building the request is only printed, and no handler
                        // is called.
                        e.printStackTrace();
                    }
                }
            }
        }, 100);
    }

    /**
     * Private outcome handlers; both callers leave rechargeByTwo empty.
     */
    private interface HangUpCallBack {
        void hangup();

        void onWebFailed();

        void updateBalance();

        void rechargeByTwo();

    }

}
