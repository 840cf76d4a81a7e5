/*
 * Static help page for the smart-reply screen, shown from ChatReplyActivity's right title button.
 * It has only a title, a back button and a fixed layout, with no presenter and no setup in
 * initUiAndListener.
 */
package com.lanvelor.module.chat;

import android.os.Bundle;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;

public class ChatReplyHelpActivity extends BaseActivity {
    @Override
    protected void initToolBar(TitleBuilder builder) {

        builder.setMiddleTitleText("智能回复")
                .setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        // Only the left button is handled, because it is the only one the title bar configures.
        switch (id) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat_reply_help;
    }
}
