/*
 * Callbacks CommontActivity implements to show the target's avatar and name, react to loaded
 * comment tag data, and close after a commit.
 */
package com.lanvelor.module.comment.iView;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.comment.CommentBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

public interface ICommentView extends IBaseView {

    void refreshGirlInfo(SingleGirlInfo girlInfo);

    void refreshUserInfo(SingleUserInfo userInfo);

    void refreshCommentData(CommentBean commentBean);

    void commitSuccess();
}
