/*
 * Decides whether the current user may enter a match room, reporting the outcome through an
 * IMatchDispatchView. Entries from recent chats or the user's own list skip the server and join at
 * once. Otherwise the room info is fetched and checked by user type: first whether the room
 * already has the user's counterpart side filled, giving hasUser, then whether entry is blocked,
 * giving noEntry. onDestroy drops the view so late responses are ignored.
 */
package com.melrivel.conversation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.conversation.iview.IMatchDispatchView;

public class MatchDispatchPresenter extends BasePresenter {
    private IMatchDispatchView iMatchDispatchView;

    public MatchDispatchPresenter(IMatchDispatchView iMatchDispatchView) {
        this.iMatchDispatchView = iMatchDispatchView;
    }

    /**
     * 查询房间信息，判断能否进入房间
     * @param discussionId 房间id
     */
    public void getRoomInfo(final String discussionId, boolean fromRecent, boolean isFromMine){
        // Either flag is enough to join without a network request.
        if (fromRecent || isFromMine){
            iMatchDispatchView.joinRoom();
            return;
        }
        try {
            requestDateNew(NetService.getInstance().roomInfo(discussionId, "1"), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    if (iMatchDispatchView == null) return;
                    MatchRoomInfoBean data = (MatchRoomInfoBean) response;
                    // A response without room_info is treated as free to join.
                    if (data.getData().getRoom_info() != null){
                        // For NOMAL_USER a non-zero user_id means the seat is taken; MARK_USER
                        // checks girl_id instead.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && data.getData().getRoom_info().getUser_id() != 0){
                            iMatchDispatchView.hasUser();
                            return;
                        }else if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && data.getData().getRoom_info().getGirl_id() != 0){
                            iMatchDispatchView.hasUser();
                            return;
                        }
                        // Checked only after the occupancy tests. For example, a normal user with
                        // user_id 0 and user_enter_status 2 gets noEntry.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && data.getData().getRoom_info().getUser_enter_status() != 0){
                            iMatchDispatchView.noEntry();
                            return;
                        }else if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && data.getData().getRoom_info().getGirl_enter_status() != 0){
                            iMatchDispatchView.noEntry();
                            return;
                        }
                    }
                    // User types other than NOMAL_USER and MARK_USER pass every check and reach
                    // this join.
                    iMatchDispatchView.joinRoom();
                }

                @Override
                public void onFaild(Object response) {
                    BaseBean data = (BaseBean) response;
                    if (iMatchDispatchView == null) return;
                    iMatchDispatchView.joinFail();
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (iMatchDispatchView == null) return;
                    iMatchDispatchView.joinFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            // A request that cannot be built is reported as joinFail, like a server or network
            // failure.
            iMatchDispatchView.joinFail();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes the null checks in the callbacks drop any response that arrives
        // after destruction.
        iMatchDispatchView = null;
    }
}
