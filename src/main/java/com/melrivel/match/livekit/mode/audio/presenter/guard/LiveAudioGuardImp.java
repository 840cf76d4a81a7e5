/*
 * Reacts to a guard's hidden flag changing. Hiding only takes effect when the id matches the live
 * user of the current guard bean: it records the flag in the shared context, updates the view and
 * broadcasts a guard refresh on the channel. Un-hiding asks the presenter to fetch guard data
 * again unless a visible guard is already loaded.
 */
package com.melrivel.match.livekit.mode.audio.presenter.guard;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

/**
 * Works only through the LiveAudioContext from getDataContext(), which holds the guard bean, the
 * view, the message manager and the presenter.
 */
public class LiveAudioGuardImp extends LiveBasePresenter<LiveAudioGuardImp, LiveAudioContext> implements LiveAudioGuardProtocol   {

    @Override
    public void onUpdateGuardHidden(String guardId,  boolean isHidden) {
        if (isHidden) {
            if (getDataContext().getMyGuardBean() != null) {

                if (getDataContext().getMyGuardBean().getGuard() != null) {

                    // Ids of other guards are ignored, so the context and the view stay unchanged
                    // for them.
                    if (getDataContext().getMyGuardBean().getGuard().getLiveUserId().equals(guardId)) {

                        getDataContext().setMyHiddenGuard(isHidden);
                        getDataContext().getImpView().impViewSetMyGuardHidden(isHidden);
                        // The screen guard is redrawn against the local user's id, paired with the
                        // current guard bean.
                        getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getDataContext().getMyGuardBean());

                        if (getDataContext() != null
                                && getDataContext().getMessageManager() != null
                                && getDataContext().getPresenter() != null) {
                            CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToRefreshUserGuard(getDataContext().getMyGuardBean());

                            // Category 1 is the value used for every channel send in these files.
                            getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                        }
                    }
                }
            }
        } else {

            // A missing bean, a bean already marked hidden, or a bean without a guard all fall
            // through to the refetch below.
            if (getDataContext().getMyGuardBean() != null) {

                if (!getDataContext().getMyGuardBean().isHiddenGuard()) {

                    if (getDataContext().getMyGuardBean().getGuard() != null) {

                        return;
                    }
                }
            }

            getDataContext().getPresenter().fetchGuardData();
        }
    }
}
