/*
 * Backs an IDynamicMineView with the same moment-list, delete, like and unlike flows as
 * DataPresenter, plus a task red-bag fetch. Each method builds a request with the NetService
 * singleton, passes it to an inherited request helper and reports success to iView. For every flow
 * except the red-bag one, the user type read from UserStorage at call time picks the user or girl
 * endpoint. Like, unlike and delete also rewrite the per-id like count kept in UserStorage, and
 * like and unlike share zanSubscription and zanSubscriptionIsLike. onFaild results are dropped
 * everywhere, and an OpensnsException from building a request is only printed.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.mine.view.IDynamicMineView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.task.TaskRedBean;

public class DynamicMinePresenter extends BasePresenter<IDynamicMineView> {

    /**
     * Holds the latest like or unlike request. A like disposes it before starting; an unlike
     * disposes only an earlier unlike, so a pending like still counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    /**
     * Has no teardown, so a pending zanSubscription is not disposed when the presenter is
     * destroyed.
     */
    @Override
    public void onDestroy() {

    }


    /**
     * NOMAL_USER reads the user moment list and every other type reads the girl list. The type
     * value is forwarded unchanged, and only a success reaches resultCallBack.
     */
    public void fetchListData(int type) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userListMineMoments(type), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        DynamicBean bean = (DynamicBean) data;
                        iView.resultCallBack(bean);
                    }

                    @Override
                    public void onFaild(Object data) {
                        BaseBean bean = (BaseBean) data;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().girlListMineMoments(type), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        DynamicBean bean = (DynamicBean) data;
                        iView.resultCallBack(bean);
                    }

                    @Override
                    public void onFaild(Object data) {
                        BaseBean bean = (BaseBean) data;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务红包
     */
    public void fetchRedBag(int type){
        try{
            // Unlike the other requests here, this uses requestDateNoLog with no tag argument and
            // no user-type branch. The type value goes straight into fetchTaskRedBag, and the
            // parsed TaskRedBean goes to taskRed. Failures and network errors leave the view
            // without a callback.
            requestDateNoLog(NetService.getInstance().fetchTaskRedBag(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TaskRedBean bean = (TaskRedBean) data;
                    iView.taskRed(bean);
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });

        }catch (OpensnsException e){
            e.printStackTrace();
        }

    }

    /**
     * pos is the server moment id, the UserStorage key and the deleteSuccess argument at once.
     * After the server confirms, the stored count for that key is parsed and written back one
     * lower with the liked flag cleared, e.g. "2" becomes 1. A null or non-numeric stored count
     * makes Integer.parseInt throw before deleteSuccess runs.
     */
    public void deleteData(final int pos) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(pos)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        String likeNum = UserStorage.getInstance().zanCount(String.valueOf(pos));
                        UserStorage.getInstance().updateZan(pos + "", false, Integer.parseInt(likeNum) - 1);
                        iView.deleteSuccess(pos);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }


                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });

            } else {
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(pos)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        String likeNum = UserStorage.getInstance().zanCount(String.valueOf(pos));
                        UserStorage.getInstance().updateZan(pos + "", false, Integer.parseInt(likeNum) - 1);
                        iView.deleteSuccess(pos);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }


                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * On success the stored count rises by one and the liked flag is set, e.g. "0" becomes 1,
     * before zanSuccess receives the list position. A network error shows its message with a 0
     * argument, and onFaild leaves the view alone.
     */
    public void fetchZanData(final int id, final int position) {
        // Cancels a pending like or unlike so its callbacks cannot change the stored count after
        // this one. fetchUnZanData does not cancel a pending like, so a like then unlike applies
        // both.
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        // The flag is set before the request is built, so if building throws, it says like while
        // zanSubscription still holds the disposed earlier request.
        zanSubscriptionIsLike = true;

        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        String likeNum = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id + "", true, Integer.parseInt(likeNum) + 1);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }
                });

            } else {
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        String likeNum = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id + "", true, Integer.parseInt(likeNum) + 1);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }
                });

            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchUnZanData(final int id, final int position) {
        // The flag still describes the previous request here, so only a pending unlike is
        // disposed. Example: for like, unlike, like, the second like disposes the unlike, and the
        // first like keeps running untracked and can still add its increment.
        if (zanSubscription != null && !zanSubscriptionIsLike) {
            zanSubscription.dispose();
        }
        zanSubscriptionIsLike = false;
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        String likeNum = UserStorage.getInstance().zanCount(String.valueOf(id));
                        // A stored "0" becomes -1, because nothing clamps the decrement, and a
                        // non-numeric count throws before unZanSuccess.
                        UserStorage.getInstance().updateZan(id + "", false, Integer.parseInt(likeNum) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }
                });
            } else {
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        String likeNum = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id + "", false, Integer.parseInt(likeNum) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }
                });

            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


}
