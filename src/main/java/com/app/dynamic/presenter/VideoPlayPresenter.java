/*
 * Backs a detail screen for one post: it loads the post's detail and sends like and unlike
 * requests, reporting each outcome to IVideoPlayView through iView. Like and unlike follow the
 * same scheme as in DynamicTopicPresenter. They share zanSubscription and zanSubscriptionIsLike,
 * choose likeUser or likeGirl endpoints by whether the user type is NOMAL_USER, and on success
 * move the like count kept in UserStorage by one before notifying the view. No row position is
 * involved; zanSuccess and unZanSuccess take no arguments.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.app.dynamic.iview.IVideoPlayView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;

/**
 * @Description 视频详情、大图
 */

public class VideoPlayPresenter extends BasePresenter<IVideoPlayView> {

    /**
     * Holds the latest like or unlike request. A like disposes the previous one first; an unlike
     * disposes only an earlier unlike, so a pending like still counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    @Override
    public void onDestroy() {

    }

    /**
     * 获取动态详情
     *
     * @param dynamicId 动态id
     */
    public void fetchDetail(String dynamicId) {
        try {
            // Runs at once, with no delay. On success only the moment inside the response data is
            // passed on, so if getData() returns null the call chain throws NullPointerException
            // inside onSuccess.
            requestDateNew(NetService.getInstance().fecthDynamicDetail(dynamicId), "加载中", new BaseCallBack() {
                @Override
                public void onSuccess(Object entity) {
                    DynamicDetailBean bean = (DynamicDetailBean) entity;
                    iView.refreshDetailInfo(bean.getData().getMoment());
                }

                // Failures and network errors here produce no view callback.
                @Override
                public void onFaild(Object entity) {

                }

                @Override
                public void onNetWorkError(String errMag) {

                }
            });
        } catch (OpensnsException e) {
            // A request that cannot be built is only printed, and the screen keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    /**
     * Likes post id. Example sequence like, unlike, like: the first like sets the flag true and is
     * stored, and the unlike skips disposing it and replaces it. The second like then disposes
     * only the unlike, so both likes can still complete and each adds one.
     */
    public void fetchZanData(final int id) {
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        zanSubscriptionIsLike = true;
        try {
            // NOMAL_USER goes to likeUserAdd and any other type to likeGirlAdd; both callbacks do
            // the same work.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean bean = (BaseBean) entity;
                        String likeCount = UserStorage.getInstance().zanCount(String.valueOf(id));
                        // The count comes from storage, not from the response: a stored "12"
                        // becomes 13 and is saved with the liked flag true. A non-numeric stored
                        // value makes parseInt throw NumberFormatException, and zanSuccess is
                        // skipped.
                        int like = Integer.parseInt(likeCount);
                        like = like + 1;
                        UserStorage.getInstance().updateZan(id+"",true,like);
                        iView.zanSuccess();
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
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean bean = (BaseBean) entity;
                        String likeCount = UserStorage.getInstance().zanCount(String.valueOf(id));
                        int like = Integer.parseInt(likeCount);
                        like = like + 1;
                        UserStorage.getInstance().updateZan(id+"",true,like);
                        iView.zanSuccess();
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
     * Undoes a like. It shares zanSubscription with fetchZanData, but lets a pending like finish
     * so its increment is still counted.
     */
    public void fetchUnZanData(final int id) {
        // Only a pending unlike is cancelled here, so repeated unlikes keep just the newest while
        // a pending like runs on.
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
                        int like = Integer.parseInt(likeCount);
                        // A stored "12" becomes 11 and is saved with the liked flag false; a
                        // stored "0" gives -1.
                        like = like - 1;
                        UserStorage.getInstance().updateZan(id+"",false,like);
                        iView.unZanSuccess();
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
                        UserStorage.getInstance().updateZan(id+"",false,like);
                        iView.unZanSuccess();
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
            // If the request cannot be built, the flag is already false while zanSubscription
            // still holds the previous request.
            e.printStackTrace();
        }
    }

}
