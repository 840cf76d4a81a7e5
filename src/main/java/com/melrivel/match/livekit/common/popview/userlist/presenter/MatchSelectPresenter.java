/*
 * Backs a user-selection view. Four fetch methods each request one list (joined users or girls of
 * a room, active users or girls for a state) and pass the cast result to the matching refresh
 * method. canOnVedio checks one user and reports allow or refuse. Every request goes through
 * requestDateNew with a BaseCallBack, and callbacks reach the view only while iView is non-null.
 * setRoomId must come before the two room fetches, while the active fetches take their state as an
 * argument.
 */
package com.melrivel.match.livekit.common.popview.userlist.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.info.MatchCanOnVideoBean;
import com.melrivel.common.entity.match.info.MatchUserBean;
import com.melrivel.common.entity.match.list.MatchActiveGirlBean;
import com.melrivel.common.entity.match.list.MatchActiveUserBean;
import com.melrivel.common.entity.match.list.MatchRoomGirlListBean;
import com.melrivel.common.entity.match.list.MatchRoomUserListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.userlist.iview.IMatchSelectView;

public class MatchSelectPresenter extends BasePresenter<IMatchSelectView> {
    /**
     * Only fetchRoomUserList and fetchRoomGirlList read this; the active-list fetches ignore it.
     */
    private String roomId;
    public MatchSelectPresenter() {
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    public void fetchRoomUserList(){
        try {
            // All four list fetches pass an empty second argument; only canOnVedio passes a text
            // here.
            requestDateNew(LiveService.getInstance().listJoinUser(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The cast assumes listJoinUser's request yields a MatchRoomUserListBean; any
                    // other type would throw ClassCastException inside the callback.
                    MatchRoomUserListBean matchRoomUserListBean= (MatchRoomUserListBean) result;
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
            // An OpensnsException from building or sending the request is only printed, so neither
            // a refresh nor onFailed reaches the view.
            e.printStackTrace();
        }
    }
    public void fetchRoomGirlList(){
        try {
            requestDateNew(LiveService.getInstance().listJoinGirl(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchRoomGirlListBean matchRoomGirlListBean= (MatchRoomGirlListBean) result;
                    if (iView != null)
                        iView.refreshRoomGirlList(matchRoomGirlListBean);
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
            e.printStackTrace();
        }
    }
    public void fetchActiveUserList(String state){
        try {
            // state is passed straight to listActiveUser; unlike the room fetches, this one does
            // not use roomId.
            requestDateNew(LiveService.getInstance().listActiveUser(state), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchActiveUserBean matchActiveUserBean= (MatchActiveUserBean) result;
                    if (iView != null)
                        iView.refreshActiveUserList(matchActiveUserBean);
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
            e.printStackTrace();
        }
    }
    public void fetchActiveGirlList(String state){
        try {
            requestDateNew(LiveService.getInstance().listActiveGirl(state), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchActiveGirlBean matchActiveGirlBean= (MatchActiveGirlBean) result;
                    if (iView != null)
                        iView.refreshActiveGirlList(matchActiveGirlBean);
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
            e.printStackTrace();
        }
    }
    /**
     * Asks the server whether the user with this id may go on video. item is only handed back to
     * the view and userName is only used in the toast, so the caller must keep both consistent
     * with id.
     */
    public void canOnVedio(MatchUserBean item,String id,String userName){
        try {
            requestDateNew(LiveService.getInstance().canOnVedio(id), "发送中...", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchCanOnVideoBean canOnVideoBean= (MatchCanOnVideoBean) result;
                    // Status 0 means allowed; any other status, for example 1, counts as a
                    // refusal, which also shows a toast with userName prepended.
                    if (canOnVideoBean.getData().getStatus()==0){
                        if (iView != null)
                            iView.allowToUserOnWheat(item);
                    }else{
                        if (iView != null)
                            iView.refuseToUserOnWheat(item);
                        ToastUtil.showToast(userName+"余额不足");
                    }
                }

                @Override
                public void onFaild(Object errormsg) {
                    // Here a server failure shows a toast instead of calling onFailed, so the view
                    // is not told; only a network error reaches onFailed.
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iView != null)
                        iView.onFailed();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        // onDestroy only cancels requests; roomId is kept, so a reused presenter still targets the
        // same room.
        cancelRequest();
    }
}
