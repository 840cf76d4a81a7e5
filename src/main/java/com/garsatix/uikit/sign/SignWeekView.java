/*
 * Lays out seven SignInfoView tiles in two rows and hands them a week of SignDataBean values in
 * order. init inflates sign_week_view, sets both rows to a height derived from the screen width,
 * and collects the tiles into bgViewList by id in day order. List index i therefore becomes tile i
 * and picks day image i in setSignInfo.
 */
package com.garsatix.uikit.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.uikit.R;
import com.garsatix.uikit.sign.bean.SignDataBean;

import java.util.ArrayList;
import java.util.List;

public class SignWeekView extends RelativeLayout {
    private LinearLayout view_first;
    private LinearLayout view_second;
    private List<SignDataBean> signList = new ArrayList<>();
    private List<SignInfoView> bgViewList = new ArrayList<>();

    public SignWeekView(Context context) {
        super(context);
        init(context);
    }

    public SignWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SignWeekView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.sign_week_view, null);
        view_first = viewLayout.findViewById(R.id.view_first);
        view_second = viewLayout.findViewById(R.id.view_second);
        // The casts require view_first and view_second to sit directly inside a LinearLayout in
        // sign_week_view, because their params are read as LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_first.getLayoutParams();
        layoutParams.height = getViewHeigth(context);
        view_first.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view_second.getLayoutParams();
        layoutParams2.height = getViewHeigth(context);
        // Only the second row gets the 14dp top margin, which opens the gap between the two rows.
        layoutParams2.topMargin = ScreenUtils.dip2px(context, 14);
        view_second.setLayoutParams(layoutParams2);
        bgViewList.clear();
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_one));
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_two));
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_three));
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_four));
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_five));
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_six));
        bgViewList.add((SignInfoView) viewLayout.findViewById(R.id.sign_bg_seven));
        addView(viewLayout);
    }

    /**
     * Row height is 1.1 times a quarter of what remains after 109dp (88 + 21) is taken from the
     * screen width. Example: on a 1080px screen where dip2px gives 327px, (1080 - 327) / 4.0 =
     * 188.25, and 188.25 * 1.1 = 207.075, which truncates to 207px.
     */
    private int getViewHeigth(Context context) {
        return (int) (((ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 88 + 21)) / 4.0) * 1.1);
    }

    /**
     * Only an empty list or exactly seven beans is accepted. Any other size throws
     * IllegalArgumentException before any tile changes, and a null list throws
     * NullPointerException at size(). An empty list updates no tile, so the tiles keep what they
     * showed before.
     */
    public void setSignList(List<SignDataBean> signBeanList) {
        if (signBeanList.size() <= 0 || signBeanList.size() == 7) {
            this.signList = signBeanList;
            // Bounding by both sizes keeps the index inside both lists; with seven beans it fills
            // tiles 0 through 6.
            for (int i = 0; i < bgViewList.size() && i < signBeanList.size(); i++) {
                bgViewList.get(i).setSignInfo(i, signBeanList.get(i));
            }
        } else {
            throw new IllegalArgumentException("set info size is error");
        }
    }
}
