/*
 * Empty-state overlay for a decoration list. It inflates its layout into itself and starts hidden.
 * The caller sets a tip line and a time line, which fall back to built-in texts when empty, and
 * then switches it with showEmpty and hiddenEmpty.
 */
package com.lanvelor.module.mine.decorate.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvelor.R;

/**
 * describe:装扮列表空视图
 */
public class DecorateEmptyView extends FrameLayout {

    private View rootView;

    private TextView tv_tip, tv_time;

    public DecorateEmptyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as parent attaches the layout and returns this view itself, so
        // rootView is the whole widget and hiding it hides everything.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_decorate_empty, this);
        tv_tip = findViewById(R.id.tv_tip);
        tv_time = findViewById(R.id.tv_time);
        rootView.setVisibility(GONE);
    }

    /**
     * A null or empty argument falls back to its fixed default text. Each of the two lines is
     * checked on its own.
     */
    public void setTipInfo(String text, String time) {
        if (TextUtils.isEmpty(text)) {
            tv_tip.setText("还没获得头像挂件");
        } else {
            tv_tip.setText(text);
        }
        if (TextUtils.isEmpty(time)) {
            tv_time.setText("过期30天的项目不再展示");
        } else {
            tv_time.setText(time);
        }
    }

    public void showEmpty() {
        rootView.setVisibility(VISIBLE);
    }

    public void hiddenEmpty() {
        rootView.setVisibility(GONE);
    }

}
