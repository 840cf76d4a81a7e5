/*
 * Reacts to a change in whether a user's guard is hidden in the party room. When a guard is hidden
 * and the hidden user is the live user of the current user's own guard, the context, the view, the
 * on-screen guard and the room message manager are all updated. When a guard is shown again, the
 * guard data is fetched again only if the cached bean is missing, flagged hidden, or has no guard.
 */
package com.melrivel.match.livekit.mode.party.presenter.guard;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

public class LivePartyGuardImp extends LiveBasePresenter<LivePartyGuardImp, LivePartyContext> implements LivePartyGuardProtocol {

    @Override
    public void onUpdateGuardHidden(String mHiddenUserId, boolean isHidden){
        if(isHidden){

            // Only acts when the hidden user matches the guard's live user id. Any null link in
            // the bean-to-guard chain skips the update.
            if(getDataContext().getMyGuardBean()!=null&&getDataContext().getMyGuardBean().getGuard()!=null&&getDataContext().getMyGuardBean().getGuard().getLiveUserId().equals(mHiddenUserId)){
                getDataContext().setMyHiddenGuard(isHidden);
                getDataContext().getImpView().impViewSetMyGuardHidden(isHidden);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),getDataContext().getMyGuardBean());
                if(getDataContext()!=null&&getDataContext().getMessageManager()!=null){
                    getDataContext().getMessageManager().onMessageToRefreshUserGuard(getDataContext().getMyGuardBean());
                }
            }
        }else{

            // The user id is not compared here, so any un-hide triggers a refetch whenever the
            // cached guard state is absent or hidden.
            if(getDataContext().getMyGuardBean()==null||getDataContext().getMyGuardBean().isHiddenGuard()||getDataContext().getMyGuardBean().getGuard()==null){
                getDataContext().getPresenter().fetchGuardData();
            }
        }
    }
}
