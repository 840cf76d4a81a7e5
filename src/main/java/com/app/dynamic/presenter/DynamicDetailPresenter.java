/*
 * Drives the moment detail screen. It shows a moment either from a JSON string the caller already
 * holds or from the server, pages its comments, adds and deletes comments, likes and unlikes, and
 * deletes the moment, then reports each outcome to the attached view. Like and comment counts live
 * in the UserStorage cache keyed by moment id: the success callbacks read the cached count, change
 * it by one and write it back, and getDataListMoments seeds that cache from a server list. Like
 * and unlike share one Subscription field, so a newer tap can dispose an older request. onDestroy
 * hands cleanup to cancelRequest.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.StringUtils;
import com.app.dynamic.iview.IDynamicDetailView;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.umcrash.UMCrash;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicCommentAddBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;

/**
 * The type parameter binds iView to IDynamicDetailView, so every callback below reports through
 * that interface.
 */
public class DynamicDetailPresenter extends BasePresenter<IDynamicDetailView> {

    /**
     * Holds the latest like or unlike request. A new like disposes it first; a new unlike
     * disposes only an earlier unlike, so a pending like still counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    /**
     * Shows a moment parsed from a JSON string. It passes true as the second argument of
     * refreshDetailInfo, where fetchDetail passes false, so the two sources are told apart. Gson
     * returns null for a null or empty string, and then nothing is shown; a parse exception is
     * caught and reported rather than thrown.
     */
    public void loadLocalDetail(String objStr){
        AsyncBaseLogs.makeELog("loadLocalDetail--->" + objStr);
        try {
            DynamicDetailBean.Moment detailInfo = new Gson().fromJson(objStr, DynamicDetailBean.Moment.class);
            if(detailInfo != null){
                iView.refreshDetailInfo(detailInfo, true);
            }
        }catch (Exception e){
            // On a parse failure, the raw JSON and the current user id are combined into one
            // message. That message is recorded as a custom crash log and then uploaded under the
            // tag log_dynamic.
            String logMsg = AppLogUtils.getMatchLogMsg(UserStorage.getInstance().getRongYunUserId(), objStr);
            UMCrash.generateCustomLog(logMsg,"JsonExceptionDynamic");
            String logUid = "";
            // logUid stays empty when no user id is stored; otherwise the first five characters
            // are dropped, e.g. an id of 10001234 is uploaded as 234.
            if(StringUtils.isNotEmpty(UserStorage.getInstance().getRongYunUserId()) && UserStorage.getInstance().getRongYunUserId().length() > 0){
                logUid = UserStorage.getInstance().getRongYunUserId().substring(5);
            }
            try {
                // All three callbacks are empty, so the upload's outcome, success or not, never
                // reaches the view.
                requestDateNoLog(NetService.getInstance().uploadAppLog(logUid,"log_dynamic", logMsg), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            } catch (OpensnsException e1) {
                // As in every catch in this class, an OpensnsException thrown while building the
                // request is only printed, and the view gets no callback.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Loads the moment from the server and passes the response's moment to the view with false. A
     * server failure sends an empty message to refreshDetailFail, while a network error passes its
     * error text through.
     */
    public void fetchDetail(String moments_id){
        try {
            requestDateNew(NetService.getInstance().fecthDynamicDetail(moments_id), "加载中", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    DynamicDetailBean detailInfo = (DynamicDetailBean) response;
                    iView.refreshDetailInfo(detailInfo.getData().getMoment(), false);
                }

                @Override
                public void onFaild(Object errorResponse) {
                    iView.refreshDetailFail("");
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.refreshDetailFail(errMsg);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of comments; page is captured as final so each callback can hand back the
     * page its result belongs to.
     */
    public void fetchComment(String moments_id , final int page){
        try {
            requestDateNew(NetService.getInstance().fecthCommentList(moments_id, page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    DynamicCommentBean bean = (DynamicCommentBean)response;
                    // A response without data, or without a comments block, produces no callback
                    // at all: neither a refresh nor a failure.
                    if(bean.getData() != null){
                        if(bean.getData().getComments() != null) {
                            iView.refreshComment(page, bean.getData().getComments().getList(), bean.getData().getComments().isLast_page());
                        }
                    }
                }

                @Override
                public void onFaild(Object errorResponse) {
                    // errorResponse is cast to BaseBean, whose msg becomes the failure text, so a
                    // failure object of any other type throws ClassCastException here.
                    BaseBean bean = (BaseBean)errorResponse;
                    iView.refreshCommentFail(bean.getMsg(), page);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    // Network errors both mark the page as failed and raise the general network
                    // error.
                    iView.refreshCommentFail(errMsg, page);
                    iView.showNetError(errMsg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts content for moment dynamic_id together with comment_id. NetService.addComment takes
     * comment_id before content, the reverse of this method's parameter order.
     */
    public void addComment(final String dynamic_id, String content, String comment_id){
        try {
            requestDateNew(NetService.getInstance().addComment(dynamic_id, comment_id, content), "发送中...", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    DynamicCommentAddBean bean = (DynamicCommentAddBean)response;
                    // The cached comment count is raised before the view is told, e.g. a stored
                    // "3" is written back as 4. The cached value must parse as an int, or parseInt
                    // throws NumberFormatException.
                    String count = UserStorage.getInstance().pingCount(dynamic_id);
                    UserStorage.getInstance().updatePing(dynamic_id + "", Integer.parseInt(count) + 1);
                    // Success is reported even when the response has no data, with null in place
                    // of the new comment.
                    if(bean.getData() != null){
                        iView.addCommentSuccess(bean.getData().getComment());
                    }else {
                        iView.addCommentSuccess(null);
                    }
                }

                @Override
                public void onFaild(Object errorResponse) {
                    // Of all the callbacks in this class, only the ones in addComment check iView
                    // for null first.
                    if(iView != null) {
                        iView.addCommentFail();
                    }
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    if(iView != null) {
                        iView.addCommentFail();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by comment id alone. dynamic_id is used only to lower the cached comment count, and
     * position only to tell the view which entry went away.
     */
    public void deleteComment(final String dynamic_id, String comment_id, final int position){
        try {
            requestDateNew(NetService.getInstance().deleteComment(comment_id), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    // E.g. a cached "4" is stored as 3 before deleteCommentSuccess is called.
                    String count = UserStorage.getInstance().pingCount(dynamic_id);
                    UserStorage.getInstance().updatePing(dynamic_id + "", Integer.parseInt(count) - 1);
                    iView.deleteCommentSuccess(position);
                }

                // Server failures are silent; only network errors reach the view.
                @Override
                public void onFaild(Object errorResponse) {

                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.showNetError(errMsg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Likes moment id. The endpoint depends on the user type: likeUserAdd for NOMAL_USER and
     * likeGirlAdd for any other type. Both branches have identical callbacks.
     */
    public void fetchZanData(final int id, final int position){
        // Disposing the previous request keeps two quick taps from both changing the cached count.
        // fetchUnZanData lets a pending like finish, since the server applies both.
        if(zanSubscription != null){
            zanSubscription.dispose();
        }
        // Set before the request starts, so a later fetchUnZanData sees that the pending request
        // is a like.
        zanSubscriptionIsLike = true;
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The returned Subscription is kept so that the next like or unlike can dispose
                // it.
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseBean bean = (BaseBean)response;
                        // On success the cache marks the moment as liked and raises the count by
                        // one, e.g. "7" becomes 8. position is passed back to the view unchanged.
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id+"", true, Integer.parseInt(count) + 1);
                        iView.zanSuccess(position);
                    }

                    // A server failure leaves both the cache and the view untouched.
                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.showNetError(errMsg, 0);
                    }
                });
            } else {
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseBean bean = (BaseBean)response;
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id + "", true, Integer.parseInt(count) + 1);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.showNetError(errMsg, 0);
                    }
                });
            }
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    /**
     * Mirror of fetchZanData, except that a pending like is left to finish. On success liked
     * becomes false and the count drops by one, e.g. "8" becomes 7.
     */
    public void fetchUnZanData(final int id, final int position){
        // When the pending request is a like, zanSubscriptionIsLike is true, this test fails, and
        // nothing is disposed.
        if(zanSubscription != null && !zanSubscriptionIsLike){
            zanSubscription.dispose();
        }
        // Set before the request, so the next fetchUnZanData disposes this unlike, while
        // fetchZanData disposes it regardless.
        zanSubscriptionIsLike = false;
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Uses the same user-type split as fetchZanData: likeUserDel for NOMAL_USER and
                // likeGirlDel otherwise.
                zanSubscription = requestDateNew(NetService.getInstance().likeUserDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseBean bean = (BaseBean)response;
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id+"", false, Integer.parseInt(count) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.showNetError(errMsg, 0);
                    }
                });
            } else {
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseBean bean = (BaseBean)response;
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(id+"", false, Integer.parseInt(count) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.showNetError(errMsg, 0);
                    }
                });
            }
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes moment id through momentUserDel for NOMAL_USER or momentGirlDel for any other type,
     * with DIALOG_LOADING as the second argument. Only success reaches the view, carrying the
     * deleted id.
     */
    public void deleteData(final int id){
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            }else {
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            }
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches page 1 of the moments of id: from getUserListMoments when type is 0, and from
     * getGirlListMoments for any other type. Before the list goes to the view, each moment's like
     * state, like count and comment count are written into the UserStorage cache that the like and
     * comment callbacks later read and adjust.
     */
    public void getDataListMoments(String id , int type){
        try {
            if(type == 0) {
                requestDateNew(NetService.getInstance().getUserListMoments(id, 1), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        DynamicBean bean = (DynamicBean) response;
                        // A response without a moments block gives no callback. Failures and
                        // network errors are silent as well.
                        if (bean.getData().getMoments() != null) {
                            for (DynamicBean.ListData model : bean.getData().getMoments().getList()) {
                                UserStorage.getInstance().updateZan(model.getId() + "", model.isLike(), model.getLikeCount());
                                UserStorage.getInstance().updatePing(model.getId() + "", model.getCommentsCount());
                            }
                            iView.refreshUserDynamic(bean.getData().getMoments().getList());
                        }
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            }else {
                requestDateNew(NetService.getInstance().getGirlListMoments(id, 1), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        DynamicBean bean = (DynamicBean) response;
                        if (bean.getData().getMoments() != null) {
                            for (DynamicBean.ListData model : bean.getData().getMoments().getList()) {
                                UserStorage.getInstance().updateZan(model.getId() + "", model.isLike(), model.getLikeCount());
                                UserStorage.getInstance().updatePing(model.getId() + "", model.getCommentsCount());
                            }
                            iView.refreshUserDynamic(bean.getData().getMoments().getList());
                        }
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            }
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Outstanding requests are handed to BasePresenter's cancelRequest when the presenter is
        // destroyed.
        cancelRequest();
    }

}
