/*
 * Fetches profile, gift and ranking data for a voice-room participant whose id carries a prefix
 * such as "girl_42" or "user_42", and pushes the results to an IMatchFireView. The fetch methods
 * strip the five-character prefix, choose a request type from it and hand the request to
 * requestDateNew. requestDateNew subscribes on the main thread and routes each response to
 * onSuccess, onFaild or onNetWorkError. Only the most recent subscription is remembered, weakly,
 * so cancelRequest and each user-card fetch can dispose just that one. The view may be null or
 * swapped at any time, and every success callback checks it before use.
 */
package com.melrivel.match.livekit.common.component.audios.presenter;

import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.match.info.MatchFireBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.audios.iview.IMatchFireView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class MatchFirePresenter {
    /**
     * Room id sent with the gift and ranking requests; the user-card request does not send it.
     */
    private String roomId;
    private IMatchFireView iIMatchFireView;
    /**
     * Lets the owner replace or clear the view; after passing null, later responses are dropped
     * silently.
     */
    public void setIMatchFireView(IMatchFireView iIMatchFireView){
        this.iIMatchFireView = iIMatchFireView;
    }
    public MatchFirePresenter(String roomId,IMatchFireView iIMatchFireView){
        this.roomId = roomId;
        this.iIMatchFireView = iIMatchFireView;
    }

    /**
     * 获取用户资料及最新送礼的数据
     */
    public void fetchDataByAgoraUserId(final String liveUserId) {
        // Null or empty ids are ignored.
        if(StringUtils.isEmpty(liveUserId)){
            return;
        }
        // For "girl_" ids the card is fetched now and the gift data one second later, through a
        // Handler bound to the calling thread's Looper, so this must run on a thread with a
        // Looper; other ids only get the card.
        if (liveUserId.contains("girl_")) {
            fetchUserDataByAgoraUserId(liveUserId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchGirlDataByAgoraUserId(liveUserId);
                }
            },1000);
        } else {
            fetchUserDataByAgoraUserId(liveUserId);
        }
    }
    private void fetchGirlDataByAgoraUserId(final String liveUserId) {
        // Both prefixes are five characters, so substring(5) turns "girl_42" into "42"; ids
        // without either prefix are sent unchanged.
        String targetId = liveUserId;
        if (liveUserId.contains("girl_") || liveUserId.contains("user_")) {
            targetId = liveUserId.substring(5);
        }
        try {
            requestDateNew(LiveService.getInstance().voiceroomGirlGift(roomId, targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    MatchFireBean bean = (MatchFireBean) response;
                    // The girl_gift entry supplies the latest sender's name, avatar and total
                    // score, reported under the original prefixed id.
                    if (iIMatchFireView != null) {
                        MatchFireBean.GirlGift mCurBean = bean.getData().getGirl_gift();
                        iIMatchFireView.onRefreshFireData(liveUserId,mCurBean.getUsername(),mCurBean.getHead_img(),mCurBean.getSum_score());
                    }
                }

                @Override
                public void onFaild(Object response) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void fetchUserDataByAgoraUserId(final String liveUserId) {
        // Disposes whatever request was subscribed last, which may be a gift or ranking request
        // rather than an earlier card request.
        cancelRequest();
        if (liveUserId == null) {
            return;
        }
        if (liveUserId.length() == 0) {
            return;
        }

        // is_mark is 1 only for MARK_USER accounts, and the uid is sent as a string.
        int is_mark = UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1 : 0;
        String user_id = UserStorage.getInstance().getUid() + "";
        int type = 0;
        String target_id = liveUserId;
        // type is 1 for "girl_" and 0 otherwise; the "user_" check runs second, so an id
        // containing both prefixes ends with type 0.
        if (liveUserId.contains("girl_")) {
            target_id = liveUserId.substring(5);
            type = 1;
        }
        if (liveUserId.contains("user_")) {
            target_id = liveUserId.substring(5);
            type = 0;
        }
        try {
            requestDateNew(NetService.getInstance().getUserCardInfo(is_mark+"", type+"", user_id, target_id), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    UserCardBean bean = (UserCardBean) response;
                    if (iIMatchFireView != null) {
                        // "user_" ids are shown as fire data with a score of 0 and every other id
                        // as girl data; the avatar border is pushed in both cases.
                        if (liveUserId.contains("user_")) {
                            iIMatchFireView.onRefreshFireData(liveUserId,bean.getData().getName(),bean.getData().getHeadimg(),0);
                        }else{
                            iIMatchFireView.onRefreshGirlData(liveUserId,bean.getData().getName(),bean.getData().getHeadimg());
                        }
                        iIMatchFireView.onRefreshBorderData(liveUserId,bean.getData().getAvatar_border());
                    }
                }
                @Override
                public void onFaild(Object response) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchVoiceRoomGiftSort(final String liveUserId) {
        if(StringUtils.isEmpty(liveUserId)){
            return;
        }
        // The ranking is requested now and once more after one second, and both responses reach
        // onRefreshGuardData.
        voiceRoomGiftSort(liveUserId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceRoomGiftSort(liveUserId);
            }
        },1000);
    }
    private void voiceRoomGiftSort(final String liveUserId) {
        // object_type is 1 for "girl_" ids, else 0; substring(5) expects a five-character prefix
        // and throws on ids shorter than five characters.
        int object_type = liveUserId.contains("girl_") ? 1 : 0;
        try {
            requestDateNew(LiveService.getInstance().voiceRoomGiftSort(roomId, object_type+"", liveUserId.substring(5)), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    MatchSortListBean bean = (MatchSortListBean)response;
                    if(iIMatchFireView != null){
                        iIMatchFireView.onRefreshGuardData(liveUserId,bean.getData().getSum_score());
                    }
                }
                @Override
                public void onFaild(Object response) {
                }
                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the latest subscriber is held, weakly, so once it is garbage-collected cancelRequest
     * has nothing to dispose.
     */
    private WeakReference<Subscription> mSubscription = null;

    private synchronized void requestDateNew(final Flowable flowable, final BaseCallBack callBack) {
        // When offline, onNetWorkError is called with an empty message and the request is still
        // subscribed afterwards.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            callBack.onNetWorkError("");
        }

        Subscription mSubscriber = new Subscription() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callBack.onNetWorkError(e.getMessage());
            }

            @Override
            public void onNext(Object t) {
                // A BaseBean with code 200 is a success and any other code a failure; null is a
                // failure, and any other object is treated as a success.
                if (t instanceof BaseBean) {
                    if (((BaseBean) t).getCode() == 200) {
                        callBack.onSuccess(t);
                    } else {
                        callBack.onFaild(t);
                    }
                }else if(t == null){
                    callBack.onFaild(t);
                } else {
                    callBack.onSuccess(t);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // observeOn delivers onNext and onError on the main thread, so the callbacks can update
        // views directly.
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(mSubscriber);
        mSubscription = new WeakReference<Subscription>(mSubscriber);
    }

    /**
     * Disposes only the last stored subscription; earlier requests that are still running are left
     * alone.
     */
    public void cancelRequest() {
        if (mSubscription != null && mSubscription.get() != null) {
            mSubscription.get().dispose();
        }
    }
}
