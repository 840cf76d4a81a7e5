/*
 * Drives the mine screen's data for a DataView. Each public method builds a request with the
 * NetService singleton, hands it to the inherited requestDateNew or uploadSingleImage, and reports
 * results through iView callbacks. Most methods choose a user or a girl endpoint by reading the
 * user type from the UserStorage singleton at call time. Like, unlike and delete also rewrite the
 * like count and liked flag that UserStorage keeps per id. Only like and unlike share state,
 * through zanSubscription and zanSubscriptionIsLike. onFaild results are dropped in every method,
 * onNetWorkError reaches the view only from like and unlike, and an OpensnsException from building
 * a request is only printed.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Handler;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.DataView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * iView, requestDateNew and uploadSingleImage are not declared here, so they come from
 * BasePresenter.
 */
public class DataPresenter extends BasePresenter<DataView> {

    /**
     * The latest like or unlike request. Both fetchZanData and fetchUnZanData share it. A new like
     * cancels whichever request came before; an unlike cancels only an earlier unlike.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    /**
     * Has no teardown, so neither zanSubscription nor any runnable posted by the avatar or
     * user-data methods is cancelled here.
     */
    @Override
    public void onDestroy() {

    }


    /**
     * Loads the current user's own moments for the given type and passes the parsed DynamicBean to
     * resultCallBack. A NOMAL_USER hits the user list and every other type hits the girl list. The
     * type value is forwarded unchanged. On failure or network error the view gets no callback, so
     * it must not wait for one.
     */
    public void fetchListData(int type) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // An empty tag is passed here, while deletions and cover changes pass
                // DIALOG_LOADING.
                requestDateNew(NetService.getInstance().userListMineMoments(type), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        DynamicBean bean = (DynamicBean) data;
                        iView.resultCallBack(bean);
                    }

