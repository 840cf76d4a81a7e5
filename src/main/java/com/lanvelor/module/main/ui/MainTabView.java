package com.lanvelor.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelor.R;

/**
 * The main screen's bottom bar: five tabs (0 home, 1 match rooms, 2 find, 3 chat, 4 mine). A tap
 * on another tab selects it and reports onTabClick; a tap on the selected tab reports
 * onTabClickAgain. The chat tab carries the unread badge.
 */
public class MainTabView extends LinearLayout {

    private static final int[] TAB_TEXTS = {R.string.main_tab_home, R.string.main_tab_match,
            R.string.main_tab_find, R.string.main_tab_chat, R.string.main_tab_mine};
    private static final int CHAT_TAB = 3;

    private final TextView[] tabs = new TextView[TAB_TEXTS.length];
    private TextView unreadView;
    private int currSel = 0;
    private MainTabViewOnClickLisenter lisenter;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_TEXTS.length; i++) {
            FrameLayout cell = new FrameLayout(context);
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(TAB_TEXTS[i]);
            tab.setTextSize(14);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text_shell));
            cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (i == CHAT_TAB) {
                unreadView = new TextView(context);
                unreadView.setBackgroundResource(R.drawable.main_tab_badge_shell);
                unreadView.setTextColor(0xFFFFFFFF);
                unreadView.setTextSize(10);
                unreadView.setGravity(Gravity.CENTER);
                unreadView.setVisibility(GONE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.leftMargin = (int) (24 * getResources().getDisplayMetrics().density);
                cell.addView(unreadView, lp);
            }
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSelected(index);
                }
            });
            tabs[i] = tab;
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void onTabSelected(int index) {
        if (index == currSel) {
            if (lisenter != null) {
                lisenter.onTabClickAgain(index);
            }
            return;
        }
        reSetCurrentTabAtIndex(index);
    }

    public void setMainTabViewOnClickLisenter(MainTabViewOnClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /** Starts on the home tab. */
    public void bottomTabInt(Bundle savedInstanceState) {
        currSel = 0;
        changeRadioButtonStatu(currSel);
    }

    public int getCurrSel() {
        return currSel;
    }

    /** Sets the selected index without telling the listener. */
    public void setCurrSel(int currSel) {
        this.currSel = currSel;
    }

    /** Marks tab index as the selected one. */
    public void changeRadioButtonStatu(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /** Switches to tab index as a tap would. */
    public void reSetCurrentTabAtIndex(int index) {
        currSel = index;
        changeRadioButtonStatu(index);
        if (lisenter != null) {
            lisenter.onTabClick(index);
        }
    }

    /** Unread IM count on the chat tab; 0 hides the badge. */
    public void onCountChanged(int count) {
        if (count <= 0) {
            unreadView.setVisibility(GONE);
        } else {
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadView.setVisibility(VISIBLE);
        }
    }

    public void hiddenRedPoint() {
        unreadView.setVisibility(GONE);
    }

    public void onRelease() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(null);
        }
    }

    public interface MainTabViewOnClickLisenter {
        void onTabClick(int index);

        void onTabClickAgain(int index);
    }
}
