/*
 * Runs the call screen's server requests through the request helpers of CallBaseManager and passes
 * the results to listeners or to UserStorage. Profile, cover and price fetches report through one
 * CallUserInfoManagerLisenter set on the manager. The room reopen and room switch requests take a
 * CallUserInfoChangeRoomLisenter per call and race a 5 second timeout posted on one shared
 * Handler; any answer clears every pending timeout on that handler. cancelVideoProRequest and
 * cancelAllRequest dispose the stored Subscription fields. Balance, presence and log reports keep
 * no subscription, and their failures are ignored.
 */
package com.melrivel.callkit.manager.userinfo;

import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.manager.CallBaseManager;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

/**
 * Every request method catches OpensnsException thrown while building or sending its request and
 * only prints it, so neither the caller nor a listener hears of it. The two room methods are the
 * exception, because their timeout is already posted when the request is built.
 */
public class CallUserInfoManager extends CallBaseManager{

    private Subscription mUserSubscription;//用户信息管理
    private Subscription mGirlSubscription;//女主播信息管理
    private Subscription mCoverSubscription;//拉取封面图管理
    private Subscription mPriceSubscription;//计价管理
    /**
     * Receives the profile, cover and price results. It may stay null, and every callback checks
     * it first, so a result that arrives with no listener set is dropped.
     */
    private CallUserInfoManagerLisenter iCallUserInfoManagerLisenter;
    /**
     * Created on first use by getGirlHandler and shared by both room methods; the runnables it
     * holds are their 5 second timeouts.
     */
    private Handler mGirlHandler;
    /**
     * Request of the latest videoProUserOrGirlLeftVedio call, disposed by its timeout or by
     * cancelVideoProRequest; a newer call overwrites it, so only the last one can be cancelled.
     */
    private Subscription mGirlLeftSubscription;
    /**
     * Request of the latest reConnectOpenVideo call, with the same ownership rules as
     * mGirlLeftSubscription.
     */
    private Subscription mReopenSubscription;

    public CallUserInfoManager(String targetId, CallScoreType callScoreType, boolean isPrivacyEnable) {
        super(targetId, callScoreType, isPrivacyEnable);
    }

    /**
     * 获取女主播操作Handler
     */
    private Handler getGirlHandler(){
        // Handler() binds to the Looper of the thread that makes the first call here, so that
        // thread needs a Looper, and all later timeouts run on that same thread.
        if (mGirlHandler == null){
            mGirlHandler = new Handler();
        }
        return mGirlHandler;
    }

    /**
     * 用户信息管理器回调
     */
    public void setCallUserInfoManagerLisenter(CallUserInfoManagerLisenter iCallUserInfoManagerLisenter) {
        this.iCallUserInfoManagerLisenter = iCallUserInfoManagerLisenter;
    }

