/*
 * Supplies a "lucky wheel" chat-extension button with a fixed icon and title. A click, throttled
 * to one per 800 ms under the "turnTablePlugin" key, calls clickTurnBanner on the hosting
 * ConversationFragmentEx.
 */
package com.melrivel.conversation.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.melrivel.common.AppCommon;
import com.melrivel.conversation.R;
import com.melrivel.conversation.fragment.ConversationFragmentEx;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyTurnTablePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_turn_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "幸运转盘";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (!AppCommon.isFastDoubleDialogClick("turnTablePlugin", 800)) {
            // This cast is not inside a try, so the host must be a ConversationFragmentEx or the
            // click throws a ClassCastException.
            ConversationFragmentEx fragmentEx = (ConversationFragmentEx) currentFragment;
            fragmentEx.clickTurnBanner();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
