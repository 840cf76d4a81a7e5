/*
 * Fetches the red packet list for a sub-match and hands it to an attached view. The view must be
 * set with setIMatchRedPacketView before a response arrives. fetchRedPacketList passes the service
 * request and a callback to the inherited requestData, and only a successful response that carries
 * non-null data reaches the view.
 */
package com.melrivel.match.livekit.common.component.redpacket.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchRedPacketListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.component.redpacket.iview.IMatchRedPacketView;

public class MatchRedPacketPresenter extends LiveBaseComponentPresenter {

    private IMatchRedPacketView matchRedPacketView;

    public void setIMatchRedPacketView(IMatchRedPacketView matchRedPacketView) {
        this.matchRedPacketView = matchRedPacketView;
    }

    public void fetchRedPacketList(String timestamp,int sub_match_id) {
        try {
            // Building the request can throw OpensnsException; it is caught below and only
            // printed, so the view gets no call in that case.
            requestData(LiveService.getInstance().redPacketList(timestamp,sub_match_id), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchRedPacketListBean redPacketListBean = (MatchRedPacketListBean) o;
                    // Each check covers its own case: a missing bean, a missing data payload, or
                    // no view attached yet. Any of them drops the result with no callback.
                    if (redPacketListBean != null && redPacketListBean.getData() != null && matchRedPacketView != null) {
                        matchRedPacketView.onRefreshRedPacketList(redPacketListBean.getData().getList());
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
