/*
 * Runs three startup requests through requestDateNoLog and reports each outcome through a
 * listener. The review check writes a review flag to UserStorage and then tells the caller to
 * refresh. Every failure path sets that flag to true, and so does a three-second timeout. The
 * start check reduces the response to one boolean and reports false on any failure. The startup
 * log is sent only while a stored flag is set, that flag is cleared before sending, and a failed
 * send is retried once after three seconds.
 */
package com.lanvelor.splash.presenter;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.StartCheckBean;

public class WelComePresenter extends BasePresenter {

    /**
     * Every outcome path of fetchReview sets this, and it is never reset. The timeout below reads
     * it so that the timeout acts only when no answer has arrived yet.
     */
    private boolean isLoaded = false;

    public void fetchReview(final ReViewLisenter reViewLisenter) {
        // Outside the review window no request is made, and review is set to false straight away.
        if (UserStorage.getInstance().isReviewTime()) {
            try {
                requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        isLoaded = true;
                        ReviewBean reviewBean = (ReviewBean) result;
                        UserStorage.getInstance().setIsReview(reviewBean.getData().getIsReview());
                        reViewLisenter.onRefreshState();
                    }

                    @Override
                    public void onFaild(Object failResult) {
                        isLoaded = true;
                        // Server failures, network errors and both caught exceptions all fall back
                        // to review = true before the listener is called.
                        UserStorage.getInstance().setIsReview(true);
                        reViewLisenter.onRefreshState();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        isLoaded = true;
                        UserStorage.getInstance().setIsReview(true);
                        reViewLisenter.onRefreshState();
                    }
                });
            } catch (OpensnsException e) {
                isLoaded = true;
                e.printStackTrace();
                UserStorage.getInstance().setIsReview(true);
                reViewLisenter.onRefreshState();
            } catch (PackageManager.NameNotFoundException e) {
                isLoaded = true;
                e.printStackTrace();
                UserStorage.getInstance().setIsReview(true);
                reViewLisenter.onRefreshState();
            }

            // A plain new Handler() binds to the calling thread's looper, so fetchReview must be
            // called on a thread that has one. After 3000 ms, if no callback or exception path has
            // run, the base class's mSubscription is disposed and review defaults to true. If the
            // request has already finished, isLoaded makes this a no-op.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mSubscription != null && !isLoaded) {
                        mSubscription.dispose();
                        UserStorage.getInstance().setIsReview(true);
                        reViewLisenter.onRefreshState();
                    }
                }
            }, 3000);
        } else {
            //过了审查期
            UserStorage.getInstance().setIsReview(false);
            reViewLisenter.onRefreshState();
        }
    }

    public interface ReViewLisenter {
        void onRefreshState();
    }

    /**
     * Unlike fetchReview, this request has no timeout, so the listener hears nothing until a
     * callback or exception runs.
     */
    public void fetchStartCheck(final StartCheckListener listener) {
        try {
            requestDateNoLog(NetService.getInstance().startCheck(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    StartCheckBean startCheckBean = (StartCheckBean) result;
                    if (listener != null) {
                        // Only a non-null bean with non-null data whose isIe() is true reports
                        // true. A null bean or null data reports false, as every failure path
                        // does.
                        if (startCheckBean != null && startCheckBean.getData() != null && startCheckBean.getData().isIe()) {
                            listener.hasRequest(true);
                        } else {
                            listener.hasRequest(false);
                        }
                    }
                }

                @Override
                public void onFaild(Object failResult) {
                    // A null listener is tolerated on every path; the result is then dropped.
                    if (listener != null) {
                        listener.hasRequest(false);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (listener != null) {
                        listener.hasRequest(false);
                    }
                }
            });
        } catch (OpensnsException e) {
            if (listener != null) {
                listener.hasRequest(false);
            }
            e.printStackTrace();
        }
    }

    public void uploadStartLog(final String phone, final String operator, final int result, final String error, final int from_page) {
        // The stored start-action flag lets the log go out once. It is cleared before the request,
        // so a repeat call sends nothing even if this upload fails.
        if (!UserStorage.getInstance().getStartAction()) {
            return;
        }
        UserStorage.getInstance().setStartAction(false);
        try {
            requestDateNoLog(NetService.getInstance().uploadLoginLog(phone, operator, result, error, from_page), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFaild(Object failResult) {
                    // The retry is posted on the main looper after 3000 ms and runs once, because
                    // reUploadStartLog does not retry again.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUploadStartLog(phone, operator, result, error, from_page);
                        }
                    }, 3000);
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUploadStartLog(phone, operator, result, error, from_page);
                        }
                    }, 3000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Skips the start-action check, so it sends even though the flag is already false. All its
     * callbacks ignore the outcome, which keeps retries to one per upload.
     */
    public void reUploadStartLog(final String phone, final String operator, final int result, final String error, final int from_page) {
        UserStorage.getInstance().setStartAction(false);
        try {
            requestDateNoLog(NetService.getInstance().uploadLoginLog(phone, operator, result, error, from_page), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFaild(Object failResult) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing is released here, so a pending review timeout or retry runnable can still fire after
     * destruction.
     */
    @Override
    public void onDestroy() {

    }

    public interface StartCheckListener {
        void hasRequest(boolean has);
    }
}
