/*
 * Loads the turntable draw history from the network service and passes the record list to the
 * view. Every failure path, whether server error, network error or signing exception, ends in a
 * call to onFail.
 */
package com.melrivel.callkit.module.turntable.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnRecordView;

public class SingleTrunRecordPresenter extends BasePresenter<ISingleTurnRecordView> {


    @Override
    public void onDestroy() {
        // Delegates to the base presenter so requests started here are cancelled when the
        // presenter is destroyed.
        cancelRequest();
    }

    public void fetchRecordList(){
        try {
            requestDateNew(NetService.getInstance().getRouletteHistory(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    TurnRecordBean infoBean = (TurnRecordBean) response;
                    // Only the nested list is handed over; the view never sees the wrapper bean.
                    iView.onRefreshRecord(infoBean.getData().getList());
                }

                @Override
                public void onFaild(Object response) {
                    BaseBean bean = (BaseBean) response;
                    // The server's message text is forwarded in the errorCode argument.
                    iView.onFail(bean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    // A network error carries no server message, so the view receives an empty
                    // string instead.
                    iView.onFail("");
                }
            });
        } catch (OpensnsException e) {
            // A signing failure is logged and reported to the view like a network error.
            e.printStackTrace();
            iView.onFail("");
        }
    }
}
