/*
 * Callbacks a bubble presenter reports results through: the full bubble list, or one bubble
 * fetched by id.
 */
package com.garsatix.manager.im.datamanager.bubble.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.BubbleInfo;

import java.util.List;

public interface IBubbleView extends IBaseView {

    /***
     * 刷新气泡列表
     * @param bubbleInfos
     */
    void refreshBubbleList(List<BubbleInfo> bubbleInfos);

    /***
     * 刷新用户气泡信息
     * @param info
     */
    void refreshUserBubble(BubbleInfo info);

}