    /**
     * 刷新拉取自己余额
     */
    public void fetchMyBalance(){
        try {
            // Normal users store the balance field and every other user type stores
            // recharge_balance, both through saveBlance; on failure the stored value is left as it
            // was.
            requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBean mineBean= (MineBean) o;
                    if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                        UserStorage.getInstance().saveBlance(mineBean.getData().getBalance());
                    }else {
                        UserStorage.getInstance().saveBlance(mineBean.getData().getRecharge_balance());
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

    /**
     * 上报上麦
     * @param targetId  目标id
     */
    public void uploadCallerOnWheat(String targetId){
        try {
            // Fire and forget: the subscription is not kept, so cancelAllRequest cannot stop it,
            // and every result is ignored.
            requestDateNoLog(NetService.getInstance().videoProJoinVedio(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {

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
     * 上报连线者离开
     * @param targetId  目标id
     */
    public void videoProCallerLeftVedio(String targetId){
        try {
            // Same fire-and-forget pattern as uploadCallerOnWheat, here for the caller leaving.
            requestDateNoLog(NetService.getInstance().videoProCallerLeftVedio(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {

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
     * 重新获取直播间，5秒未返回则回调失败
     * @param callUserInfoChangeRoomLisenter
     */
    public void reConnectOpenVideo(final CallUserInfoChangeRoomLisenter callUserInfoChangeRoomLisenter){
        try {
            // The timeout is posted before the request is built, so if building it throws, the
            // listener still gets onChangeError after 5000 ms. The runnable reads
            // mReopenSubscription only when it fires, by which time the assignment below has run.
            getGirlHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mReopenSubscription != null && !mReopenSubscription.isDisposed()){
                        mReopenSubscription.dispose();
                    }
                    if (callUserInfoChangeRoomLisenter!= null){
                        AsyncBaseLogs.makeLog(this.getClass(), "重新打开视频聊房间:"+"5秒超时");
                        callUserInfoChangeRoomLisenter.onChangeError();
                    }
                }
            }, 5*1000);
            AsyncBaseLogs.makeLog(this.getClass(), "create = " + CallModuleObserve.getInstance().isFirstOpenVideoPro());
            // The request reads the first-open flag here, and nonFirstOpenVideoPro runs only after
            // that read, so the value sent is the one from before this call.
            mReopenSubscription = requestDateNew(NetService.getInstance().openWaitVideo(CallModuleObserve.getInstance().isFirstOpenVideoPro()), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // removeCallbacksAndMessages(null) empties the whole shared handler, which
                    // also drops the pending timeout of a videoProUserOrGirlLeftVedio call that is
                    // still in flight.
                    getGirlHandler().removeCallbacksAndMessages(null);
                    WaitVideoBean waitVideoBean = (WaitVideoBean) o;
                    // An empty channel name counts as a failure. A valid one first stores the
                    // price on SingleAnchorVideoProxy, but only when a listener is set, and then
                    // reports the room.
                    if (StringUtils.isNotEmpty(waitVideoBean.getData().getWait_room_channel_name())){
                        if (callUserInfoChangeRoomLisenter != null){
                            SingleAnchorVideoProxy.getInstance().setPrice(waitVideoBean.getData().getPrice());
                            callUserInfoChangeRoomLisenter.onChangeRoom(waitVideoBean.getData().getWait_room_channel_name());
                        }
                    }else {
                        if (callUserInfoChangeRoomLisenter != null){
                            AsyncBaseLogs.makeLog(this.getClass(), "重新打开视频聊房间:"+"房间名无效");
                            callUserInfoChangeRoomLisenter.onChangeError();
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {
                    // Clearing the handler before reporting stops the pending timeout from adding
                    // a second onChangeError later.
                    getGirlHandler().removeCallbacksAndMessages(null);
                    WaitVideoBean socketFetchVideoAnchorListBean = (WaitVideoBean) o;
                    if (callUserInfoChangeRoomLisenter != null){
                        // The server message is logged when present; a null message is logged as a
                        // generic server failure.
                        if (socketFetchVideoAnchorListBean.getMsg() != null){
                            AsyncBaseLogs.makeLog(this.getClass(), "重新打开视频聊房间:"+socketFetchVideoAnchorListBean.getMsg());
                        }else {
                            AsyncBaseLogs.makeLog(this.getClass(), "重新打开视频聊房间:"+"服务器失败");
                        }
                        callUserInfoChangeRoomLisenter.onChangeError();
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    getGirlHandler().removeCallbacksAndMessages(null);
                    if (callUserInfoChangeRoomLisenter != null){
                        AsyncBaseLogs.makeLog(this.getClass(), "重新打开视频聊房间:"+"网络失败");
                        callUserInfoChangeRoomLisenter.onChangeError();
                    }
                }
            });
            CallModuleObserve.getInstance().nonFirstOpenVideoPro();
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换直播间，5秒未返回则回调失败
     * @param channel
     */
    public void videoProUserOrGirlLeftVedio(String channel, final CallUserInfoChangeRoomLisenter callUserInfoChangeRoomLisenter){
        try {
            // Same timeout scheme as reConnectOpenVideo: 5000 ms on the shared handler, cleared by
            // any answer.
            getGirlHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGirlLeftSubscription != null && !mGirlLeftSubscription.isDisposed()){
                        mGirlLeftSubscription.dispose();
                    }
                    if (callUserInfoChangeRoomLisenter!= null){
                        AsyncBaseLogs.makeLog(this.getClass(), "切换视频聊房间:"+"5秒超时");
                        callUserInfoChangeRoomLisenter.onChangeError();
                    }
                }
            }, 5*1000);
            // Unlike the reopen request, this one leaves the price and the first-open flag alone;
            // only the channel name decides between onChangeRoom and onChangeError.
            mGirlLeftSubscription =  requestDateNoLog(NetService.getInstance().videoProUserOrGirlLeftVedio(channel), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    getGirlHandler().removeCallbacksAndMessages(null);
                    WaitVideoStateBean waitVideoBean = (WaitVideoStateBean) o;
                    if (StringUtils.isNotEmpty(waitVideoBean.getData().getWait_room_channel_name())){
                        if (callUserInfoChangeRoomLisenter != null){
                            callUserInfoChangeRoomLisenter.onChangeRoom(waitVideoBean.getData().getWait_room_channel_name());
                            Log.e("videoProGirlLeftVedio:", "success");
                        }
                    }else {
                        if (callUserInfoChangeRoomLisenter != null){
                            AsyncBaseLogs.makeLog(this.getClass(), "切换视频聊房间:"+"房间名无效");
                            Log.e("videoProGirlLeftVedio:", "房间名无效");
                            callUserInfoChangeRoomLisenter.onChangeError();
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {
                    getGirlHandler().removeCallbacksAndMessages(null);
                    WaitVideoStateBean waitVideoBean = (WaitVideoStateBean) o;
                    if (callUserInfoChangeRoomLisenter != null){
                        if (waitVideoBean.getMsg() != null){
                            AsyncBaseLogs.makeLog(this.getClass(), "切换视频聊房间:"+waitVideoBean.getMsg());
                        }else {
                            AsyncBaseLogs.makeLog(this.getClass(), "切换视频聊房间:"+"服务器失败");
                        }
                        Log.e("videoProGirlLeftVedio:", "服务器失败");
                        callUserInfoChangeRoomLisenter.onChangeError();
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    getGirlHandler().removeCallbacksAndMessages(null);
                    if (callUserInfoChangeRoomLisenter != null){
                        AsyncBaseLogs.makeLog(this.getClass(), "切换视频聊房间:"+"网络失败");
                        callUserInfoChangeRoomLisenter.onChangeError();
                        Log.e("videoProGirlLeftVedio:", "网络失败");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播离开房间
     */
    public void videoProGirlLeft(){
        try {
            // Only success has an effect: it clears the stored action history through UserStorage
            // with the argument 5, while failures change nothing.
            requestDateNoLog(NetService.getInstance().videoProUserOrGirlLeft(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {

                    UserStorage.getInstance().clearMasterActionHistory(5);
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
     * 拉取单个用户资料
     * @param targetId
     */
    public void fetchUserDataToServer(String targetId) {
        String userId = "";
        // A targetId of length 0 or 1 sends nothing, and a null one throws NullPointerException.
        // substring(5) drops the first five characters, which is the prefix only when it leads:
        // "user_42" gives "42". An id without "user_" leaves userId empty, and the request still
        // goes out with "".
        if (targetId.length() > 1) {
            if (targetId.contains("user_")) {
                    userId = targetId.substring(5);
            }
            try {
                mUserSubscription = requestDateNoLog(NetService.getInstance().getSingleUserInfo(userId,"1",false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        SingleUserInfo wxSingleUserInfo = (SingleUserInfo) o;
                        if (iCallUserInfoManagerLisenter!= null){
                            iCallUserInfoManagerLisenter.onCallRefreshUserInfo(wxSingleUserInfo);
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
    }

    /**
     * 拉取单个主播资料
     * @param targetId
     */
    public void fetchGirlDataToServer(String targetId) {
        String girlId = "";
        // Same id handling as fetchUserDataToServer, with "girl_": "girl_7" becomes "7", and an id
        // without the prefix is sent as "".
        if (targetId.length() > 1) {
            if (targetId.contains("girl_")) {
                girlId = targetId.substring(5);
            }
            try {
                mGirlSubscription = requestDateNoLog(NetService.getInstance().getSingleGirlInfo(girlId, "1", false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        SingleGirlInfo wxSingleGirlInfo = (SingleGirlInfo) o;
                        if (iCallUserInfoManagerLisenter!= null){
                            iCallUserInfoManagerLisenter.onCallRefreshGirlInfo(wxSingleGirlInfo);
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
    }

    /**
     * 拉取封面图
     */
    public void fetchCoverData(){
        // A null target id sends nothing. Unlike the profile fetches, an id without "girl_" is
        // sent whole, so "7" and "girl_7" both request cover "7".
        if (getTargetId()!= null) {
            String girlId = "";
            if (getTargetId().contains("girl_")) {
                girlId = getTargetId().substring(5);
            } else {
                girlId = getTargetId();
            }
            try {
                // The result goes to onCallRefreshCoverView. A failed CoverWaitBean that reaches
                // showMsgFailed is dropped without a message.
                mCoverSubscription = requestDateNew(NetService.getInstance().getGirlCoverUrl(girlId), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        CoverWaitBean coverWaitBean = (CoverWaitBean) o;
                        if (iCallUserInfoManagerLisenter!= null){
                            iCallUserInfoManagerLisenter.onCallRefreshCoverView(coverWaitBean);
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
    }

    /**
     * 获取通话价格信息
     */
    public void fetchGirlPrice(){
        try {
            // Calls the same user-data endpoint as fetchMyBalance, but keeps the subscription for
            // cancelAllRequest and hands the whole MineBean to onCallRefreshCallPrice instead of
            // storing a balance.
            mPriceSubscription = requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBean mineBean = (MineBean) o;
                    if (iCallUserInfoManagerLisenter!= null){
                        iCallUserInfoManagerLisenter.onCallRefreshCallPrice(mineBean);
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

    /**
     * 上传操作日志到服务器
     * @param callId
     * @param records
     * @param stateCodes
     */
    public void uploadLog(String callId,String records,String stateCodes){
        String id = "";
        if (StringUtils.isNotEmpty(callId) && callId.length() > 0) {
            // Drops the "user_" or "girl_" prefix, so "girl_12" becomes "12". An id without a
            // prefix is sent whole. A null or empty id sends "".
            id = callId.substring(callId.indexOf('_') + 1);
        }
        // Fire and forget like the other reports; records and stateCodes go to uploadAppLog as
        // given.
        try {
            requestDateNoLog(NetService.getInstance().uploadAppLog(id, records, stateCodes), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {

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
     * 拉取信息失败，封面图失败时不提示
     * @param hang_loading
     */
    @Override
    protected void showMsgFailed(BaseBean hang_loading) {
        // A CoverWaitBean returns before super, so no failure message is shown for the cover;
        // every other bean goes on to the base handling.
        if (hang_loading instanceof CoverWaitBean){
            return;
        }
        super.showMsgFailed(hang_loading);
    }

    public void cancelVideoProRequest(){
        // Cancels the room-switch and reopen requests and every pending timeout on the shared handler,
        // including the one from reConnectOpenVideo. This means neither room listener gets a
        // timeout error afterwards.
        if (mGirlLeftSubscription != null && !mGirlLeftSubscription.isDisposed()){
            mGirlLeftSubscription.dispose();
        }
        if (mReopenSubscription != null && !mReopenSubscription.isDisposed()){
            mReopenSubscription.dispose();
        }
        getGirlHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 取消所有网络请求
     */
    public void cancelAllRequest(){
        // Disposes only the four tracked fetches. The room requests and their timeouts need
        // cancelVideoProRequest, and the untracked reports keep running.
        if (mUserSubscription != null && !mUserSubscription.isDisposed()){
            mUserSubscription.dispose();
        }
        if (mGirlSubscription != null && !mGirlSubscription.isDisposed()){
            mGirlSubscription.dispose();
        }
        if (mCoverSubscription != null && !mCoverSubscription.isDisposed()){
            mCoverSubscription.dispose();
        }
        if (mPriceSubscription != null && !mPriceSubscription.isDisposed()){
            mPriceSubscription.dispose();
        }
    }

    /**
     * onChangeRoom receives a non-empty channel name. onChangeError covers the timeout, an empty
     * name, a server failure and a network error.
     */
    public interface CallUserInfoChangeRoomLisenter{
        void onChangeError();
        void onChangeRoom(String wait_room_channal_name);
    }

    /**
     * Called only on success and only when a listener is set, so failed fetches produce no
     * callback.
     */
    public interface CallUserInfoManagerLisenter {
        void onCallRefreshCoverView(CoverWaitBean coverWaitBean);
        void onCallRefreshGirlInfo(SingleGirlInfo singleGirlInfo);
        void onCallRefreshUserInfo(SingleUserInfo singleUserInfo);
        void onCallRefreshCallPrice(MineBean mineBean);
    }
}
