/*
 * Fetches the roulette history on each fetchRecordList call and forwards it to the record view
 * given at construction. The request goes through the inherited requestData with an anonymous
 * callback. On success the view gets the list inside the response data. A server failure passes
 * the server's message, and a network error passes an empty string, so the view can tell a
 * server-side failure from a connection one only by whether the message is empty.
 */
package com.melrivel.match.livekit.common.popview.turntable.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.popview.turntable.iview.IMatchTurnRecordView;

public class MatchTrunRecordPresenter extends LiveBaseComponentPresenter {
    private IMatchTurnRecordView recordView;

    public MatchTrunRecordPresenter(IMatchTurnRecordView recordView) {
        this.recordView = recordView;
    }

    public void fetchRecordList(){
        try {
            requestData(NetService.getInstance().getRouletteHistory(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    TurnRecordBean bean = (TurnRecordBean) result;
                    recordView.onRefreshRecord(bean.getData().getList());

                }

                @Override
                public void onFaild(Object result) {
                    // Failure payloads are read as BaseBean only to reach the server message.
                    BaseBean bean = (BaseBean) result;
                    recordView.onFail(bean.getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    recordView.onFail("");
                }
            });
        }catch (OpensnsException e){
            // A signing failure is logged and reported to the view like a network error.
            e.printStackTrace();
            recordView.onFail("");
        }
    }
}
