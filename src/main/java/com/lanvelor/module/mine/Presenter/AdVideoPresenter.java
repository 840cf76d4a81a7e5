/*
 * Fetches ad task info and reports ad events for an AdVideoView, sending each as one
 * requestDateNoLog call whose callback passes the outcome to the view. fetchAdList shows a loading
 * dialog first and sends both server and network failures to the same onAdInfoError. addEvent
 * echoes its event and adId back in every callback so the view can match results to calls. An
 * OpensnsException thrown while building either request is only printed, and the view then gets no
 * callback at all.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.mine.view.AdVideoView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.task.TaskAdBean;

public class AdVideoPresenter extends BasePresenter<AdVideoView> {


    public void fetchAdList(final int type){
        try {
            // None of the callbacks below hide this dialog.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().fetchTaskAD(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    // The success payload is cast to TaskAdBean, so this endpoint must answer with
                    // that type.
                    TaskAdBean adBean = (TaskAdBean) bean;
                    iView.onAdInfo(adBean);
                }

                @Override
                public void onFaild(Object errObject) {
                    iView.onAdInfoError();
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onAdInfoError();
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void addEvent(final int event, final String adId) {
        try {
            requestDateNoLog(NetService.getInstance().addADEvent(event, adId), new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    iView.onEventSuccess(event,adId);
                }

                @Override
                public void onFaild(Object errObject) {
                    // A server failure passes its BaseBean on, but a network error below passes
                    // null, so onEventFail has to accept a null bean.
                    BaseBean baseBean = (BaseBean) errObject;
                    iView.onEventFail(event,adId, baseBean);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onEventFail(event,adId, null);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

}
