/*
 * Wraps a single MatchWebView sheet and tracks whether it is showing. showWebView creates the
 * sheet and registers itself as its listener, so the sheet's onDismiss callback clears isShow. The
 * instance registers with the default EventBus on construction and unregisters only in onRecycle,
 * so onRecycle must be called to release that registration.
 */
package com.garsatix.manager.web.pop;

import android.content.Context;

import com.garsatix.manager.web.pop.ui.MatchWebView;

import org.simple.eventbus.EventBus;

public class MatchWebPopView implements MatchWebView.MatchWebViewListener  {
    private MatchWebView mMatchWebView;
    /**
     * Set true in showWebView and cleared only by the sheet's onDismiss callback.
     */
    private boolean isShow;
    private double height = 1.0;
    private String url;

    public MatchWebPopView(){
        EventBus.getDefault().register (this);
    }

    public boolean isShow() {
        return isShow;
    }

    public  void  showWebView(Context context,String url,double height,boolean isClearCache){
        this.url = url;
        this.height = height;

        // An existing sheet is shown again as it is, so a new url or height passed here does not
        // reach it.
        if(mMatchWebView == null ){
            mMatchWebView = new MatchWebView(context);
            mMatchWebView.initWebView(url,height,isClearCache);

            mMatchWebView.setMatchWebViewListener(this);
        }
        isShow = true;
        mMatchWebView.show();
    }

    public void dismiss(){
        if(mMatchWebView!=null){
            // Dismissing before clearing the listener lets onDismiss run and reset isShow.
            mMatchWebView.dismiss();
            mMatchWebView.setMatchWebViewListener(null);
            mMatchWebView = null;
        }
    }

    @Override
    public void onDismiss() {
        isShow = false;
    }
    public void onRecycle(){
        if(mMatchWebView!=null){
            // Drops the sheet without dismissing it, so isShow keeps its last value.
            mMatchWebView.setMatchWebViewListener(null);
            mMatchWebView = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
