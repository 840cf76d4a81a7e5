/*
 * Fetches a red packet's details, opens it, and loads its claim log, passing each result to one
 * attached view. Each method hands a LiveService request to a BasePresenter request helper, and an
 * anonymous callback turns success, server failure or network error into a view call. The view is
 * shared state set through the setter and null-checked before every use, so a request that
 * finishes with no view attached still shows its toasts but reports nothing. onDestroy ends
 * outstanding requests through cancelRequest.
 */
package com.melrivel.match.livekit.common.popview.redpacket.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.MatchRedPacketInfoBean;
import com.melrivel.common.entity.match.MatchRedPacketLogBean;
import com.melrivel.common.entity.match.MatchRedPacketOpenBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.redpacket.iview.IMatchRedPacketInfoView;

public class MatchRedPacketInfoPresenter extends BasePresenter {

    /**
     * Single receiver for all three requests; may be null.
     */
    private IMatchRedPacketInfoView infoView;

    public void setIMatchRedPacketInfoView(IMatchRedPacketInfoView infoView) {
        this.infoView = infoView;
    }

    /**
     * Both failure paths show a toast and then call onRedPacketFail, so the view gets the same
     * signal whatever the cause.
     */
    public void getRedPacketInfo(String redPacketId) {
        try {
            requestDateNew(LiveService.getInstance().redPacketInfo(redPacketId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    // The cast assumes the reply type; unlike openRedPacket, the bean goes to the
                    // view without a null check.
                    MatchRedPacketInfoBean bean = (MatchRedPacketInfoBean) t;
                    if (infoView != null) {
                        infoView.onRedPacketInfoDetail(bean);
                    }
                }

                @Override
                public void onFaild(Object t) {
                    // Server failures arrive as a BaseBean whose message is shown to the user.
                    BaseBean bean = (BaseBean) t;
                    ToastUtil.showToast(bean.getMsg());
                    if (infoView != null) {
                        infoView.onRedPacketFail();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    if (infoView != null) {
                        infoView.onRedPacketFail();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * On success the new balance is stored in UserStorage before the view is notified, so a view
     * reading the balance sees the updated value.
     */
    public void openRedPacket(String redPacketId) {
        try {
            requestDateNew(LiveService.getInstance().redPacketOpen(redPacketId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchRedPacketOpenBean bean = (MatchRedPacketOpenBean) t;
                    // A reply without data counts as a failure with code 0, the same code a
                    // network error gives, so the view cannot tell the two apart.
                    if (bean != null && bean.getData() != null) {
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                        if (infoView != null) {
                            // The reward score is what the view receives as the opened amount.
                            infoView.openRedPacketSuccess(bean.getData().getReward_score());
                        }
                    } else {
                        if (infoView != null) {
                            infoView.openRedPacketFail(0);
                        }
                    }

                }

                @Override
                public void onFaild(Object t) {
                    BaseBean bean = (BaseBean) t;

                    // Here the view is told before the toast, the reverse of the order in
                    // getRedPacketInfo.
                    if (infoView != null) {
                        infoView.openRedPacketFail(bean.getCode());
                    }
                    ToastUtil.showToast(bean.getMsg());

                }

                @Override
                public void onNetWorkError(String error) {
                    if (infoView != null) {
                        infoView.openRedPacketFail(0);
                    }
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only success reaches the view; server failures and network errors are dropped without a
     * toast or callback.
     */
    public void getUserList(String redPacketId) {
        try {
            requestDateNoLog(LiveService.getInstance().redPacketUserList(redPacketId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchRedPacketLogBean bean = (MatchRedPacketLogBean) t;
                    if (infoView != null) {
                        infoView.onRedPacketResultList(bean);
                    }
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Must run when the view goes away so that pending requests are cancelled.
        cancelRequest();
    }


}
