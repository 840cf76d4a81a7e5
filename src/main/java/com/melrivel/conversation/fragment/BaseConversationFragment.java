/*
 * Conversation fragment with two no-op plugin hooks for subclasses to override.
 */
package com.melrivel.conversation.fragment;

import com.melrivel.common.entity.guard.GuardOtherBean;

import io.rong.imkit.fragment.ConversationFragment;

public class BaseConversationFragment extends ConversationFragment{

    public void clickGifPlugin(boolean isBalance) {

    }

    public void clickGuardPlugin(int type, GuardOtherBean guardOtherBean) {

    }

}
