/*
 * Fetches the draw history for a lottery id and hands either the list or a failure message to an
 * ISingleTurnRecordView. The id is passed with each call and is not checked for emptiness.
 */
package com.melrivel.callkit.module.lottery.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnRecordView;

public class SingleLotteryRecordPresenter extends BasePresenter {

    private ISingleTurnRecordView recordView;



    public SingleLotteryRecordPresenter(ISingleTurnRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests through the base presenter when the owner is destroyed.
        cancelRequest();
    }

    public void fetchRecordList(String luckId) {
        try {
            requestDateNoLog(NetService.getInstance().getLotteryHistory(luckId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    TurnRecordBean turnRecordBean = (TurnRecordBean) o;
                    // The list is read from the response's data object. Server failures pass the
                    // server message, while network errors pass an empty string.
                    recordView.onRefreshRecord(turnRecordBean.getData().getList());
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    recordView.onFail(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String str) {
                    recordView.onFail("");
                }
            });
        } catch (OpensnsException e) {
            // Signing failures are logged and reported to the view like a network error.
            e.printStackTrace();
            recordView.onFail("");
        }
    }
}
