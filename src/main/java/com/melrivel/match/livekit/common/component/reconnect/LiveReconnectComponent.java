/*
 * Shows and hides a reconnect overlay over a host view group and relays its taps to a
 * LiveReconnectComponentListener. The overlay is built lazily on the first showReConnectView call.
 * That call records a LiveReconnectState value, re-attaches the overlay to rootView and picks the
 * message text for that state. The stored state is passed along when the reconnect button is
 * tapped. hiddenReConnectView resets the state to NONE before detaching the overlay.
 */
package com.melrivel.match.livekit.common.component.reconnect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.util.StringUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
import com.melrivel.match.livekit.common.component.reconnect.ui.MatchReConnectLayout;

public class LiveReconnectComponent  extends LiveBaseComponent<LiveBaseParam, LiveReconnectComponentListener> implements MatchReConnectLayout.MatchReConnectLayoutListener {

    @LiveReconnectState
    private int reconnectState;
    private MatchReConnectLayout mMatchReConnectLayout ;
    public LiveReconnectComponent(ViewGroup rootView, Context context, LiveReconnectComponentListener listener, CallEnums.CallModeType modeType) {
        super(rootView, context, listener,modeType);
        reconnectState = LiveReconnectState.LIVE_RECONNECT_NONE ;
    }
    /**
     * Nothing is built here, because the overlay is created on demand in showReConnectView.
     */
    @Override
    protected void createComponent(boolean componentCreated, LiveBaseParam componentParams) {

    }

    @Override
    public View componentView() {
        // Null until showReConnectView has run once.
        return  mMatchReConnectLayout ;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void showReConnectView(String title, String errorMsg, int reconnectState){
        this.reconnectState = reconnectState ;
        if(mMatchReConnectLayout == null){
            mMatchReConnectLayout = new MatchReConnectLayout(context,this,modeType);
        }
        // Detaches the overlay first, because adding a view that still has a parent throws
        // IllegalStateException, so a second show call would fail.
        if(mMatchReConnectLayout.getParent() != null){
            ((ViewGroup)mMatchReConnectLayout.getParent()).removeView(mMatchReConnectLayout);
        }
        rootView.addView(mMatchReConnectLayout);
        mMatchReConnectLayout.showReConnectView(title);

        // NONE shows only the title. A value outside the four constants leaves the error text as
        // it was.
        switch (reconnectState){
            case LiveReconnectState.LIVE_RECONNECT_NONE:
                break;
            case LiveReconnectState.LIVE_RECONNECT_ING:
                mMatchReConnectLayout.showReConnectError("网络异常，正在尝试重连",reconnectState);
                break;
            case LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED:
            case LiveReconnectState.LIVE_RECONNECT_END_FAILED:
                // Both failure states prefer the caller's message and fall back to a fixed
                // tap-to-reconnect prompt.
                if (StringUtils.isNotEmpty(errorMsg)) {
                    mMatchReConnectLayout.showReConnectError(errorMsg,reconnectState);
                }else{
                    mMatchReConnectLayout.showReConnectError("网络异常，点击重新连接",reconnectState);
                }
                break;
        }

    }

    public void hiddenReConnectView(){
        reconnectState = LiveReconnectState.LIVE_RECONNECT_NONE;
        if(mMatchReConnectLayout != null && mMatchReConnectLayout.getParent() != null){
            ((ViewGroup)mMatchReConnectLayout.getParent()).removeView(mMatchReConnectLayout);
        }
        if(listener != null){
            listener.onReconnectComponentHidden();
        }
    }

    public int reconnectState(){
        return reconnectState ;
    }

    @Override
    public void onClickReconnectLive() {
        if(listener != null){
            listener.onReconnectComponentReconnect(reconnectState);
        }
    }

    @Override
    public void onClickReConnectBack() {
        if(listener != null){
            listener.onReconnectComponentBack();
        }
    }

    @Override
    public void onDestroyComponent() {
        // The listener is cleared first, so the hide call below does not report
        // onReconnectComponentHidden during teardown.
        listener = null ;
        hiddenReConnectView();
    }
}
