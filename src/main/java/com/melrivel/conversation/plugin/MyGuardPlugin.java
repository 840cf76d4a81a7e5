/*
 * Supplies a chat-extension "guard" button whose icon depends on hasGuard. A click is throttled to
 * one per 800 ms under the "GuardPlugin" key. It then hands hasGuard and the GuardOtherBean given
 * at construction to the hosting BaseConversationFragment, which handles the rest.
 */
package com.melrivel.conversation.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.conversation.R;
import com.melrivel.conversation.fragment.BaseConversationFragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyGuardPlugin implements IPluginModule {

    private GuardOtherBean guardOtherBean;

    /**
     * This field is public and can be changed after construction. obtainDrawable reads it on every
     * call, so a later change alters the icon the next time it is drawn.
     */
    public int hasGuard = 0;

    public MyGuardPlugin(int hasGuard, GuardOtherBean guardOtherBean) {
        this.hasGuard = hasGuard;
        this.guardOtherBean = guardOtherBean;
    }

    public int getHasGuard() {
        return hasGuard;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // Only 0 selects the "not" icon; any other value, including negative ones, gets the guard
        // icon.
        if (hasGuard == 0) {
            return context.getResources().getDrawable(R.drawable.rc_ext_plugin_guard_not_selector);
        }
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_guard_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "守护";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (!AppCommon.isFastDoubleDialogClick("GuardPlugin", 800)) {
            try {
                // A host of another type makes the cast throw, and the empty catch turns the click
                // into a no-op.
                BaseConversationFragment fragmentEx = (BaseConversationFragment) currentFragment;
                fragmentEx.clickGuardPlugin(hasGuard, guardOtherBean);
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
