/*
 * Drives the receiving side of a cross-room link popup: it loads the rooms that have sent
 * invitations and accepts one of them. It reports results through the same IMatchCrossInviteView
 * that the inviting side uses. Requests go through LiveService and BasePresenter helpers, with
 * BaseCallBack branches for success, failure and network error. An OpensnsException while building
 * a request is only printed, so the view gets no callback.
 */
package com.melrivel.match.livekit.common.popview.cross.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.MatchCrossListBean;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.cross.iview.IMatchCrossInviteView;

public class MatchCrossReceivedPresenter extends BasePresenter<IMatchCrossInviteView> {

    @Override
    public void onDestroy() {

    }

    /**获取接收方列表*/
    public void fetchAcceptList(String room_id){
        try {
            requestDateNoLog(LiveService.getInstance().getCrossAcceptLink(room_id), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchCrossListBean teamListBean = (MatchCrossListBean) o;
                    if (teamListBean.getData() != null){
                        // The receiving list comes from linked_room, whereas the inviting
                        // presenter reads link_room; null data is dropped silently.
                        iView.refreshInviteList(teamListBean.getData().getLinked_room());
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    if (baseBean.getCode() == 1802){
                        // Code 1802 shows a fixed no-invitations text instead of the server
                        // message; other failure codes show nothing.
                        iView.showFailMsg("暂时无邀请");
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.showNetError(s,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**接受连麦*/
    public void acceptLink(int position, MatchCrossInfo info){
        try {
            // The accept is keyed by the inviter's from_room_id, not by the row's link_room_id.
            requestDateNoLog(LiveService.getInstance().crossAcceptLink(info.getFrom_room_id()+""), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The response body is not read; success alone calls acceptLinkSuccess with
                    // the tapped position and info.
                    iView.acceptLinkSuccess(position,info);
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    if (baseBean.getCode() == 1802){
                        // 1802 shows a specific toast; other failures show a generic one.
                        ToastUtil.showToast("对方不符合连麦条件");
                    } else {
                        ToastUtil.showToast("接受连麦失败");
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
