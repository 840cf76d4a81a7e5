/*
 * Drives the inviting side of a cross-room link popup: it loads the rooms that can be invited and
 * sends a link request to one of them, reporting each result to the attached
 * IMatchCrossInviteView. Both requests go through LiveService and BasePresenter's request helpers.
 * Every outcome arrives through a BaseCallBack with success, failure and network-error branches.
 * If building a request throws OpensnsException, the exception is only printed and the view gets
 * no callback.
 */
package com.melrivel.match.livekit.common.popview.cross.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.MatchCrossApplyBean;
import com.melrivel.common.entity.match.MatchCrossListBean;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.cross.iview.IMatchCrossInviteView;

public class MatchCrossInvitePresenter extends BasePresenter<IMatchCrossInviteView> {

    @Override
    public void onDestroy() {

    }

    /**获取被邀请人列表*/
    public void fetchInviteList(String room_id){
        try {
            // On success the link_room list is handed to the view; a response with null data is
            // dropped without telling the view.
            requestDateNoLog(LiveService.getInstance().getCrossLinkList(room_id), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchCrossListBean teamListBean = (MatchCrossListBean) o;
                    if (teamListBean.getData() != null){
                        iView.refreshInviteList(teamListBean.getData().getLink_room());
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    // Only failure code 1802 reaches the view, with the server's own message; any
                    // other failure code leaves the view unchanged.
                    if (baseBean.getCode() == 1802){
                        iView.showFailMsg(baseBean.getMsg());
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

    /**申请连麦*/
    public void applyLink(int position, MatchCrossInfo info){
        try {
            requestDateNew(LiveService.getInstance().crossApplyLink(info.getLink_room_id() + ""), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchCrossApplyBean teamListBean = (MatchCrossApplyBean) o;
                    if (teamListBean.getData() != null){
                        // position and info are passed back unchanged, so the view can act on the
                        // row that was tapped, together with the server's countdown in seconds.
                        iView.applyLinkSuccess(teamListBean.getData().getCountdown_ss(),position,info);
                    }
                }

                // requestDateNew already toasts a refusal's message; a network error is toasted here.
                @Override
                public void onFaild(Object o) {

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
