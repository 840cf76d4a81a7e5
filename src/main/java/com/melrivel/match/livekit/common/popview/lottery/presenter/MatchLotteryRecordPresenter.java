/*
 * Loads the draw history for a lucky draw id and hands the list to an IMatchTurnRecordView. A
 * server failure passes the server's message to onFail. A network error or an exception thrown
 * while requesting passes an empty string, so the view can tell those apart from server refusals.
 */
package com.melrivel.match.livekit.common.popview.lottery.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.popview.turntable.iview.IMatchTurnRecordView;

public class MatchLotteryRecordPresenter extends LiveBaseComponentPresenter {
    private IMatchTurnRecordView recordView;

    public MatchLotteryRecordPresenter(IMatchTurnRecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * The id is passed on as given; unlike the lottery presenter, no empty check or toast happens
     * here.
     */
    public void fetchRecordList(String luckyDrawId) {
        try {
            requestData(NetService.getInstance().getLotteryHistory(luckyDrawId),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object baseBean) {
                            TurnRecordBean bean = (TurnRecordBean) baseBean;
                            // The records are read from the list inside the response's data and
                            // handed over in that order.
                            recordView.onRefreshRecord(bean.getData().getList());
                        }

                        @Override
                        public void onFaild(Object paramT) {
                            BaseBean baseBean = (BaseBean) paramT;
                            recordView.onFail(baseBean.getMsg());
                        }

                        @Override
                        public void onNetWorkError(String exception) {
                            // Network errors report an empty message, as does a signing exception.
                            recordView.onFail("");
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
            recordView.onFail("");
        }
    }
}
