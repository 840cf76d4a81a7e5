/*
 * View contract for a moment detail screen. It receives the moment itself, pages of comments with
 * a total and an end flag, and the results of adding or deleting a comment or deleting the moment.
 * It also receives zan and unZan results by list position and a list of DynamicBean entries.
 * Failure callbacks carry an error string, and a comment failure also keeps the total.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;

import java.util.List;

public interface IDynamicDetailView extends IBaseView {

    void refreshDetailInfo(DynamicDetailBean.Moment bean, boolean isIntent);

    void refreshDetailFail(String err);

    void refreshComment(int total, List<DynamicCommentBean.CommentData> list, boolean endFlag);

    void refreshCommentFail(String err, int total);

    void addCommentSuccess(DynamicCommentBean.CommentData comment);

    void addCommentFail();

    void deleteCommentSuccess(int position);

    void deleteSuccess(int moment_id);

    void refreshUserDynamic(List<DynamicBean.ListData> list);

    void zanSuccess(int position);

    void unZanSuccess(int position);
}
