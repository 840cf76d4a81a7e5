/*
 * Fetches the room list from LiveService through BasePresenter.requestDateNew, keeps at most two
 * rooms that differ from the current room, and notifies the registered ILiveMatchLeaveRoom. The
 * list lives in this presenter and is refilled in place, so a caller holding getLeftRoomList's
 * result sees new data once onRefreshRoom fires. setLiveMatchLeaveRoom must be called before
 * fetching, or results arrive with no one told.
 */
package com.melrivel.match.livekit.common.popview.leave.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.MatchLeftRoomBean;
import com.melrivel.common.entity.match.info.MatchLeftRoomInfo;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.leave.iview.ILiveMatchLeaveRoom;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchLeavePresenter extends BasePresenter {

    private ILiveMatchLeaveRoom iLiveMatchLeaveRoom;

    private List<MatchLeftRoomInfo> leftRoomList = new ArrayList<>();

    public void setLiveMatchLeaveRoom(ILiveMatchLeaveRoom iLiveMatchLeaveRoom) {
        this.iLiveMatchLeaveRoom = iLiveMatchLeaveRoom;
    }

    public List<MatchLeftRoomInfo> getLeftRoomList() {
        return leftRoomList;
    }


    /**
     * Requests only when a non-empty token is stored; without one, and on failure or network
     * error, no callback runs and the view is never refreshed. An OpensnsException from building
     * the request is printed and swallowed.
     */
    public void fetchLeftRoomList(String currentRoomId) {
        try {
            if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {

                requestDateNew(LiveService.getInstance().pairLeftRoomList(), "", new BaseCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        MatchLeftRoomBean bean = (MatchLeftRoomBean) obj;
                        refreshMatchLeftRoomList(bean, currentRoomId);
                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void refreshMatchLeftRoomList(MatchLeftRoomBean bean, String currentRoomId) {
        List<MatchLeftRoomInfo> infoLists = new ArrayList<>();
        List<MatchLeftRoomInfo> datas = bean.getData().getList();
        if (datas != null) for (int i = 0; i < datas.size(); i++) {
            MatchLeftRoomInfo info = datas.get(i);
            // Keeps the first two rooms whose id, as text, differs from currentRoomId: ids 5, 7,
            // 9, 11 with current room "7" give 5 and 9. A null currentRoomId excludes nothing.
            if (infoLists.size() < 2 && !String.valueOf(info.getId()).equals(currentRoomId)) {
                infoLists.add(info);
            }
        }
        // Cleared and refilled rather than replaced, so references already handed out by
        // getLeftRoomList see the new rooms.
        leftRoomList.clear();
        leftRoomList.addAll(infoLists);
        if (iLiveMatchLeaveRoom != null)
            iLiveMatchLeaveRoom.onRefreshRoom();
    }

    @Override
    public void onDestroy() {
        // Delegates to the base class's cancelRequest when the presenter is torn down.
        cancelRequest();
    }
}
