/*
 * Supplies a chat-extension button whose icon shows an open or closed GIF state fixed when the
 * plugin is built. A click is throttled to one per 800 ms under the "GifPlugin" key. It then asks
 * the hosting BaseConversationFragment to switch to the opposite state, so the host decides what a
 * toggle does.
 */
package com.melrivel.conversation.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.melrivel.common.AppCommon;
import com.melrivel.conversation.R;
import com.melrivel.conversation.fragment.BaseConversationFragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyGifPlugin implements IPluginModule {

    /**
     * Only the constructor sets this, so the icon and the requested toggle stay as they were
     * built.
     */
    private boolean isOpen = false;

    public MyGifPlugin(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        if (isOpen) {
            return context.getResources().getDrawable(R.drawable.rc_ext_plugin_gif_selector);
        } else {
            return context.getResources().getDrawable(R.drawable.rc_ext_plugin_gif_close_selector);
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "GIF动图";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (!AppCommon.isFastDoubleDialogClick("GifPlugin", 800)) {
            try {
                // If the host is not a BaseConversationFragment, the cast fails and the exception
                // is swallowed, so the click does nothing.
                BaseConversationFragment fragmentEx = (BaseConversationFragment) currentFragment;
                fragmentEx.clickGifPlugin(!isOpen);
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