                    @Override
                    public void onFaild(Object data) {
                        // The failure body is cast but never used, so nothing reaches the view.
                        BaseBean bean = (BaseBean) data;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                // Every user type other than NOMAL_USER lands in this branch.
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
            // Only printed, so a request that could not be built leaves the view with no callback
            // at all.
            e.printStackTrace();
        }
    }


    /**
     * Deletes moment pos on the server, then updates the locally stored like data and tells the
     * view. The same int serves as the server id, the UserStorage key and the deleteSuccess
     * argument.
     */
    public void deleteData(final int pos) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(pos)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        // The stored count is read as a string and parsed. Integer.parseInt throws
                        // NumberFormatException on null or non-numeric text, which skips both the
                        // update and deleteSuccess. Example: a stored "4" is written back as 3
                        // with the liked flag cleared.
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
                // The girl-side delete mirrors the user branch, including the local count
                // decrement.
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
     * Turns the cover on for diaryId when isVisible is exactly 1, and off for any other value,
     * including 0 or a negative. pos and isVisible never reach the server; they are only echoed
     * back to coverSuccess so the view can update the right row.
     */
    public void setCover(final int pos, final int diaryId, final int isVisible) {
        try {
            if (isVisible == 1) {
                requestDateNew(NetService.getInstance().setCover(String.valueOf(diaryId)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        iView.coverSuccess(pos, diaryId, isVisible);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                // Any isVisible other than 1 lands here, so coverSuccess still receives the
                // caller's raw value, e.g. 2.
                requestDateNew(NetService.getInstance().offCover(String.valueOf(diaryId)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        iView.coverSuccess(pos, diaryId, isVisible);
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
     * Likes moment id. On success it raises the stored count by one and sets the liked flag, then
     * calls zanSuccess with the list position. Example: a stored count of "5" becomes 6. A network
     * error shows its message with a 0 second argument. onFaild does nothing, so the view's like
     * state is not reverted by this class.
     */
    public void fetchZanData(final int id, final int position) {
        // Disposing first stops an earlier pending like or unlike from also updating the count.
        // fetchUnZanData does not cancel a pending like, so a fast like then unlike applies both.
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        // The flag is set before the request is built. If building throws, the flag says like
        // while zanSubscription still holds the earlier, already disposed request.
        zanSubscriptionIsLike = true;

        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean bean = (BaseBean) data;
                        // Parsing throws on a null or non-numeric stored count, which skips both
                        // updateZan and zanSuccess.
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
                // Every non-NOMAL_USER type likes through the girl endpoint, with the same count
                // update on success.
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

    /**
     * Unlikes a moment. It shares zanSubscription with fetchZanData, but lets a pending like
     * finish so its increment is still counted.
     */
    public void fetchUnZanData(final int id, final int position) {
        // The flag still describes the previous request at this point, so only a pending unlike is
        // disposed. Example: for like, unlike, like in quick succession, the second like disposes
        // only the unlike. The first like keeps running, but zanSubscription no longer holds it,
        // so nothing can dispose it.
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
                        // Example: a stored "1" becomes 0, and a stored "0" becomes -1, because
                        // nothing clamps the value.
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
                // The girl-side unlike mirrors the user branch and reports to unZanSuccess with
                // the same position.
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


    /**
     * Loads the audit list of diary images. The view receives the bean and a list whose first
     * entry is an add placeholder, so the list passed to refreshAudistList is never empty. Unlike
     * the other branching methods, this one tests for MARK_USER. That type uses the girl audit
     * endpoint, and every other type, NOMAL_USER included, uses the user one.
     */
    public void fetchAuditPicDatas() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().girlAuditList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        DiaryBean bean = (DiaryBean) data;
                        List<DiaryBean.DataList> dataList = new ArrayList<>();
                        // A null diary list becomes a fresh empty list. bean.getData() itself must
                        // be non-null, or this line throws NullPointerException.
                        if (bean.getData().getDiry_list() != null) {
                            dataList = bean.getData().getDiry_list();
                        }
                        // Example: two diaries from the server reach the view as three entries,
                        // the isAdd placeholder at index 0 and then the diaries in server order. A
                        // null or empty list reaches it as the placeholder alone. The add at index
                        // 0 needs a mutable list, or it throws UnsupportedOperationException.
                        DiaryBean.DataList parent = new DiaryBean.DataList();
                        parent.setIsAdd(true);
                        dataList.add(0, parent);
                        iView.refreshAudistList(bean, dataList);
                    }

                    @Override
                    public void onFaild(Object data) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().userAuditList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        DiaryBean bean = (DiaryBean) data;
                        List<DiaryBean.DataList> dataList = new ArrayList<>();
                        if (bean.getData().getDiry_list() != null) {
                            dataList = bean.getData().getDiry_list();
                        }
                        DiaryBean.DataList parent = new DiaryBean.DataList();
                        parent.setIsAdd(true);
                        dataList.add(0, parent);
                        iView.refreshAudistList(bean, dataList);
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
     * Uploads the image at url for avatar audit through the user endpoint. postDelayed with a 0
     * delay only defers the upload to a later turn of the calling thread's Looper, and new
     * Handler() needs that thread to have a Looper. On success the view shows the new image id
     * first, then UserStorage saves it as the audit avatar.
     */
    public void saveAvatar(final String url) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    uploadSingleImage(NetService.getInstance().userAddImgAudit(url, 0), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            iView.refreshHeadImage(imageId);
                            UserStorage.getInstance().saveAuditAvatar(imageId);
                        }

                        @Override
                        public void uploadImageFailed(int status) {

                            // Status 20300 hands the original url back to onShowHeadTip, -1004
                            // gets the fixed network-connection toast, and any other status is
                            // appended to the upload-failed toast.
                            if (status == 20300) {
                                iView.onShowHeadTip(url);
                            } else if (status == -1004) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            } else {
                                ToastUtil.showToast("头像上传失败" + status);
                            }
                        }

                        @Override
                        public void uploadImageFailed(int status, String message) {
                            // This overload has no -1004 case, so that status shows the message
                            // text instead.
                            if (status == 20300) {
                                iView.onShowHeadTip(url);
                            } else {
                                ToastUtil.showToast("头像上传失败：" + message);
                            }

                        }
                    });

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Follows the same flow as saveAvatar, but through the girl audit endpoint, and the received
     * id is also logged. Its single-argument failure handler has no -1004 case, so that status
     * shows the generic upload-failed toast with the number.
     */
    public void saveGirlAvatar(final String url) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    uploadSingleImage(NetService.getInstance().girlAddImgAudit(url, 0), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            iView.refreshHeadImage(imageId);
                            UserStorage.getInstance().saveAuditAvatar(imageId);
                            Logger.e("*******upload image ID=" + imageId);
                        }

                        @Override
                        public void uploadImageFailed(int status) {

                            // Only 20300 is singled out, and every other status is appended to the
                            // toast as a number.
                            if (status == 20300) {
                                iView.onShowHeadTip(url);
                            } else {
                                ToastUtil.showToast("头像上传失败" + status);
                            }

                        }

                        @Override
                        public void uploadImageFailed(int status, String message) {
                            if (status == 20300) {
                                iView.onShowHeadTip(url);
                            } else {
                                ToastUtil.showToast("头像上传失败：" + message);
                            }

                        }
                    });

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Requests the current user's own data with no user-type branch and passes the MineBean to
     * callBackToMine. Like the avatar uploads, the request goes through a 0-delay Handler, so it
     * starts only after the caller returns and needs a Looper on the calling thread. Failures and
     * network errors are not reported.
     */
    public void fetchMyUserData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().getUserMydata(), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            MineBean bean = (MineBean) data;
                            iView.callBackToMine(bean);
                        }

                        @Override
                        public void onFaild(Object data) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }

            }
        }, 0);
    }
}
