/*
 * Shows a scrolling alert banner in the component's root view, hides it again after about 90
 * seconds, and reports the alert's id when JSON data comes with it. showAlertView attaches the
 * view, sets its text and starts a one-second Timer. That timer's HiddenTask counts hiddenTime on
 * the timer thread and posts the 90-tick check to the Handler, which calls hidden(). hidden()
 * detaches the view, cancels the presenter's request, stops the timer and resets the counter and
 * flag. Destroying the component also goes through hidden().
 */
package com.melrivel.match.livekit.common.component.notice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
import com.melrivel.match.livekit.common.component.notice.bean.MatchAlertBean;
import com.melrivel.match.livekit.common.component.notice.presenter.MatchAlertPresenter;
import com.melrivel.match.livekit.common.component.notice.ui.MatchAlertView;

import java.util.Timer;
import java.util.TimerTask;

public class LiveNoticeComponent extends LiveBaseComponent<LiveBaseParam, LiveNoticeComponentListener> {
    private MatchAlertView mMatchAlertView;
    private MatchAlertPresenter mMatchAlertPresenter;
    /**
     * Set by showAlertView and cleared only by hidden(). While it is true, later showAlertView
     * calls are dropped along with their text and data.
     */
    private boolean isShow;
    /**
     * Ticks counted by HiddenTask since the last startAlertTimer, compared against 90.
     */
    private int hiddenTime = 0;
    /**
     * Created with no looper argument, so posted checks run on the thread that built the component
     * rather than the Timer thread.
     */
    private Handler handler = new Handler();
    private Timer callTimer = new Timer();
    private HiddenTask hiddenTask;

    public LiveNoticeComponent(ViewGroup viewGroup, Context context, LiveNoticeComponentListener actionListener, CallEnums.CallModeType modeType) {
        super(viewGroup, context, actionListener, modeType);
    }

    @Override
    protected void createComponent(boolean isCreate, LiveBaseParam param) {
        mMatchAlertPresenter = new MatchAlertPresenter();
    }

    @Override
    public View componentView() {
        return mMatchAlertView;
    }

    public void showAlertView(String contentStr,String dataStr) {
        if (isShow) {
            return;
        }
        isShow = true;
        if (mMatchAlertView == null) {
            mMatchAlertView = new MatchAlertView(context);
        }
        // The view can still be attached from an earlier show. Adding a child that already has a
        // parent throws IllegalStateException.
        if (mMatchAlertView.getParent() != null) {
            ((ViewGroup) mMatchAlertView.getParent()).removeView(mMatchAlertView);
        }
        rootView.addView(mMatchAlertView);
        mMatchAlertView.setText(contentStr);
        //启动定时器
        startAlertTimer();
        // Only non-empty data is parsed, and the id is sent as text, so an id of 42 uploads "42".
        if (StringUtils.isNotEmpty(dataStr)) {
            MatchAlertBean beans = new Gson().fromJson(dataStr, MatchAlertBean.class);
            //上报提醒数据
            mMatchAlertPresenter.uploadAlertData(beans.getId() + "");
        }
    }

    public void hidden() {
        if (mMatchAlertView != null) {
            mMatchAlertView.stop();
            if (mMatchAlertView.getParent() != null) {
                ((ViewGroup) mMatchAlertView.getParent()).removeView(mMatchAlertView);
            }
        }
        if(mMatchAlertPresenter != null) {
            mMatchAlertPresenter.cancelRequest();
        }
        stopAlertTimer();
        hiddenTime = 0;
        isShow = false;
    }

    private void startAlertTimer() {
        hiddenTime = 0;
        // Stopping first nulls callTimer, so a fresh Timer and task are always built here. A
        // cancelled TimerTask cannot be scheduled again.
        stopAlertTimer();
        if (hiddenTask == null) hiddenTask = new HiddenTask();
        if (callTimer == null) {
            callTimer = new Timer();
            // Zero delay and a 1000 ms period, so the first tick fires at once.
            callTimer.schedule(hiddenTask, 0, 1000);
        }
    }

    private void stopAlertTimer() {
        if (hiddenTask != null) {
            hiddenTask.cancel();
            hiddenTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyComponent() {
        hidden();
    }

    /**
     * Runs on the Timer's thread. Because the first tick is at 0 s, the 90th tick comes at about
     * 89 s, and hidden() runs then via the handler.
     */
    private class HiddenTask extends TimerTask {
        @Override
        public void run() {
            hiddenTime = hiddenTime + 1;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hiddenTime >= 90) {
                        hidden();
                    }
                }
            });
        }
    }
}
