/*
 * Shows a certification status row in the wallet header and passes taps on its first task row to
 * one listener. The row starts hidden, and only showState can make it visible, and only for a user
 * type other than NOMAL_USER. When visible, showState fills in the time text and the status text
 * from its arguments.
 */
package com.lanvelor.module.mine.wallet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class EarningStateView extends LinearLayout {
    private TextView titleView;
    private RelativeLayout taskView1;
    private RelativeLayout taskView2;
    private TextView timeView;
    private View lineView;
    private TextView stateView;
    /**
     * This is a single listener slot, so a later setter call replaces the earlier listener. With
     * null, taps are ignored because the click handler checks for null first.
     */
    private EarningStateViewListener iEarningStateViewListener;
    public void setEarningStateViewListener(EarningStateViewListener iEarningStateViewListener) {
        this.iEarningStateViewListener = iEarningStateViewListener;
    }


    public EarningStateView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children to it, so initUI has to
        // run afterwards for findViewById to find them.
        LayoutInflater.from(context).inflate(R.layout.earning_state_layout, this);
        initUI();
    }

    public EarningStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.earning_state_layout, this);
        initUI();
    }
    private void initUI() {
        // Hidden by default; only showState, called with a non-NOMAL_USER type and hiddenView
        // false, makes it visible.
        this.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.earning_state_title);
        taskView1 = (RelativeLayout) findViewById(R.id.earning_state_task1);
        taskView2 = (RelativeLayout) findViewById(R.id.earning_state_task2);
        timeView = (TextView) findViewById(R.id.earning_state_time);
        lineView = findViewById(R.id.earning_state_line);
        stateView = findViewById(R.id.earning_right_text);

        taskView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != iEarningStateViewListener) {
                    iEarningStateViewListener.onClickCert();
                }
            }
        });
    }

    public void showState(boolean hiddenView, String time, int certState) {
        // The user-type check comes before hiddenView, so for NOMAL_USER the row is hidden and the
        // time and status texts keep their old values.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            this.setVisibility(View.GONE);
            return;
        }
        if (hiddenView) {
            timeView.setText("");
            this.setVisibility(View.GONE);
        }
        else {
            this.setVisibility(View.VISIBLE);
            if (time != null) {
                timeView.setText(time);
            }else {
                timeView.setText("未知");
            }
            // Only the value 1 selects the certified text; 0, a negative or any other value shows
            // the prompt to certify.
            if (certState == 1) {
                stateView.setText("已认证");
            }else {
                stateView.setText("去认证");
            }
        }
    }

    public interface EarningStateViewListener {
        void onClickCert();
    }
}
