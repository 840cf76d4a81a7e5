/*
 * View callbacks that ChatReplyPresenter calls after its list, toggle, delete and edit requests
 * succeed.
 */
package com.lanvelor.module.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.im.ReplyMsgListBean;

public interface IChatReplyView extends IBaseView {

    //刷新常用语列表
    void refreshReplyList(ReplyMsgListBean replyMsgListBean);

    void settingSuccess(boolean open);

    void deleteSuccess(int position);

    void editSuccess();

}
