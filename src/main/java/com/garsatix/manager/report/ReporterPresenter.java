/*
 * Sends analytics events to the server through two request builders. addEventData takes a type
 * code, and its success is passed on to the attached view. postFeatureLog takes a type code, a
 * trimmed user id, a key and an action code, and its outcome is ignored. If building a request
 * fails, the error is only printed.
 */
package com.garsatix.manager.report;

import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;

public class ReporterPresenter extends BasePresenter<IReporterView> {

    /**
     * Posts a generic event by type code and, on success, tells the view which type was sent.
     * Failures and network errors are dropped.
     */
    public void reporterList(String typeCode, final int type){
        try {
            requestDateNoLog(NetService.getInstance().addEventData(typeCode), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // iView must still be attached when the response arrives, because it is called
                    // without a check.
                    iView.reportSuccess(type);
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // A signing error while building the request is only printed, and the view is not
            // told.
            e.printStackTrace();
        }
    }


    /**
     * Sends the same request as reporterList but reports success through reportMatchSuccess and
     * logs the server-failure case.
     */
    public void reporterMatchList(String typeCode, final int type){
        try {
            requestDateNoLog(NetService.getInstance().addEventData(typeCode), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.reportMatchSuccess(type);
                }

                @Override
                public void onFaild(Object data) {
                    AsyncBaseLogs.makeELog("onFaild--->");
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
     * Sends a wait-page action under the fixed LOG_WAIT key and ignores the outcome.
     */
    public void reporterWaitGirlLog(String typeCode,int type){
        try {
            // substring(5) drops the first five characters of the RongYun user id. The id must be
            // non-null and at least five characters long, because only OpensnsException is caught
            // here.
            requestDateNoLog(NetService.getInstance().postFeatureLog(typeCode, UserStorage.getInstance().getRongYunUserId().substring(5),ReporterConstant.LOG_WAIT,type),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFaild(Object data) {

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
     * Sends a general feature log with the typeCode, the trimmed user id, the key and the action
     * code, in that order.
     */
    public void reporterLog(String typeCode, String key, int type){
        try {
            // Logging is skipped when no user id is stored, since a null or empty id would make
            // the substring below throw.
            if (TextUtils.isEmpty(UserStorage.getInstance().getRongYunUserId())) {
                return;
            }
            requestDateNoLog(NetService.getInstance().postFeatureLog(typeCode, UserStorage.getInstance().getRongYunUserId().substring(5),key,type),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFaild(Object data) {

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
     * Uses the same fields as reporterLog, but the trimmed user id goes first and typeCode second,
     * and there is no empty-id check.
     */
    public void reporterLogByGirl(String typeCode, String key, int type){
        try {
            requestDateNoLog(NetService.getInstance().postFeatureLog(UserStorage.getInstance().getRongYunUserId().substring(5),typeCode,key,type),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFaild(Object data) {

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
     * Sends the same request as reporterLog but without the empty-id guard, so a missing id throws
     * instead of skipping the log.
     */
    public void reporterLogIncomeSingleByUser(String typeCode, String key, int type){
        try {
            requestDateNoLog(NetService.getInstance().postFeatureLog(typeCode, UserStorage.getInstance().getRongYunUserId().substring(5),key,type),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFaild(Object data) {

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
     * The presenter holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
