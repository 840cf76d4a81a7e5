/*
 * Gives live screens one object for showing, hiding, querying and refreshing their pop-up views.
 * Each method forwards straight to the LivePopViewManager singleton, so the pop state lives there
 * and is shared by every instance of this class. bindDataContext must run first, because the two
 * show methods pass the stored Context on to the manager.
 */
package com.melrivel.match.livekit.mvp.interaction.pop;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;

/**
 * T is the screen's data context type; bindDataContext returns this same instance, typed as
 * LiveBaseInteractionPopImp, for chaining.
 */
public class LiveBaseInteractionPopImp<T extends LiveBaseDataContext> implements LiveBaseProtocol<LiveBaseInteractionPopImp, T>, LiveBaseInteractionPopProtocol {

    private T dataContext;
    private Context context;

    public Context getContext() {
        return this.context;
    }

    @Override
    public LiveBaseInteractionPopImp bindDataContext(T dataContext, Context context) {
        this.dataContext = dataContext;
        this.context = context;
        return this;
    }

    @Override
    public void popShowLoadingPopView(RelativeLayout view) {
        // The loading view is always shown with MATCH_MODEL, whatever mode the calling screen is
        // in.
        LivePopViewManager.getInstance().showPageLoading(getContext(), view, CallEnums.CallModeType.MATCH_MODEL);
    }

    @Override
    public void popHiddenLoadingPopView() {
        LivePopViewManager.getInstance().dismissPageLoading();
    }

    @Override
    public boolean isPopShowMatchTurnTablePopView() {
        // Queries like this one only read the manager's current state and change nothing.
        return LivePopViewManager.getInstance().isShowMatchTurnTablePopView();
    }

    @Override
    public void popTurnTablePopViewSendSuccess() {
        // Only forwards the send-success event; it does not first check whether the turntable pop
        // is showing.
        LivePopViewManager.getInstance().matchTurnTablePopViewSendSuccess();
    }

    @Override
    public void popHiddenMatchTurnTablePopView() {
        LivePopViewManager.getInstance().hiddenMatchTurnTablePopView();
    }

    @Override
    public boolean isPopShowMatchLotteryPopView() {
        return LivePopViewManager.getInstance().isShowMatchLotteryPopView();
    }

    @Override
    public void popHiddenMatchLotteryPopView() {
        LivePopViewManager.getInstance().hiddenMatchLotteryPopView();
    }

    @Override
    public void popRefreshMatchLotteryBalance() {
        LivePopViewManager.getInstance().refreshMatchLotteryBalance();
    }

    @Override
    public boolean isPopShowMatchFishGamePopView() {
        return LivePopViewManager.getInstance().isShowMatchFishGamePopView();
    }

    @Override
    public void popHiddenMatchFishGamePopView() {
        LivePopViewManager.getInstance().hiddenMatchFishGamePopView();
    }

    @Override
    public void popRefreshMatchFishGameBalance() {
        LivePopViewManager.getInstance().refreshMatchFishGameBalance();
    }

    @Override
    public void popHiddenUserDetailPopView() {
        LivePopViewManager.getInstance().hiddenUserDetailPopView();
    }

    @Override
    public boolean isPopShowUserDetail() {
        return LivePopViewManager.getInstance().isShowUserDetailPopView();
    }

    @Override
    public boolean isPopShowSharePopView() {
        return LivePopViewManager.getInstance().isShowSharePopView();
    }

    @Override
    public void popHiddenSharePopView() {
        LivePopViewManager.getInstance().hiddenSharePopView();
    }

    @Override
    public void popShowWebView(String url, double ratio) {
        // url and ratio pass through unchanged, together with the Context stored by
        // bindDataContext.
        LivePopViewManager.getInstance().showWebPopView(getContext(),url, ratio);
    }

    @Override
    public boolean isPopShowWebPopView() {
        return LivePopViewManager.getInstance().isShowWebPopView();
    }

    @Override
    public void popHiddenWebPopView() {
        LivePopViewManager.getInstance().hiddenWebPopView();
    }
}
