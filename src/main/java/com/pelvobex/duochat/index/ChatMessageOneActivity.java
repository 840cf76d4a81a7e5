/*
 * An activity on BaseActivity whose toolbar, setup and title-click methods are empty, so its
 * screen is only the layout given by getLayoutView.
 */
package com.pelvobex.duochat.index;

import android.os.Bundle;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.pelvobex.duochat.R;

public class ChatMessageOneActivity extends BaseActivity {

    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {

    }

    @Override
    protected int getLayoutView() {
        // The neighbouring Chat activities return this same layout id, so editing the layout
        // alters each of those screens too.
        return R.layout.acitivity_live_match_duochat;
    }
}
