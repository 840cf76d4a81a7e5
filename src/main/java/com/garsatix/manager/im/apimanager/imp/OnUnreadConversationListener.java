/*
 * Callbacks for a conversation lookup: an error, no conversation found, or one Conversation.
 */
package com.garsatix.manager.im.apimanager.imp;

import io.rong.imlib.model.Conversation;

public  interface OnUnreadConversationListener {

    void onError();
    void onNoConversation();
    void onResult(Conversation Conversation);
}
