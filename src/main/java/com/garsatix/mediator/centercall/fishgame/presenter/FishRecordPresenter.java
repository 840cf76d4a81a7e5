/*
 * Loads the prize history for one draw id and passes the outcome to the view given at
 * construction. A successful reply's record list goes to onRefreshRecord. A server failure sends
 * its message to onFail, and a network error sends an empty string there. The request runs through
 * the base presenter, and onDestroy cancels whatever is still pending, so callers should call it
 * once the view goes away.
 */
package com.garsatix.mediator.centercall.fishgame.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.fishgame.listener.IFishRecordView;

public class FishRecordPresenter extends BasePresenter {
    private IFishRecordView recordView;

    public FishRecordPresenter(IFishRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    /**
     * 刷新列表
     * @param luck_draw_id
     */
    public void fetchRecordList(String luck_draw_id) {
        try {
            BaseCallBack callBack = new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    TurnRecordBean data = (TurnRecordBean) object;

                    recordView.onRefreshRecord(data.getData().getList());
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean data = (BaseBean) object;
                    recordView.onFail(data.getMsg());
                }

                @Override
                public void onNetWorkError(String eMsg) {
                    // The empty string marks a connection problem rather than a server message, so
                    // the view can fall back to its default error display.
                    recordView.onFail("");
                }
            };
            requestDateNoLog(NetService.getInstance().getLotteryHistory(luck_draw_id),callBack);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
