/*
 * Runs a floating strip that starts hidden and offers an open button and a close icon. Close only
 * hides the strip, while open forwards to an optional OnSuspensionListener without changing
 * visibility.
 */
package com.melrivel.callkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;

public class SuspensionView extends LinearLayout {


    private TextView btn_open;
    private ImageView close_view;
    private OnSuspensionListener listener;

    public void setListener(OnSuspensionListener listener) {
        this.listener = listener;
    }

    public interface OnSuspensionListener {
        void onOpenClick();
    }


    public SuspensionView(Context context) {
        super(context);
        initView(context);
    }

    public SuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuspensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SuspensionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Shared by all four constructors. The inflated layout must contain btn_open and iv_close,
     * because click listeners are set on both views straight away.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.suspension_state_layout, this);
        btn_open = findViewById(R.id.btn_open);
        close_view = findViewById(R.id.iv_close);
        // Starts hidden; showing the strip is left to the caller through setVisibility.
        setVisibility(GONE);

        close_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not notify the listener.
                setVisibility(GONE);
            }
        });
        btn_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the open button does nothing, and the strip stays visible
                // either way.
                if (listener != null) {
                    listener.onOpenClick();
                }
            }
        });
    }

}
