/*
 * Base presenter for live screens that holds the screen's data context and Context and forwards
 * network requests to a LiveBaseNetworkImp it creates. bindDataContext must be called first; until
 * then the network field is null and every request method quietly does nothing. onDestroyBusiness
 * destroys the network helper, and onResetContext drops both contexts here and in the helper,
 * after which getDataContext returns null and logs a warning. Gift list refreshes bypass the
 * helper and go to GiftNewManager directly.
 */
package com.melrivel.match.livekit.mvp.presenter;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BasePresenter;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.presenter.network.LiveBaseNetworkImp;
import com.melrivel.match.livekit.mvp.presenter.network.LiveBaseNetworkProtocol;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LivePresenterLifeCycleProtocol;
import com.melrivel.match.livelog.LiveLog;

/**
 * T is the concrete presenter type returned by bindDataContext, and E is the data context type
 * shared with the network helper.
 */
public class LiveBasePresenter<T, E extends LiveBaseDataContext> extends BasePresenter implements LiveBaseProtocol<T,E>
        , LivePresenterLifeCycleProtocol, LiveBaseNetworkProtocol {

    // 上下文
    private E dataContext;
    private Context mContext;

    // http调用业务
    private LiveBaseNetworkProtocol iBaseNetWorkProtocol;

    public E getDataContext() {
        // The warning fires before binding or after onResetContext, but null is still returned to
        // the caller.
        if (dataContext == null) {
            LiveLog.W(getClass(), "LiveBasePresenter数据上下文被释放");
        }
        return this.dataContext;
    }

    public void setDataContext(E dataContext) {
        this.dataContext = dataContext;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public T bindDataContext(E dataContext, Context context) {
        setDataContext(dataContext);
        setContext(context);
        // The helper is bound to the same data context and Context, so the presenter and helper
        // work on one shared state.
        iBaseNetWorkProtocol = new LiveBaseNetworkImp<>().bindDataContext(dataContext, context);
        // Unchecked cast: T must be this presenter's own type, or assigning the result fails with
        // ClassCastException at the caller.
        return (T)this;
    }

    @Override
    public void onCreateBusiness() {}

    @Override
    public void onDestroyBusiness() {
        // The cast holds because bindDataContext is the only place that assigns this field, and it
        // always uses a LiveBaseNetworkImp.
        if (iBaseNetWorkProtocol != null) {
            ((LiveBaseNetworkImp)iBaseNetWorkProtocol).onDestroy();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onGetLiveList() {}

    @Override
    public void onRefreshGiftList(String targetId, String giftTabId) {
        GiftNewManager.getInstance().requestFetchAllGiftData(targetId, giftTabId);
    }

    @Override
    public void requestDownGiftData(CallEnums.CallModeType type) {
        if (iBaseNetWorkProtocol != null) {
            iBaseNetWorkProtocol.requestDownGiftData(type);
        }
    }

    @Override
    public void requestUploadErrorMsgLog(String url, String msg, String route) {
        if (iBaseNetWorkProtocol != null) {
            iBaseNetWorkProtocol.requestUploadErrorMsgLog(url, msg, route);
        }
    }

    @Override
    public void requestGetHistoryMessage(CallEnums.CallModeType callModeType) {
        if (iBaseNetWorkProtocol != null) {
            iBaseNetWorkProtocol.requestGetHistoryMessage(callModeType);
        }
    }

    @Override
    public void requestAddRoomMsg(int msgType, String content, int sendTime, String msgId, ILiveInputListener listener) {
        if (iBaseNetWorkProtocol != null) {
            iBaseNetWorkProtocol.requestAddRoomMsg(msgType, content, sendTime, msgId, listener);
        }
    }

    /**
     * Clears both contexts and the helper's contexts too, but keeps the helper itself, so the
     * request methods still reach it afterwards.
     */
    public void onResetContext() {
        AsyncBaseLogs.makeELog("onResetContext");
        this.mContext = null;
        this.dataContext = null;
        if (iBaseNetWorkProtocol != null) {
            ((LiveBaseNetworkImp)iBaseNetWorkProtocol).onResetContext();
        }
    }
}
