/*
 * Relative layout that inflates the alert layout and wraps its MarqueeView, letting callers set
 * text and start or stop the roll.
 */
package com.melrivel.match.livekit.common.component.notice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.melrivel.match.R;

public class MatchAlertView extends RelativeLayout {
    private MarqueeView alertTextView;

    public MatchAlertView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_alert_layout, this);
        initUI();
    }

    public MatchAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_alert_layout, this);
        initUI();
    }

    /**
     * findViewById returns null when the inflated layout has no view with this id.
     */
    private void initUI() {
        alertTextView = findViewById(R.id.match_alert_text_view);
    }

    /**
     * Stops any roll before swapping the content; start() is not called here.
     */
    public void setText(String contentStr) {
        stop();
        alertTextView.setContent(contentStr);
    }

    public void start() {
        alertTextView.continueRoll();
    }

    public void stop() {
        // The null guard lets stop() run even if initUI found no marquee view.
        if (alertTextView != null){
            alertTextView.stopRoll();
        }
    }
}
