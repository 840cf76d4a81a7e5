/*
 * A top bar that inflates a layout with a status-bar spacer, a title and a back area. It forwards
 * back taps to a listener set from outside. Both constructors inflate first and then run initUI,
 * so the view lookups always find their children.
 */
package com.lanvelor.module.user.common.ui.top;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.R;

public class DetailTopView extends LinearLayout {

    private TextView statusTv,titleView;
    /**
     * May stay null; the back click checks for that and then does nothing.
     */
    private DetailTopViewLisenter iDetailTopViewLisenter;
    private RelativeLayout backBtn;

    public void setDetailTopViewLisenter(DetailTopViewLisenter iDetailTopViewLisenter) {
        this.iDetailTopViewLisenter = iDetailTopViewLisenter;
    }

    public DetailTopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.detail_top_layout, this);
        initUI();
    }

    public DetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.detail_top_layout, this);
        initUI();
    }

    private void initUI() {
        statusTv = (TextView) findViewById(R.id.detail_status_tv);
        backBtn = (RelativeLayout) findViewById(R.id.detail_left_layout);
        titleView = (TextView)findViewById(R.id.detail_title_text);
        // The listener is read at click time, so a listener set after construction still gets back
        // taps.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iDetailTopViewLisenter != null) {
                    iDetailTopViewLisenter.onClickBack();
                }
            }
        });
    }

    /**
     * Values of zero or below are ignored. The spacer's existing layout params are changed only on
     * API level 19 or newer, and only when they are present.
     */
    public void setHeight(int statusBarHeight) {
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
            if (params != null && Build.VERSION.SDK_INT >= 19) {
                params.height = statusBarHeight;
            }
        }
    }

    public interface DetailTopViewLisenter {

        void onClickBack();
    }

    public void setTitle(String string) {
        titleView.setText(string);
    }
}
