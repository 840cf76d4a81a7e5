/*
 * Drives a topic feed screen: it loads a page of posts for a topic, sends like and unlike
 * requests, deletes a post and claims a task reward. It reports each result to the attached
 * IDynamicView through iView. Every request goes through requestDateNew or requestDateNoLog from
 * BasePresenter with an anonymous BaseCallBack, whose onSuccess casts the entity to the expected
 * bean. Like and unlike share zanSubscription and zanSubscriptionIsLike, so the order of calls
 * decides which pending request gets disposed. On success both rewrite the like count kept in
 * UserStorage before calling the view, and like, unlike and delete each pick an endpoint by
 * whether the user type is NOMAL_USER.
 */
package com.app.dynamic.presenter;

import android.os.Handler;

import com.android.baselibrary.bean.BaseBean;
import com.app.dynamic.iview.IDynamicView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.task.TaskRedBean;

/**
 * @Description 话题广场主播返回操作
 */

public class DynamicTopicPresenter extends BasePresenter<IDynamicView> {

    /**
     * Holds the latest like or unlike request. fetchZanData disposes the previous one before
     * starting; fetchUnZanData disposes only an earlier unlike, so a pending like still counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    @Override
    public void onDestroy() {

    }

    /**
     * Loads one page of posts for topic_id. The work is posted to a Handler built on the calling
     * thread's Looper and starts 100 ms later, so the method returns at once. Calling it from a
     * thread without a Looper makes the Handler constructor throw.
     */
    public void fetchListData(final String topic_id, final int page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // page is passed unchanged to topicDynamicList; on success the whole entity is
                    // cast to DynamicBean and handed to resultCallBack.
                    requestDateNew(NetService.getInstance().topicDynamicList(topic_id, page), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object entity) {
                            DynamicBean bean = (DynamicBean) entity;
                            iView.resultCallBack(bean);
                        }

                        @Override
                        public void onFaild(Object entity) {
                            // A server-side failure and a network failure both end in showNetError
                            // with code 0; on this path the message is empty and the BaseBean
                            // fields are not used.
                            BaseBean baseBean = (BaseBean) entity;
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String errMag) {
                            iView.showNetError(errMag, 0);
                        }
                    });
                } catch (OpensnsException e) {
                    // An OpensnsException while building the request is only printed, and the view
                    // gets no callback.
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Sends a like for post id. position is not sent to the server; it is only handed back to
     * zanSuccess or unchanged on failure.
     */
    public void fetchZanData(final int id, final int position) {
        // Any earlier request, like or unlike, is disposed first, so two quick likes leave only
        // the second one live.
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        // Set before the request is built so that a following fetchUnZanData sees a like in flight
        // and leaves it running.
        zanSubscriptionIsLike = true;
        try {
            // NOMAL_USER uses likeUserAdd and every other user type uses likeGirlAdd; the success
            // handling is identical in both branches.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean bean = (BaseBean) entity;
                        // The new count comes from the stored one, not from the response: a stored
                        // "5" becomes 6 and is saved with the liked flag true. If the stored value
                        // is not a decimal integer, parseInt throws NumberFormatException here and
                        // zanSuccess is not reached.
                        String likeCount = UserStorage.getInstance().zanCount(String.valueOf(id));
                        int like = Integer.parseInt(likeCount);
                        like = like + 1;
                        // Storage is updated before zanSuccess, so anything the view reads from
                        // UserStorage there already has the new count.
                        UserStorage.getInstance().updateZan(id + "", true, like);
                        iView.zanSuccess(position);
                    }

                    // A server-side rejection leaves both the stored count and the view unchanged.
                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String errMag) {
                        iView.showNetError(errMag, 0);
                    }
                });
            } else {
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean bean = (BaseBean) entity;
                        String likeCount = UserStorage.getInstance().zanCount(String.valueOf(id));
                        int like = Integer.parseInt(likeCount);
                        like = like + 1;
                        UserStorage.getInstance().updateZan(id + "", true, like);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String errMag) {
                        iView.showNetError(errMag, 0);
                    }
                });
            }
        } catch (OpensnsException e) {
            // If building the request throws, zanSubscription still refers to the request disposed
            // above, while zanSubscriptionIsLike is already true.
            e.printStackTrace();
        }
    }


    /**
     * Undoes a like. It shares zanSubscription with fetchZanData, but lets a pending like finish
     * so its increment is still counted.
     */
    public void fetchUnZanData(final int id, final int position) {
        // After this call zanSubscription refers to the unlike, so a pending like it skipped is no
        // longer referenced and a later fetchZanData cannot dispose it.
        if (zanSubscription != null && !zanSubscriptionIsLike) {
            zanSubscription.dispose();
        }
        zanSubscriptionIsLike = false;
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean bean = (BaseBean) entity;
                        String likeCount = UserStorage.getInstance().zanCount(String.valueOf(id));
                        // Mirror of the like path: a stored "5" becomes 4 and is saved with the
                        // liked flag false; a stored "0" gives -1.
                        int like = Integer.parseInt(likeCount);
                        like = like - 1;
                        UserStorage.getInstance().updateZan(id + "", false, like);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String errMag) {
                        iView.showNetError(errMag, 0);
                    }
                });
            } else {
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean bean = (BaseBean) entity;
                        String likeCount = UserStorage.getInstance().zanCount(String.valueOf(id));
                        int like = Integer.parseInt(likeCount);
                        like = like - 1;
                        UserStorage.getInstance().updateZan(id + "", false, like);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String errMag) {
                        iView.showNetError(errMag, 0);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除动态
     *
     * @param id 动态id
     */
    public void deleteData(final int id) {
        try {
            // Deletes post id with momentUserDel for NOMAL_USER and momentGirlDel otherwise. On
            // success the same id is passed to deleteSuccess, and neither kind of failure reaches
            // the view.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String errMag) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String errMag) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取任务红包
     */
    public void fetchRedBag(int taskId) {
        try {
            // Claims the reward for taskId through requestDateNoLog, which takes no tag string,
            // unlike requestDateNew. The result is cast to TaskRedBean and passed to taskRed, and
            // failures produce no view callback.
            requestDateNoLog(NetService.getInstance().fetchTaskRedBag(taskId)
                    , new BaseCallBack() {
                        @Override
                        public void onSuccess(Object entity) {
                            TaskRedBean entity1 = (TaskRedBean) entity;
                            iView.taskRed(entity1);
                        }

                        @Override
                        public void onFaild(Object entity) {

                        }

                        @Override
                        public void onNetWorkError(String errMag) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
