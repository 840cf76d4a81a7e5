/*
 * Loads the daily-task screen's data (task list, banners, sign-in list, sign-in reward, red bags,
 * a shareable room and task ads) and passes each result to the DailyTaskView in iView. Each method
 * is an independent request through the inherited requestDateNew or requestDateNoLog helper with a
 * BaseCallBack, and no state is kept between calls. Most failures are ignored. Only the sign list,
 * when user-triggered, and the ad list report errors with a toast. onDestroy calls the inherited
 * cancelRequest.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.dialog.TaskSignDialog;
import com.lanvelor.module.mine.view.DailyTaskView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.match.liveapi.LiveService;

public class DailyTaskPresenter extends BasePresenter<DailyTaskView> {
    @Override
    public void onDestroy() {
        cancelRequest();
    }

    /**
     * Passes the task_list from the response to refreshTaskList. On either kind of failure the
     * view is left as it was.
     */
    public void fetchTaskList() {
        try {
            requestDateNew(NetService
                    .getInstance()
                    .fetchTaskList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TaskListBean info = (TaskListBean) data;
                    iView.refreshTaskList(info.getData().getTask_list());
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String errorInfo) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchBanner() {
        try {
            requestDateNoLog(NetService
                    .getInstance().fetchTaskBanner(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchBannerListBean info = (MatchBannerListBean) data;
                    // Banners are only pushed when both the data and its banner list are present,
                    // so a response without them keeps the previous banners on screen.
                    if (info.getData() != null && info.getData().getBanners() != null) {
                        iView.refreshBanner(info.getData().getBanners());
                    }
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String errorInfo) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * isClick separates a sign-list load the user asked for from a background one. It is passed to
     * refreshSignList and decides whether failures are toasted, so a background refresh fails
     * silently.
     */
    public void fetchSignList(final boolean isClick) {
        try {
            requestDateNoLog(NetService
                    .getInstance().fetchTaskSignList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SignInfoBean info = (SignInfoBean) data;
                    iView.refreshSignList(info, isClick);
                }

                @Override
                public void onFaild(Object error) {
                    // The error is used as a BaseBean only to read its message.
                    BaseBean bean = (BaseBean) error;
                    if (isClick) {
                        ToastUtil.showToast(bean.getMsg());
                    }

                }

                @Override
                public void onNetWorkError(String errorInfo) {
                    if (isClick) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog builder is not used for the request itself. It is handed back to signSuccess
     * along with the reward, tying the result to the dialog that asked for it.
     */
    public void fetchSignReward(final TaskSignDialog.Builder dialogBuilder) {
        try {
            requestDateNew(NetService
                    .getInstance()
                    .fetchTaskSignReward(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SignResultBean info = (SignResultBean) data;
                    iView.signSuccess(info.getData().getReward(), dialogBuilder);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String errorInfo) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the red bag with the given id and hands the whole TaskRedBean to taskRed. Errors
     * are dropped.
     */
    public void fetchRedBag(int redBagId) {
        try {
            requestDateNoLog(NetService
                    .getInstance()
                    .fetchTaskRedBag(redBagId), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TaskRedBean info = (TaskRedBean) data;
                    iView.taskRed(info);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String errorInfo) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享房间
     */
    public void fetchShareRoom(){
        try {
            // The recommendation comes from LiveService rather than NetService, and the whole
            // MatchRecommendInfo goes to onShareRoom.
            requestDateNew(LiveService.getInstance().matchGetRecommend("0"), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchRecommendInfo recommendInfo = (MatchRecommendInfo) data;
                    iView.onShareRoom(recommendInfo);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String errorInfo) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务广告
     */
    public void fetchAdList() {
        try {
            // The loading dialog is shown before the request, and each of the three callbacks
            // hides it before anything else.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().fetchTaskAD(2), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.hideDialogLoading();
                    TaskAdBean adBean = (TaskAdBean) data;
                    iView.onAdInfo(adBean);
                }

                @Override
                public void onFaild(Object error) {
                    // Server errors show the message from the error bean, while network errors
                    // below show a fixed text instead.
                    BaseBean bean = (BaseBean) error;
                    iView.hideDialogLoading();
                    ToastUtil.showToast(bean.getMsg());
                }

                @Override
                public void onNetWorkError(String errorInfo) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("网络连接失败，请重试！");
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
