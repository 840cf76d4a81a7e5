/*
 * Runs the random-match request chain and the profile lookups for the call screen, and reports
 * results to ISingleCallView. getRandomGirl asks the server for a match, waits one second on a
 * Handler, then calls fetchRandomCallTime. That method asks how much call time is available and
 * either starts the call or reports randomNoBlance. The two fetch...ToServer methods load a user
 * or girl profile on their own and say nothing on failure. Every server failure in the random
 * chain ends in randomFailed, while an OpensnsException from building a request is only printed.
 * onDestroy cancels requests and the pending delayed step, so it has to run when the view goes
 * away.
 */
package com.melrivel.callkit.page.random.presenter;

import android.os.Handler;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.page.random.iview.ISingleCallView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.entity.user.UserDetailBean;

public class CallPresenter extends BasePresenter<ISingleCallView>{
    private String mTargetId;
    /**
     * Created lazily on the first successful match and used only to delay the call-time query;
     * onDestroy clears it.
     */
    private Handler mHandler;

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    /**
     * Does nothing while UserStorage reports code review or when the id is null. The literal "0"
     * is sent unchanged, and any other id loses its first five characters, so "girl_42" becomes
     * "42". An id shorter than five characters throws StringIndexOutOfBoundsException. type 0
     * leads to an audio call and any other value to video.
     */
    public void getRandomGirl(String mTargetId, final int type) {
        if(UserStorage.getInstance().isCodeReview()) return;
        if(null == mTargetId) return;
        try {
            String targetId;
            if (mTargetId.equals("0")) {
                targetId = "0";
            }else{
                targetId = mTargetId.substring(5);
            }
            requestDateNoLog(NetService.getInstance().getRandomGirl(targetId, String.valueOf(type)), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final UserDetailBean bean = (UserDetailBean) obj;

                    // new Handler() binds to the Looper of the thread running this callback.
                    if (mHandler == null) mHandler = new Handler();
                    // One-second pause before the time query. The id gets its "girl_" prefix back
                    // because fetchRandomCallTime strips five characters again.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (type == 0) {
                                fetchRandomCallTime("girl_" + bean.getData().getId(), CallEnums.CallMediaType.AUDIO);
                            } else {
                                fetchRandomCallTime("girl_" + bean.getData().getId(), CallEnums.CallMediaType.VIDEO);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFaild(Object obj) {
                    if (iView != null)
                        iView.randomFailed();
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (iView != null)
                        iView.randomFailed();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the first five characters for the request, so "girl_42" sends "42", but passes the
     * full prefixed id to startCallPhone. Mode "0" is requested for AUDIO and "1" for any other
     * media type. A returned TimeBean value above zero starts the call, and zero or less reports
     * randomNoBlance.
     */
    public void fetchRandomCallTime(final String targetId, final CallEnums.CallMediaType callMediaType) {
        if(null == targetId) return;
        String id = targetId.substring(5);
        if (callMediaType == CallEnums.CallMediaType.AUDIO) {
            try {
                requestDateNoLog(NetService.getInstance().randomTime(id, "0"), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimeBean bean = (TimeBean) obj;
                        if (bean.getData() > 0) {
                            if (iView != null)
                                iView.startCallPhone(targetId, bean,callMediaType);
                        } else {
                            if (iView != null)
                                iView.randomNoBlance();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        if (iView != null)
                            iView.randomFailed();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        if (iView != null)
                            iView.randomFailed();
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNoLog(NetService.getInstance().randomTime(id, "1"), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        TimeBean bean = (TimeBean) obj;
                        if (bean.getData() > 0) {
                            if (iView != null)
                                iView.startCallPhone(targetId, bean,callMediaType);
                        } else {
                            if (iView != null)
                                iView.randomNoBlance();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        if (iView != null)
                            iView.randomFailed();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        if (iView != null)
                            iView.randomFailed();
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从服务器拉取数据
     */
    public void fetchUserDataToServer(final String clientId) {
        // A null clientId throws here, and ids of one character or fewer are ignored. uid stays
        // empty unless "user_" occurs in the id; then the first five characters are cut, so
        // "user_7" requests "7". The check looks anywhere in the string, while the cut takes the
        // first five characters.
        if (clientId.length() <= 1) {
            return;
        }
        String uid = "";
        if (clientId.contains("user_")) {
            uid = clientId.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().getSingleUserInfo(uid, "1",false), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    SingleUserInfo data = (SingleUserInfo) obj;
                    if (iView != null)
                        iView.refreshUserInfo(data);
                }

                // Failures and network errors are ignored, so the view keeps whatever profile it
                // showed before.
                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器拉取数据
     */
    public void fetchGirlDataToServer(final String clientId) {
        // Same rules as the user lookup but with the "girl_" prefix: "girl_9" requests "9", and
        // any other id sends an empty uid.
        if (clientId.length() <= 1) {
            return;
        }
        String uid = "";
        if (clientId.contains("girl_")) {
            uid = clientId.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().getSingleGirlInfo(uid, "1",false), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    SingleGirlInfo data = (SingleGirlInfo) obj;
                    if (iView != null)
                        iView.refreshGirlInfo(data);
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests and delayed queries when the presenter is torn down.
        cancelRequest();
        // A null token removes every pending runnable on this Handler, including a queued
        // fetchRandomCallTime.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
