/*
 * Navigation actions for the chat module: the unreplied list, a conversation by target id, or a
 * LoveInfo room.
 */
package com.melrivel.match.livekit.common.component.chat.iview;

import com.melrivel.common.entity.recommend.LoveBean;

public interface IMatchChatModule {

    public void gotoChatUnReplyList();
    public void gotoChatConversation(String avatar,String targetId,String title);
    public void gotoRoom(LoveBean.LoveInfo loveInfo);

}
