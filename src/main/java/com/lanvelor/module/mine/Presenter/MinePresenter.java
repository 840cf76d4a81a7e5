/*
 * Drives the profile ("mine") screen of an `IMineView`: it issues network requests through
 * `NetService`, copies parts of each response into the `UserStorage` singleton and app
 * preferences, and hands results to the view callbacks. Most branches hinge on
 * `UserStorage.getUserType()`, with `MARK_USER` and `NOMAL_USER` reaching different endpoints, and
 * on `getGirlStatus()` for `MARK_USER`. The presenter keeps a little shared state that later calls
 * read: the last known `auditState`, the last `CertificationBean`, the open audit subscription and
 * the menu list. Audit and certification responses both write `auditState`, so whichever callback
 * arrives last wins, and `requestRefreshCertificationViewByTouch` passes that value to the view.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.bean.MineTypeBean;
import com.lanvelor.module.mine.view.IMineView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.AdBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.user.UserPhoneBean;
import com.melrivel.common.util.AppSPUtils;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<IMineView> {
    /**
     * String form of the last audit or certification status. It starts as "-2", which is also what
     * the user certification path writes when no card status is returned. Audit-state callbacks
     * overwrite it from `AuditBean.getData().getStatus()`, `resetData` sets it to "1", and
     * `requestRefreshCertificationViewByTouch` passes its current value to the view.
     */
    private String auditState = "-2";
    /**
     * A single list instance that `initMineTypeBeans` clears and refills in place. Because
     * `getMineTypeBeanList` returns this same object, an adapter holding it sees the new entries
     * after a refill without being handed a new list.
     */
    private final List<MineTypeBean> mineTypeBeanList = new ArrayList<>();

    /**
     * Holds the last `CertificationBean` delivered by either certification request. It stays null
     * until one of those requests succeeds, so callers of `getCertificationBean` must handle null.
     */
    private CertificationBean mCertificationBean;
    /**
     * The subscription returned by the most recent audit-status request. It is kept only so the
     * next `requestFetchAuditState` call can dispose of it before starting another.
     */
    private Subscription auditSubscription;

    public List<MineTypeBean> getMineTypeBeanList() {
        return mineTypeBeanList;
    }

    public CertificationBean getCertificationBean() {
        return mCertificationBean;
    }

    public String getAuditState() {
        return auditState;
    }

    /**
     * Rebuilds the menu entries for the current user type. `NOMAL_USER` gets types 1 through 6 in
     * order. Any other type gets eight entries, 1, 2, 3, 8, 4, 5, 6, 7, so 8 sits after 3 and 7
     * comes last; both girl-status branches produce that same sequence. The order of the `add`
     * calls is the display order, so reordering them reorders the menu.
     */
    public void initMineTypeBeans() {
        mineTypeBeanList.clear();
        // The user type is read at call time, so this method must be called again after the stored
        // user type changes.
        if (UserStorage.getInstance().getUserType()==UserType.NOMAL_USER){
            mineTypeBeanList.add(new MineTypeBean(1));
            mineTypeBeanList.add(new MineTypeBean(2));
            mineTypeBeanList.add(new MineTypeBean(3));
            mineTypeBeanList.add(new MineTypeBean(4));
            mineTypeBeanList.add(new MineTypeBean(5));
            mineTypeBeanList.add(new MineTypeBean(6));
        }else {
            if (UserStorage.getInstance().getGirlStatus()){
                mineTypeBeanList.add(new MineTypeBean(1));
                mineTypeBeanList.add(new MineTypeBean(2));
                mineTypeBeanList.add(new MineTypeBean(3));
                mineTypeBeanList.add(new MineTypeBean(8));
                mineTypeBeanList.add(new MineTypeBean(4));
                mineTypeBeanList.add(new MineTypeBean(5));
                mineTypeBeanList.add(new MineTypeBean(6));
                mineTypeBeanList.add(new MineTypeBean(7));
            }else {
                mineTypeBeanList.add(new MineTypeBean(1));
                mineTypeBeanList.add(new MineTypeBean(2));
                mineTypeBeanList.add(new MineTypeBean(3));
                mineTypeBeanList.add(new MineTypeBean(8));
                mineTypeBeanList.add(new MineTypeBean(4));
                mineTypeBeanList.add(new MineTypeBean(5));
                mineTypeBeanList.add(new MineTypeBean(6));
                mineTypeBeanList.add(new MineTypeBean(7));
            }
        }
    }


    /**
     * Forces `auditState` to "1" before reloading profile data. Later audit or certification
     * callbacks replace this value once they report a status.
     */
    public void resetData() {
        auditState = "1";//刷新一次状态
        requestFetchMyUserData();
    }

    /**
     * Fetches the profile and, on success, writes its fields into `UserStorage` through
     * `progressMineData` before notifying the view. That order lets the view read already-updated
     * storage inside `mineToCallBackToMine`. Network errors are ignored, and an `OpensnsException`
     * thrown while building the request is only printed.
     */
    public void requestFetchMyUserData() {
        try {
            requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBean mineBean = (MineBean) o;
                    progressMineData(mineBean);
                    if (iView != null) {
                        iView.mineToCallBackToMine(mineBean);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    // A failure bean with a non-empty message goes through this class's
                    // `showMsgFailed` override. A null bean or an empty message falls back to a
                    // fixed server-error toast.
                    MineBean baseBean = (MineBean) o;
                    if (baseBean != null && StringUtils.isNotEmpty(baseBean.getMsg())) {
                        showMsgFailed(baseBean);
                    } else {
                        ToastUtil.showToast("服务器出错了~");
                    }
                }

                @Override
                public void onNetWorkError(String netError) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies profile fields into `UserStorage`; it expects `mineBean.getData()` to be non-null.
     * The later of each pair of writes wins, so `headImg` overrides `headimgurl` and `username`
     * overrides `nickname` when both are present. A null field leaves the stored avatar or name
     * untouched.
     */
    private void progressMineData(MineBean mineBean) {
        if (null != mineBean.getData().getHeadimgurl()) {
            UserStorage.getInstance().saveAvatar(mineBean.getData().getHeadimgurl());
        }
        if (null != mineBean.getData().getNickname()) {
            UserStorage.getInstance().saveNickName(mineBean.getData().getNickname());
        }
        // When `headimgurl` and `headImg` are both non-null, this second `saveAvatar` call runs
        // after the first, so `headImg` is what ends up stored.
        if (null != mineBean.getData().getHeadImg()) {
            UserStorage.getInstance().saveAvatar(mineBean.getData().getHeadImg());
        }
        if (null != mineBean.getData().getUsername()) {
            UserStorage.getInstance().saveNickName(mineBean.getData().getUsername());
        }
        // Unlike the avatar and name fields, the audit avatar is always written: a null value is
        // stored as "", which clears any previous pending avatar.
        if (mineBean.getData().getAudit_head_img() != null) {
            UserStorage.getInstance().saveAuditAvatar(mineBean.getData().getAudit_head_img());
        } else {
            UserStorage.getInstance().saveAuditAvatar("");
        }

        // The stored balance comes from a different field per user type: `balance` for
        // `NOMAL_USER` and `recharge_balance` for every other type.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            UserStorage.getInstance().saveBlance(mineBean.getData().getBalance());
        } else {
            UserStorage.getInstance().saveBlance(mineBean.getData().getRecharge_balance());
        }


        UserStorage.getInstance().bindWeichat(mineBean.getData().getIsbindWechat());
        UserStorage.getInstance().setIsPair(mineBean.getData().getPair());
        UserStorage.getInstance().setReceiveVideo(mineBean.getData().getReceive_video());
    }

    /**
     * Checks at most once per install whether a `MARK_USER` still lacks a phone number, and asks
     * the view to start binding if so. The "user_bind_phone" preference short-circuits later
     * calls, and other user types never issue the request.
     */
    public void requestGetUserPhone() {
        boolean bindPhone = (boolean) AppSPUtils.get("user_bind_phone", false);
        if (bindPhone) {
            return;
        }
        try {
            // Only `MARK_USER` reaches the network. Other types return without setting the
            // preference, so they re-check the flag on every call and never send anything.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNoLog(NetService.getInstance().getUserPhone(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The flag is set on any successful response, even when the phone turns
                        // out to be empty and the bind prompt is shown. After that, no further
                        // call re-checks the phone. Failures leave the flag unset, so the next
                        // call retries.
                        AppSPUtils.put("user_bind_phone", true);
                        UserPhoneBean userPhoneBean = (UserPhoneBean) o;
                        if (userPhoneBean != null && userPhoneBean.getData() != null) {
                            if (userPhoneBean.getData().getPhone() == null || TextUtils.isEmpty(userPhoneBean.getData().getPhone().getPhone())) {
                                if (iView != null) {
                                    iView.mineToBindPhone();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object o) {

                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the profile ad only while the counter checked by `isShowAd` allows it, then bumps
     * that counter. The bump happens right after the request is issued, not in `onSuccess`, so a
     * failed or ignored fetch still counts toward the limit.
     */
    public void requestToFetchAds() {
        if (isShowAd()) {
            //广告
            try {
                requestDateNoLog(NetService.getInstance().myAd(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        AdBean adBean = (AdBean) o;
                        if (iView != null) {
                            iView.mineToRefreshAds(adBean);
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
            addTimesForAd();
        }
    }

    /**
     * Reads a counter stored as a string under "MINE_AD" plus `GetTimeUtil.getMDTime` of the
     * current time, defaulting to "0". It allows a fetch while the value is at most 3, so a fresh
     * key permits four fetches (0, 1, 2, 3). A stored value that is not numeric makes
     * `Integer.parseInt` throw.
     */
    private boolean isShowAd() {
        String timeAd = String.valueOf(AppSPUtils.get("MINE_AD" + GetTimeUtil.getMDTime(System.currentTimeMillis()), "0"));
        int inttime = Integer.parseInt(timeAd);
        return inttime <= 3;
    }

    /**
     * Increments the same counter, but only while it is at most 3, so the stored value stops at 4.
     * For example, "3" becomes "4": `isShowAd` then returns false for the rest of that key's
     * period, and later increments are skipped.
     */
    private void addTimesForAd() {
        String timeAd = String.valueOf(AppSPUtils.get("MINE_AD" + GetTimeUtil.getMDTime(System.currentTimeMillis()), "0"));
        int inttime = Integer.parseInt(timeAd);
        if (inttime <= 3) {
            inttime += 1;
            AppSPUtils.put("MINE_AD" + GetTimeUtil.getMDTime(System.currentTimeMillis()), inttime + "");
        }
    }

    /**
     * Loads the banner list for this screen and forwards it to the view unchanged. Failures and
     * network errors are silently ignored.
     */
    public void requestFetchMyBannerList() {
        try {
            requestDateNoLog(NetService.getInstance().bannerMineList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchBannerListBean bannerListBean = (MatchBannerListBean) o;
                    if (iView != null) {
                        iView.mineToRefreshBanner(bannerListBean);
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String netError) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the online state `s` and forwards the returned `UpdateCallBean` to the view. The
     * request is posted instead of run directly, so it starts after the current call returns.
     */
    public void requestChangeUpdateCall(final int s) {
        // `new Handler()` binds to the calling thread's `Looper`, so this method must be called on
        // a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().postupdateCall(s), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            UpdateCallBean updateCallBean = (UpdateCallBean) o;
                            if (iView != null) {
                                iView.mineToChangeOnlineState(updateCallBean);
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                        }

                        @Override
                        public void onNetWorkError(String netError) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        };
        // A zero delay still queues the runnable as a message. The request therefore runs on a
        // later pass of the looper, not inside this call.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Same deferred-post pattern as `requestChangeUpdateCall`, but for the video status. On
     * success it reports through `mineToChangeVideoStatus`.
     */
    public void requestUpdateVideoStatus(final int status) {
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().updateVideoStatus(status), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            UpdateCallBean updateCallBean = (UpdateCallBean) o;
                            if (iView != null) {
                                iView.mineToChangeVideoStatus(updateCallBean);
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                        }

                        @Override
                        public void onNetWorkError(String netError) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }


    /**
     * Shared by both price updates. It holds the value from the most recent call to either
     * method. The callbacks report their own argument, not this field.
     */
    private String mCurrScore;

    /**
     * The request is built from `mCurrScore`, which was assigned on the line just above, so the
     * value sent always equals this call's argument.
     */
    public void requestGirlUpdateVoicePrice(final String currScore) {
        mCurrScore = currScore;
        try {
            requestDateNew(NetService.getInstance().girlUpdateVoicePrice(mCurrScore), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean postCallBack = (BaseBean) o;
                    if (iView != null) {
                        iView.mineToRefreshVoicePrice(currScore);
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String netError) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors `requestGirlUpdateVoicePrice` for the video price, including the write to the shared
     * `mCurrScore` field.
     */
    public void requestGirlUpdateVideoPrice(final String currScore) {
        mCurrScore = currScore;
        try {
            requestDateNew(NetService.getInstance().girlUpdateVideoPrice(mCurrScore), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean postCallBack = (BaseBean) o;
                    if (iView != null) {
                        iView.mineToRefreshVideoPrice(currScore);
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String netError) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends `s` and, on success, echoes that same argument to the view instead of reading anything
     * from the response. Failures leave the view unchanged.
     */
    public void requestUpdateActiveVideo(final int s) {
        try {
            requestDateNew(NetService.getInstance().updateActiveVideo(s), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean postCallBack = (BaseBean) o;
                    if (iView != null) {
                        iView.mineToRefreshActiveVideo(s);
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String netError) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog at once, then defers the audit-avatar upload through a zero-delay
     * `Handler` post. `iView` is used here and in every listener callback without a null check, so
     * the view must stay attached until the upload finishes. The 0 passed to `userAddImgAudit` is
     * forwarded as given.
     */
    public void requestSaveAvatar(final String imageString) {
        iView.showDialogLoading("正在提交...");
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().userAddImgAudit(imageString, 0)
                            , new UploadImageListener() {
                                @Override
                                public void uploadImageSuccess(String backString) {
                                    iView.mineToRefreshHeadImage(backString);
                                }

                                @Override
                                public void uploadImageFailed(int errorCode) {
                                    // 20300 is the one code that hands the original image string
                                    // back to the view through `mineToShowHeadTip`. -1004 gets a
                                    // network toast, and any other code is shown in the toast, for
                                    // example "头像上传失败500" for 500.
                                    if (errorCode == 20300) {
                                        iView.mineToShowHeadTip(imageString);
                                    } else if (errorCode == -1004) {
                                        ToastUtil.showToast("网络连接失败,请检查网络");
                                    } else {
                                        ToastUtil.showToast("头像上传失败" + errorCode);
                                    }

                                }

                                // This two-argument overload keeps the 20300 branch and otherwise
                                // shows the server's message in place of the code.
                                @Override
                                public void uploadImageFailed(int code, String msg) {

                                    if (code == 20300) {
                                        iView.mineToShowHeadTip(imageString);
                                    } else {
                                        ToastUtil.showToast("头像上传失败：" + msg);
                                    }

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Identical to `requestSaveAvatar` except that it uploads through `girlAddImgAudit`, including
     * the same error-code handling.
     */
    public void requestSaveGirlAvatar(final String imageString) {
        iView.showDialogLoading("正在提交...");
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().girlAddImgAudit(imageString, 0)
                            , new UploadImageListener() {
                                @Override
                                public void uploadImageSuccess(String backString) {
                                    iView.mineToRefreshHeadImage(backString);
                                }

                                @Override
                                public void uploadImageFailed(int errorCode) {
                                    if (errorCode == 20300) {
                                        iView.mineToShowHeadTip(imageString);
                                    } else if (errorCode == -1004) {
                                        ToastUtil.showToast("网络连接失败,请检查网络");
                                    } else {
                                        ToastUtil.showToast("头像上传失败" + errorCode);
                                    }

                                }

                                @Override
                                public void uploadImageFailed(int code, String msg) {

                                    if (code == 20300) {
                                        iView.mineToShowHeadTip(imageString);
                                    } else {
                                        ToastUtil.showToast("头像上传失败：" + msg);
                                    }

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Fetches the audit status, using the girl endpoint for `MARK_USER` and the general endpoint
     * for all others. Each success stores the status in `UserStorage` and `auditState`, then
     * notifies the view. Only the failure callbacks call `hideDialogLoading`.
     */
    public void requestFetchAuditState() {
        // Disposes of the previous audit request's subscription before issuing a new one, so the
        // field always refers to the latest request.
        if (auditSubscription != null) {
            auditSubscription.dispose();
        }
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                auditSubscription = requestDateNoLog(NetService.getInstance().getGirlAuditstatus(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        AuditBean auditBean = (AuditBean) o;
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        auditState = String.valueOf(auditBean.getData().getStatus());
                        if (iView != null) {
                            iView.mineToRefreshState(auditState);
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                        AuditBean baseBean = (AuditBean) o;
                        // A failure with code 1802 is handled like a success: the status carried
                        // in the failure bean's data is stored and pushed to the view. Every other
                        // code shows the server message, or a fixed fallback toast when the
                        // message is empty.
                        if (baseBean.getCode() != 1802) {
                            if (StringUtils.isNotEmpty(baseBean.getMsg())) {
                                ToastUtil.showToast(baseBean.getMsg());
                            } else {
                                ToastUtil.showToast("对不起出错了");
                            }
                        } else {
                            UserStorage.getInstance().saveAuditState(baseBean.getData().getStatus());
                            auditState = String.valueOf(baseBean.getData().getStatus());
                            if (iView != null) {
                                iView.mineToRefreshState(auditState);
                            }
                        }
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            } else {
                auditSubscription = requestDateNoLog(NetService.getInstance().getAuditstatus(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        AuditBean auditBean = (AuditBean) o;
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        auditState = String.valueOf(auditBean.getData().getStatus());
                        if (iView != null) {
                            iView.mineToRefreshState(auditState);
                        }

                    }

                    @Override
                    public void onFaild(Object o) {
                        // On the non-`MARK_USER` endpoint, a 1802 failure shows no toast and
                        // leaves `auditState` unchanged; only the loading dialog is hidden.
                        BaseBean baseBean = (BaseBean) o;
                        if (baseBean.getCode() != 1802) {
                            if (StringUtils.isNotEmpty(baseBean.getMsg())) {
                                ToastUtil.showToast(baseBean.getMsg());
                            } else {
                                ToastUtil.showToast("对不起出错了");
                            }
                        }

                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes certification data without opening any screen. A `MARK_USER` whose girl status is
     * true sends no request at all. A `MARK_USER` without it only updates the real-name state.
     * Every other user type also updates `auditState` and notifies the view.
     */
    public void requestRefreshCertificationView() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (!UserStorage.getInstance().getGirlStatus()) {
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        requestDateNew(NetService.getInstance().girlCertificationView(), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                mCertificationBean = (CertificationBean) o;
                                if (null != mCertificationBean && mCertificationBean.getData() != null && mCertificationBean.getData().getCard() != null) {
                                    if (mCertificationBean.getData().getCard().getStatus() != null) {
                                        // The card status is a string parsed with
                                        // `Integer.valueOf`, so a non-numeric value throws inside
                                        // the callback.
                                        UserStorage.getInstance().saveRealState(Integer.valueOf(mCertificationBean.getData().getCard().getStatus()));
                                    }
                                }
                            }

                            @Override
                            public void onFaild(Object o) {
                            }

                            @Override
                            public void onNetWorkError(String netError) {

                            }
                        });
                    }
                }
            } else {
                requestDateNew(NetService.getInstance().userCertificationView(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mCertificationBean = (CertificationBean) o;
                        // When there is no data, no card, or an empty status, the stored state
                        // falls back to -2 and `auditState` falls back to "-2". The view is
                        // notified on every success, whichever branch ran.
                        if (null != mCertificationBean.getData() && mCertificationBean.getData().getCard() != null) {
                            if (!TextUtils.isEmpty(mCertificationBean.getData().getCard().getStatus())) {
                                UserStorage.getInstance().saveAuditState(Integer.valueOf(mCertificationBean.getData().getCard().getStatus()));
                                MinePresenter.this.auditState = mCertificationBean.getData().getCard().getStatus();
                            } else {
                                UserStorage.getInstance().saveAuditState(-2);
                                MinePresenter.this.auditState = "-2";
                            }
                        } else {
                            UserStorage.getInstance().saveAuditState(-2);
                            MinePresenter.this.auditState = "-2";
                        }
                        if (iView != null) {
                            iView.mineToRefreshState(auditState);
                        }

                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Like `requestRefreshCertificationView`, but it opens the certification screen afterward,
     * always sending the request whatever the girl status. It passes the freshly stored
     * `mCertificationBean` together with the current `auditState`, which this method does not
     * update.
     */
    public void requestRefreshCertificationViewByTouch() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().girlCertificationView(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mCertificationBean = (CertificationBean) o;
                        if (null != mCertificationBean && mCertificationBean.getData() != null && mCertificationBean.getData().getCard() != null) {
                            if (mCertificationBean.getData().getCard().getStatus() != null) {
                                UserStorage.getInstance().saveRealState(Integer.valueOf(mCertificationBean.getData().getCard().getStatus()));
                            }
                        }
                        // The user type and girl status are re-read when the response arrives. A
                        // `MARK_USER` whose girl status became true in the meantime gets the
                        // real-name state saved but no navigation.
                        if (iView != null && UserStorage.getInstance().getUserType() == UserType.MARK_USER && !UserStorage.getInstance().getGirlStatus()) {
                            iView.mineToJumpCertification(mCertificationBean, auditState);
                        }
                    }

                    @Override
                    public void onFaild(Object o) {

                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().userCertificationView(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mCertificationBean = (CertificationBean) o;
                        // Navigation here requires the type to still be `NOMAL_USER` at response
                        // time. Any other non-`MARK_USER` type stores the bean but does not
                        // navigate.
                        if (iView != null && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            iView.mineToJumpCertification(mCertificationBean, auditState);
                        }

                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the wallet list, using the user earning endpoint for `NOMAL_USER` and the general
     * earning endpoint for all other types. Both callbacks call `iView` without a null check.
     */
    public void getEarningData() {

        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().getUserEarningList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletListBean walletBean = (WalletListBean) o;
                        iView.onRefreshWalletData(walletBean);
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().getEarningList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletListBean walletBean = (WalletListBean) o;
                        iView.onRefreshWalletData(walletBean);
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String netError) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Intercepts failure beans that are `AuditBean` with code 1802 and treats them as a status
     * update instead of an error. Every other bean, and any other code, goes to the base handling.
     * `requestFetchMyUserData` routes its failures through this method.
     */
    @Override
    protected void showMsgFailed(BaseBean baseBean) {
        if (baseBean instanceof AuditBean) {
            AuditBean auditBean = (AuditBean) baseBean;
            if (baseBean.getCode() == 1802) {
                UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                auditState = String.valueOf(auditBean.getData().getStatus());
                if (iView != null) {
                    iView.mineToRefreshState(auditState);
                }
            } else {
                super.showMsgFailed(baseBean);
            }
        } else {
            super.showMsgFailed(baseBean);
        }

    }

    /**
     * Builds the support page address with the user id from `getRongYunUserId` used as both
     * `user_id` and `user_name`, plus the stored phone number. The only difference between user
     * types is the `user_qtype` value appended at the end. Values are concatenated as stored, so a
     * null id or phone appears as the text "null".
     */
    public String getRobotUrl() {
        String myUserId = UserStorage.getInstance().getRongYunUserId();
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            StringBuilder builder = new StringBuilder();
            builder.append("https://www.support-desk.example/qiyu.html")
                    .append("?user_id=").append(myUserId)
                    .append("&user_name=").append(myUserId)
                    .append("&user_mobile=").append(UserStorage.getInstance().getUserPhone())
                    .append("&user_qtype=2898510");
            return builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("https://www.support-desk.example/qiyu.html")
                    .append("?user_id=").append(myUserId)
                    .append("&user_name=").append(myUserId)
                    .append("&user_mobile=").append(UserStorage.getInstance().getUserPhone())
                    .append("&user_qtype=2901512");
            return builder.toString();

        }
    }



    @Override
    public void onDestroy() {

    }
}
