/*
 * Handles a change in a guard's hidden state for a room. Hiding applies only when the current
 * user's guard belongs to that room's live user: it marks the guard hidden, refreshes the view and
 * tells the message manager. Un-hiding re-fetches guard data when none is held, the bean is still
 * flagged hidden, or it has no guard.
 */
package com.melrivel.match.livekit.mode.video.presenter.guard;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

public class LiveVideoGuardImp extends LiveBasePresenter<LiveVideoGuardImp, LiveVideoContext> implements LiveVideoGuardProtocol {

    @Override
    public void onUpdateGuardHidden(String roomId, boolean isHidden) {
        if(isHidden){
            if(getDataContext().getMyGuardBean()!=null&&getDataContext().getMyGuardBean().getGuard()!=null) {
                // roomId is matched against the guarded live user's id, so a hide event for any
                // other room changes nothing.
                if (getDataContext().getMyGuardBean().getGuard().getLiveUserId().equals(roomId)){
                    getDataContext().setMyHiddenGuard(isHidden);
                    // 更新页面显示
                    getDataContext().getImpView().impViewSetMyGuardHidden(isHidden);
                    // The on-screen guard entry is refreshed under the current user's RongCloud
                    // id, using the same bean just marked hidden.
                    getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getDataContext().getMyGuardBean());
                    if(getDataContext() != null && getDataContext().getMessageManager() != null){
                        getDataContext().getMessageManager().onMessageToRefreshUserGuard(getDataContext().getMyGuardBean());
                    }

                }
            }
        }else{
            // The fetch runs if any of the three conditions holds; a held, visible guard with a
            // guard object skips it.
            if(getDataContext().getMyGuardBean() == null || getDataContext().getMyGuardBean().isHiddenGuard() || getDataContext().getMyGuardBean().getGuard() == null)
            getDataContext().getPresenter().fetchGuardData();
        }
    }

}
