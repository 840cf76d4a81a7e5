/*
 * Loads the joined-user list of one party room and hands it to an IMatchPartySelectView. The room
 * id is set with setRoomId, then fetchRoomUserList sends the request through requestDateNew.
 * Success passes the result on as a MatchPartyRoomUserListBean, while a server failure and a
 * network error both end in onFailed.
 */
package com.melrivel.match.livekit.common.popview.userlist.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchPartyRoomUserListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.userlist.iview.IMatchPartySelectView;

public class MatchPartySelectPresenter extends BasePresenter<IMatchPartySelectView> {
    /**
     * Read when fetchRoomUserList runs, so setRoomId must come first; until then it is null.
     */
    private String roomId;
    public MatchPartySelectPresenter() {
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    public void fetchRoomUserList(){
        try {
            requestDateNew(LiveService.getInstance().partyListJoinUser(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchPartyRoomUserListBean matchRoomUserListBean= (MatchPartyRoomUserListBean) result;
                    // Every callback checks iView first, because no view may be attached when the
                    // reply arrives.
                    if (iView != null)
                        iView.refreshRoomUserList(matchRoomUserListBean);
                }

                @Override
                public void onFaild(Object errormsg) {
                    if (iView != null)
                        iView.onFailed();
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iView != null)
                        iView.onFailed();
                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException from building or sending the request is only printed, so the
            // view gets no callback at all.
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
