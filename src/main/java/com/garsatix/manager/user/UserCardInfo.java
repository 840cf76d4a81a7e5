/*
 * Fetches and updates profile data for one target user through NetService and hands the results to
 * listener interfaces. Most instance methods read mTargetId, an id with a prefix such as girl_ or
 * user_. They strip that prefix and derive a sex or girl flag from it before building the request.
 * Every request goes through requestDateNew, which checks connectivity, delivers on the Android
 * main thread and routes each reply to onSuccess, onFaild or onNetWorkError of a BaseCallBack.
 * Each request kind keeps its latest Subscription in a field so the matching cancel method can
 * dispose it. Listeners must be set, by constructor or setter, before a fetch, or its result is
 * dropped.
 */
package com.garsatix.manager.user;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.MatchBaseInfoConditionBean;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.person.MineBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserCardInfo {
    /**
     * Shared by fetchUserDataByAgoraUserId and fetchUserData. Each call replaces the reference, so
     * cancelRequest disposes only the most recent card request. It becomes null when
     * requestDateNew finds no network.
     */
    private Subscription mSubscription = new Subscription();

    private Subscription mBaseInfoSubscription = new Subscription();

    /**
     * Passed to the update and job requests but never reassigned here, so those requests cannot be
     * disposed through this class.
     */
    private Subscription mUpdateSubscription = new Subscription();

    private Subscription mVipSubscription = new Subscription();

    private Subscription mLoverSubscription = new Subscription();

    private UserCardInfoCallBack iUserCardInfoCallBack;

    private UserBaseInfoConditionCallBack iUserBaseInfoConditionCallBack;

    private UpdateConditionUserInfoCallBack iUpdateConditionUserInfoCallBack;

    /**
     * Set only by the two-argument constructor. Every method that reads it returns early when it
     * is null or empty, so an instance built with the one-argument constructor can only use
     * fetchUserDataByAgoraUserId.
     */
    private String mTargetId;

    /**
     * For callers that pass the id per call to fetchUserDataByAgoraUserId instead of fixing a
     * target.
     */
    public UserCardInfo(UserCardInfoCallBack iUserCardInfoCallBack) {
        this.iUserCardInfoCallBack = iUserCardInfoCallBack;
    }

    public UserCardInfo(String targetId, UserCardInfoCallBack iUserCardInfoCallBack) {
        this.mTargetId = targetId;
        this.iUserCardInfoCallBack = iUserCardInfoCallBack;
    }

    public void setiUserBaseInfoConditionCallBack(UserBaseInfoConditionCallBack iUserBaseInfoConditionCallBack) {
        this.iUserBaseInfoConditionCallBack = iUserBaseInfoConditionCallBack;
    }

    public void setiUpdateConditionUserInfoCallBack(UpdateConditionUserInfoCallBack iUpdateConditionUserInfoCallBack) {
        this.iUpdateConditionUserInfoCallBack = iUpdateConditionUserInfoCallBack;
    }

    /**
     * 获取个人资料卡信息
     */
    public void fetchUserDataByAgoraUserId(String agoraUserId, boolean isCall) {
        if (agoraUserId == null) {
            return;
        }
        if (agoraUserId.length() == 0) {
            return;
        }
        // The viewer's own type and uid go with the request as strings, for example isMarkUser "1"
        // for a MARK_USER and "0" otherwise.
        int isMarkUser = UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1:0;
        String nomalUserId = UserStorage.getInstance().getUid() + "";
        boolean isGirl;
        String realId = agoraUserId;
        // Examples: "girl_123" gives isGirl true and realId "123"; "user_45" gives false and "45";
        // "789" has no prefix and is sent unchanged. Both prefixes are five characters, hence
        // substring(5).
        if (agoraUserId.contains("girl_")) {
            isGirl = true;
            //去掉前缀
            realId = agoraUserId.substring(5);
        } else {
            isGirl = false;
        }
        if (agoraUserId.contains("user_")) {
            //去掉前缀
            realId = agoraUserId.substring(5);
            isGirl = false;
        }
        try {
            // The returned Subscription replaces the field so cancelRequest can stop delivery of
            // this reply. The callbacks run on the main thread, so they can show toasts and touch
            // views directly.
            mSubscription = requestDateNew(NetService.getInstance().getUserCardInfo(isMarkUser+"", (isGirl ? "1" : "0") + "", nomalUserId, realId), new BaseCallBack() {
                @Override

                public void onSuccess(Object object) {
                    //成功
                    UserCardBean userCardBean = (UserCardBean) object;
                    if (iUserCardInfoCallBack != null) {
                        // Hands back the id as the caller gave it, prefix included, not realId,
                        // together with the isCall flag it was called with.
                        iUserCardInfoCallBack.refreshUserInfo(userCardBean, agoraUserId, isCall);
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    //失败
                    ToastUtil.showToast("网络已断开");
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }

                // A reply whose code is not 200 reaches onFailed, as a network or stream error
                // does.
                @Override
                public void onFaild(Object object) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }

            }, mSubscription);
        } catch (OpensnsException e) {
            // A signing failure from NetService only prints the trace, and no listener method is
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 获取个人资料卡信息
     */
    public void fetchUserData() {
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        int isMarkUser = UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1:0;
        String nomalUserId = UserStorage.getInstance().getUid() + "";
        boolean isGirl;
        String realId = mTargetId;
        if (mTargetId.contains("girl_")) {
            isGirl = true;
            //去掉前缀
            realId = mTargetId.substring(5);
        } else {
            isGirl = false;
        }
        if (mTargetId.contains("user_")) {
            //去掉前缀
            realId = mTargetId.substring(5);
            isGirl = false;
        }
        try {
            // Same request as fetchUserDataByAgoraUserId, built from mTargetId, with isCall always
            // false on success.
            mSubscription = requestDateNew(NetService.getInstance().getUserCardInfo(isMarkUser + "", (isGirl ? "1" : "0") + "", nomalUserId, realId), new BaseCallBack() {
                @Override

                public void onSuccess(Object object) {
                    //成功
                    UserCardBean userCardBean = (UserCardBean) object;
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.refreshUserInfo(userCardBean, mTargetId, false);
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    //失败
                    ToastUtil.showToast("网络已断开");
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }

                // Rejected replies are dropped here, so the listener hears only about success or a
                // network or stream error.
                @Override
                public void onFaild(Object object) {

                }

            }, mSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchUserVip(){
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        // Targets with the girl_ prefix return before any request, so VIP status is queried only
        // for other ids.
        if (mTargetId.contains("girl_")) {
            return;
        }
        String realId = mTargetId;
        if (mTargetId.contains("user_")) {
            //去掉前缀
            realId = mTargetId.substring(5);
        }
        try {
            // Success reports the prefixed mTargetId with the result. Both failure paths are
            // empty, so no listener hears of a failure.
            mVipSubscription = requestDateNew(NetService.getInstance().getUserVip(realId), new BaseCallBack() {
                @Override

                public void onSuccess(Object object) {
                    //成功
                    VipStatusBean statusBean = (VipStatusBean) object;
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.refreshUserVip(statusBean,mTargetId);
                    }
                }

                @Override
                public void onNetWorkError(String error) {

                }

                @Override
                public void onFaild(Object object) {

                }
            }, mVipSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchGirlLover(){
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        boolean isGirl;
        String realId = mTargetId;
        if (mTargetId.contains("girl_")) {
            isGirl = true;
            //去掉前缀
            realId = mTargetId.substring(5);
        } else {
            isGirl = false;
        }
        // The user_ strip runs only when no girl_ prefix was found, so "girl_9" stays "9" with
        // flag "1" and "user_9" becomes "9" with flag "0".
        if (!isGirl && mTargetId.contains("user_")) {
            //去掉前缀
            realId = mTargetId.substring(5);
            isGirl = false;
        }
        try {
            // The lover info is requested with the girl flag as "1" or "0" plus the stripped id,
            // and failures reach no listener.
            mLoverSubscription = requestDateNew(NetService.getInstance().getLoverInfo((isGirl?"1":"0"), realId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                   LoversInfoBean loversInfoBean = (LoversInfoBean) object;
                    iUserCardInfoCallBack.refreshUserLover(loversInfoBean,mTargetId);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            }, mLoverSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static, so it needs no instance or target. It returns the live Subscription for the caller
     * to dispose, or null when there is no network or signing fails.
     */
    public static Subscription refreshBlance(UserBalanceCallBack userBalanceCallBack){
        try {
            return requestDateNew(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override

                public void onSuccess(Object object) {
                    MineBean bean = (MineBean) object;
                    // NOMAL_USER accounts keep the balance field and every other type keeps
                    // recharge_balance. The value is saved to UserStorage before the listener
                    // runs, so code reading storage inside refreshBalance already sees it.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                        if (userBalanceCallBack != null) {
                            userBalanceCallBack.refreshBalance(bean.getData().getBalance());
                        }
                    } else {
                        UserStorage.getInstance().saveBlance(bean.getData().getRecharge_balance());
                        if (userBalanceCallBack != null) {
                            userBalanceCallBack.refreshBalance(bean.getData().getRecharge_balance());
                        }
                    }
                }

                @Override
                public void onFaild(Object object) {
                    if (userBalanceCallBack != null) {
                        userBalanceCallBack.onError();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (userBalanceCallBack != null) {
                        userBalanceCallBack.onError();
                    }
                }
            }, new Subscription());
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void fetchUserBaseInfoAndConditionData() {
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        int sex;
        String userId;
        // Sex is 1 for girl_ ids and 0 otherwise. The first five characters are removed in both
        // branches, so mTargetId is expected to carry a five-character prefix: "user_45" gives sex
        // 0 and userId "45".
        if (mTargetId.contains("girl_")) {
            sex = 1;
            userId = mTargetId.substring(5);
        } else {
            sex = 0;
            userId = mTargetId.substring(5);
        }
        try {
            // Stored in mBaseInfoSubscription so cancelBaseInfoRequest can dispose it. Both
            // failure kinds end in the single onRefreshBaseInfoAndConditionError.
            mBaseInfoSubscription = requestDateNew(NetService.getInstance().viewPairInfo(sex,userId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchBaseInfoConditionBean conditionBean = (MatchBaseInfoConditionBean)object;

                    //成功
                    if (iUserBaseInfoConditionCallBack != null) {
                        iUserBaseInfoConditionCallBack.onRefreshBaseInfoAndCondition(conditionBean);
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (iUserBaseInfoConditionCallBack != null) {
                        iUserBaseInfoConditionCallBack.onRefreshBaseInfoAndConditionError();
                    }
                }

                @Override
                public void onFaild(Object object) {
                    if (iUserBaseInfoConditionCallBack != null) {
                        iUserBaseInfoConditionCallBack.onRefreshBaseInfoAndConditionError();
                    }
                }

            }, (mBaseInfoSubscription));
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for fetchUserBaseInfoAndConditionData, installed through
     * setiUserBaseInfoConditionCallBack.
     */
    public interface UserBaseInfoConditionCallBack {
        void onRefreshBaseInfoAndCondition(MatchBaseInfoConditionBean matchBaseInfoConditionBean);

        void onRefreshBaseInfoAndConditionError();
    }

    /**
     * 更新基本资料
     */
    public void updateUserBaseInfo(final int type, final String content,int heights,int age,int marrage,int house,int appearance,int job,int income,final String value) {
        if (mTargetId == null) {
            return;
        }

        if (mTargetId.length() == 0) {
            return;
        }

        String userId;
        int sex;
        // Same prefix rule as the base-info fetch: girl_ ids map to sex 1, others to 0, and five
        // characters are always cut.
        if (mTargetId.contains("girl_")) {
            userId = mTargetId.substring(5);
            sex = 1;
        } else {
            userId = mTargetId.substring(5);
            sex = 0;
        }

        try {
            // Only content and the numeric fields go to the server. Type and value are held in the
            // closure and echoed back unchanged through onUpdateSuccess, so the listener knows
            // which field changed and what to show.
            requestDateNew(NetService.getInstance().pairUpdateBaseInfo(content, sex, userId, heights, age,marrage,house,appearance,job, income), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    //成功
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateSuccess(value,type);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    // A rejected reply is assumed to be a BaseBean, and its server message is
                    // shown before onUpdateFailed.
                    ToastUtil.showToast(((BaseBean) object).getMsg());
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

            }, mUpdateSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新择偶条件
     */
    public void updateMarriageCondition(final int type, final String content,int heights,int age,int marrage,int house,int appearance,int job,int income,final String value) {
        if (mTargetId == null) {
            return;
        }

        if (mTargetId.length() == 0) {
            return;
        }

        String userId;
        int sex;
        if (mTargetId.contains("girl_")) {
            userId = mTargetId.substring(5);
            sex = 1;
        } else {
            userId = mTargetId.substring(5);
            sex = 0;
        }

        try {
            // Sends the same argument layout as updateUserBaseInfo to the marriage-condition
            // endpoint, and its results reach the same listener through the same type and value
            // echo.
            requestDateNew(NetService.getInstance().pairUpdateMarriageCondition(content, sex, userId, heights, age,marrage,house,appearance,job, income), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    //成功
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateSuccess(value,type);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast(((BaseBean) object).getMsg());
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

            }, mUpdateSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Independent of mTargetId. It loads the job list into UserStorage and signals the update
     * listener.
     */
    public void jobinfoList() {
        try {
            requestDateNew(NetService.getInstance().jobinfoList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    JobBean jobBean = (JobBean) object;
                    // The list is stored before onRefreshJob fires, so the listener is expected to
                    // read it from UserStorage rather than from the callback.
                    UserStorage.getInstance().setJobBean(jobBean);
                    //成功
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onRefreshJob();
                    }
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast(((BaseBean) object).getMsg());
                    if (iUpdateConditionUserInfoCallBack != null) {
                        // A failed job-list load reuses onUpdateFailed, so the listener cannot
                        // tell it apart from a failed update.
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

            }, mUpdateSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the card, VIP and lover fetches. Each success carries the prefixed target id so
     * one listener can tell the replies apart.
     */
    public interface UserCardInfoCallBack {
        void refreshUserInfo(UserCardBean userCardBean, String tourId, boolean isCall);

        void onFailed();

        void refreshUserLover(LoversInfoBean loversInfoBean,String userId);

        void refreshUserVip(VipStatusBean vipStatusBean,String userId);
    }

    /**
     * Listener for both update methods and jobinfoList, installed through
     * setiUpdateConditionUserInfoCallBack.
     */
    public interface UpdateConditionUserInfoCallBack {
        void onUpdateSuccess(String content, int type);

        void onUpdateFailed();

        void onRefreshJob();
    }

    /**
     * 发起请求并在主线程分发结果回调
     */
    private static synchronized Subscription requestDateNew(Flowable flowable, final BaseCallBack callBack, Subscription subscription) {
        // Without a connection the error callback runs at once on the caller's thread with an
        // empty message. It returns null, which is why the cancel methods check for null.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("");
            return null;
        }

        Subscription subscriber = new Subscription() {
            @Override
            public void onNext(Object o) {
                // Routing: a BaseBean with code 200 goes to onSuccess and any other code to
                // onFaild. A non-null object of another type counts as success, and null goes to
                // onFaild.
                if (o instanceof BaseBean) {
                    //注意，这里判断200时成功，如果传过来204成功，就会走错误，看后期维护
                    if (((BaseBean) o).getCode() == 200) {
                        callBack.onSuccess(o);
                    } else {
                        callBack.onFaild(o);
                    }
                } else {
                    if (o == null) {
                        callBack.onFaild(o);
                    } else {
                        callBack.onSuccess(o);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Any stream error, HTTP or parsing, is reported as a network error with the
                // throwable's message.
                t.printStackTrace();
                callBack.onNetWorkError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // Only delivery is moved to the main thread. Where the request itself runs is decided by
        // the Flowable that NetService returns.
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber);
        return subscriber;
    }

    /**
     * Disposing stops callbacks for the latest card request. A reply already delivered is
     * unaffected.
     */
    public void cancelRequest() {
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }

    /**
     * The cancel methods only act on requests started by this instance, and there is none for the
     * update requests.
     */
    public void canceVipRequest(){
        if (mVipSubscription != null) {
            mVipSubscription.dispose();
        }
    }

    public void canceLoverRequest(){
        if (mLoverSubscription != null) {
            mLoverSubscription.dispose();
        }
    }


    public void cancelBaseInfoRequest() {
        if (mBaseInfoSubscription != null) {
            mBaseInfoSubscription.dispose();
        }
    }


    /**
     * Receives the balance chosen by user type in refreshBlance. onError covers both rejected
     * replies and network errors.
     */
    public interface UserBalanceCallBack {
        void refreshBalance(int balance);

        void onError();
    }
}
