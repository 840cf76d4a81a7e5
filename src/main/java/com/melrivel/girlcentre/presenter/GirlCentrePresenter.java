/*
 * Fetches girl-centre data and sends setting changes through BasePresenter's request helpers,
 * delivering results to the IGirlCentreView held in the inherited iView field. Each method builds
 * a NetService request and acts only on success, except updateMakerStatus, which also shows a
 * toast on failure. Network errors are ignored everywhere. The toggle methods report back the
 * value they were asked to set, not anything read from the response.
 */
package com.melrivel.girlcentre.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.girlcentre.GirlCentreIndexBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.girlcentre.iview.IGirlCentreView;

public class GirlCentrePresenter extends BasePresenter<IGirlCentreView> {
    /**
     * Reachable only through the setter and getter. fetchGirlStatus hands its result straight to
     * the view instead of storing it here.
     */
    private CertificationBean mCertificationBean;

    public void setCertificationBean(CertificationBean mCertificationBean) {
        this.mCertificationBean = mCertificationBean;
    }

    public CertificationBean getCertificationBean() {
        return mCertificationBean;
    }


    //查询认证
    public void fetchGirlStatus() {
        try {
            // The fetches pass an empty second argument while the toggle requests pass
            // "DIALOG_LOADING". fetchRedBag uses requestDateNoLog, which takes no such argument.
            requestDateNew(NetService.getInstance().girlCertificationView(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    CertificationBean certificationBean = (CertificationBean) o;
                    // Each link is null-checked so a partial response skips saving. The status
                    // text is parsed to an int, so "2" is stored as 2, and non-numeric text would
                    // throw NumberFormatException.
                    if (certificationBean != null && certificationBean.getData() != null && certificationBean.getData().getCard() != null &&
                            certificationBean.getData().getCard().getStatus() != null) {
                        UserStorage.getInstance().saveRealState(Integer.valueOf(certificationBean.getData().getCard().getStatus()));
                    }

                    if (iView != null) {
                        // The real state is saved before this point. The view is told to jump to
                        // certification only for a MARK_USER whose girl status is false, and the
                        // bean it gets is null when the response was null.
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !UserStorage.getInstance().getGirlStatus()) {
                            iView.toJumpCertification(certificationBean);
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String errormsg) {
                }
            });
        } catch (OpensnsException e) {
            // A failure while building the request is only logged; no callback runs, so the view
            // gets no update.
            e.printStackTrace();
        }
    }

    public void fetchGirlCentreIndex() {
        try {
            requestDateNew(NetService.getInstance().fetchGirlCentreIndex(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GirlCentreIndexBean bean = (GirlCentreIndexBean) o;
                    // The view is refreshed only when the response carries data; an empty response
                    // leaves the screen as it was.
                    if (bean != null && bean.getData() != null) {
                        iView.refreshCentreInfo(bean.getData());
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String errormsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void updateMakerStatus(int status) {
        try {
            requestDateNew(NetService.getInstance().updateMatchMakerAi(status), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The local maker flag changes only after the server accepts the update. A
                    // failed request keeps the stored value and just shows the failure toast.
                    UserStorage.getInstance().setIsMaker(status);
                    if (iView != null) {
                        iView.refreshMaker(status);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errormsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void requestUpdateActiveVideo(int state) {
        try {
            requestDateNew(NetService.getInstance().updateActiveVideo(state), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean bean = (BaseBean) o;
                    if (iView != null) {
                        // Runs only when the request succeeds and a view is still attached.
                        iView.refreshActiveVideo(state);
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String s) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //今日推荐开关
    public void updateTodayRecommend(final boolean open) {
        try {
            requestDateNew(NetService.getInstance().updateTodayRecommend(open), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // open is the captured argument, so once the server succeeds the view is shown
                    // the value that was just requested.
                    iView.refreshTodayRecommend(open);
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String s) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchRedBag(int taskId) {
        try {
            requestDateNoLog(NetService.getInstance().fetchTaskRedBag(taskId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    TaskRedBean taskRedBean = (TaskRedBean) o;
                    // The whole TaskRedBean is forwarded, even when it is null, for the view to
                    // interpret.
                    iView.taskRed(taskRedBean);
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String s) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing is released here; mCertificationBean stays set until it is replaced through the
     * setter.
     */
    @Override
    public void onDestroy() {

    }
}
