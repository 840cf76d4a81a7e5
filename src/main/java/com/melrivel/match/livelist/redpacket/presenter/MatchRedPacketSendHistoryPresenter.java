/*
 * Fetches one page of the red-packets the user has sent and hands it to the attached view.
 * getSendList asks the LiveService singleton for the request for pageNum and runs it through the
 * inherited requestDateNew with a callback. Success with data yields onRefreshList with the list
 * and has-next-page flag, and every other path yields onFail. All view calls check iView for null
 * first, so nothing is delivered once the view is gone.
 */
package com.melrivel.match.livelist.redpacket.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchRedPacketSendHistoryBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.redpacket.iview.IMatchRedPacketSendHistoryView;

/**
 * @程序的功能： 显示红包发送历史
 */

public class MatchRedPacketSendHistoryPresenter extends BasePresenter<IMatchRedPacketSendHistoryView> {
    /**
     * 获取红包历史发送列表
     *
     * @param pageNum 哪一页
     */
    public void getSendList(int pageNum) {
        // A signing failure is printed and then reported to the view through onFail.
        try {
            requestDateNew(LiveService.getInstance().myRedPacketSendList(pageNum), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object mResultObject) {
                    MatchRedPacketSendHistoryBean historyBean = (MatchRedPacketSendHistoryBean) mResultObject;
                    // A null bean or null data is reported to the view through onFail.
                    if (historyBean != null && historyBean.getData() != null && iView != null) {
                        // Only getData is null-checked, so a null list inside non-null data is
                        // still forwarded to onRefreshList.
                        iView.onRefreshList(historyBean.getData().getList(),historyBean.getData().isHas_next_page());
                    } else if (iView != null) {
                        iView.onFail();
                    }
                }

                @Override
                public void onFaild(Object mResultObject) {
                    // The failure payload and the network error message are both ignored; the view
                    // only learns that the page failed.
                    if(iView!=null){
                        iView.onFail();
                    }
                }

                @Override
                public void onNetWorkError(String strMessage) {
                    if(iView!=null){
                        iView.onFail();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (iView != null) {
                iView.onFail();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Cancels pending work through the base presenter when the owner is destroyed.
        cancelRequest();
    }
}
