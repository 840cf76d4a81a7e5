/*
 * Supports the main moments screen. It fetches the unread notification count, loads the daily
 * sign-in list unless today's date is already stored, claims the sign-in reward, loads an ad room
 * recommendation and reports ad video events. Results go to the IDynamicMainView. Server and
 * network failures are silent except for the ad room request, which reports them through
 * onAdRoomFail. That request is held in roomRequest so cancelRoomRequest can dispose it, while
 * onDestroy does nothing.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.util.GetTimeUtil;
import com.app.dynamic.iview.IDynamicMainView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
import com.melrivel.common.entity.dynamic.DynamicCountBean;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.task.SignInfoBean;

public class DynamicMainPresenter extends BasePresenter<IDynamicMainView> {

    private DynamicSendInfoBean infoBean;
    /**
     * Holds the latest ad room request. It is null before the first request and after
     * cancelRoomRequest has disposed a live one.
     */
    private Subscription roomRequest = null;

    public void setSendInfoBean(DynamicSendInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void fetchNotifyNum(){
        try {
            requestDateNoLog(NetService.getInstance().notifyCount(), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    DynamicCountBean bean = (DynamicCountBean)response;
                    // The unread count is pushed straight to the view; every failure is ignored.
                    iView.nofityCount(bean.getData().getUnread());
                }

                @Override
                public void onFaild(Object errorResponse) {

                }

                @Override
                public void onNetWorkError(String errMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void getSignInfo(){
        // today is formatted by GetTimeUtil.getYMDTime. When it equals the date from
        // getSignTimeByDynamic, the method does nothing; otherwise it fetches the sign list and
        // passes today to the view along with the result.
        final String today = GetTimeUtil.getYMDTime(System.currentTimeMillis());
        if(today.equals(UserStorage.getInstance().getSignTimeByDynamic())){

        }else {
            try {
                requestDateNoLog(NetService.getInstance().fetchTaskSignList(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        SignInfoBean signDay = (SignInfoBean) response;
                        iView.refreshSignInfo(signDay, today);
                    }

                    @Override
                    public void onFaild(Object errorResponse) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Claims the sign-in reward and hands the reward, together with the caller's dialogBuilder
     * unchanged, to signSuccess.
     */
    public void fetchSignReward(final TaskSignDialog.Builder dialogBuilder){
        try {
            requestDateNew(NetService.getInstance().fetchTaskSignReward(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    SignResultBean signResult = (SignResultBean)response;
                    iView.signSuccess(signResult.getData().getReward(), dialogBuilder);
                }

                @Override
                public void onFaild(Object errorResponse) {

                }

                @Override
                public void onNetWorkError(String errMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchAdRoomMaster(final boolean showDialog){
        try {
            // showDialog is only passed through to onAdRoomRecommend. Each call overwrites
            // roomRequest, so cancelRoomRequest reaches only the most recent request.
            roomRequest = requestDateNoLog(NetService.getInstance().getAdRoom(), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    AdRoomBean bean = (AdRoomBean)response;
                    // A null response or a response without data triggers neither the success nor
                    // the failure callback.
                    if(bean != null && bean.getData() != null) {
                        iView.onAdRoomRecommend(bean, showDialog);
                    }
                }

                @Override
                public void onFaild(Object errorResponse) {
                    if(iView != null) {
                        iView.onAdRoomFail();
                    }
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    if(iView != null) {
                        iView.onAdRoomFail();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an ad video event; the response is ignored in every callback.
     */
    public void addEvent(String videoid, int type, int value){
        try {
            requestDateNoLog(NetService.getInstance().addVideoAdEvent(videoid, type, value), new BaseCallBack() {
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
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void cancelRoomRequest(){
        // The isDisposed check keeps a second cancel from disposing again. The field is cleared
        // only when a live request was disposed.
        if(roomRequest != null && !roomRequest.isDisposed()){
            roomRequest.dispose();
            roomRequest = null;
        }
    }

    /**
     * Nothing is released here; the ad room request is stopped only through cancelRoomRequest.
     */
    @Override
    public void onDestroy() {

    }

}
