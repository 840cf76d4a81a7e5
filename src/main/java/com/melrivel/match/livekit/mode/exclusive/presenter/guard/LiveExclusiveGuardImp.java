/*
 * Handles guard visibility changes in the exclusive room using the shared context's own guard
 * bean. A hide event for the user matching that guard stores the hidden flag, updates the view and
 * the local engine's guard data, and sends a refresh message. A show event refetches guard data
 * unless the context already holds a visible guard.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.guard;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

/**
 * des    专属房守护业务类
 * */
public class LiveExclusiveGuardImp extends LiveBasePresenter<LiveExclusiveGuardImp, LiveExclusiveContext> implements LiveExclusiveGuardProtocol {
    @Override
    public void onUpdateGuardHidden(String userId, boolean isHidden) {
        // Hide events act only when userId equals the bean guard's live user id; hide events for
        // any other user are ignored.
        if (isHidden) {
            if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getGuard() != null) {   //表明我是守护用户，我隐身了
                if (getDataContext().getMyGuardBean().getGuard().getLiveUserId().equals(userId)) {
                    getDataContext().setMyHiddenGuard(isHidden);
                    getDataContext().getImpView().impViewSetMyGuardHidden(isHidden);
                    getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getDataContext().getMyGuardBean());  //更新本人引擎守护数据
                    // When no message manager is set, the view is still updated but the refresh
                    // message is skipped.
                    if (getDataContext() != null && getDataContext().getMessageManager() != null) {
                        getDataContext().getMessageManager().onMessageToRefreshUserGuard(getDataContext().getMyGuardBean());
                    }
                }
            }
        } else {
            // Example: bean present, not hidden, guard non-null means the guard is already
            // visible, so nothing is fetched; a null bean, a hidden bean or a null guard falls
            // through to fetchGuardData.
            if (getDataContext().getMyGuardBean() != null && !getDataContext().getMyGuardBean().isHiddenGuard() && getDataContext().getMyGuardBean().getGuard() != null) {
                return;
            }
            getDataContext().getPresenter().fetchGuardData();
        }
    }
}
