/*
 * View contract for a moment feed screen. It receives the feed page and a focus list as beans, and
 * a topic list. It also receives the removal of a moment by id, zan and unZan results by list
 * position, and task red state.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.task.TaskRedBean;

import java.util.List;

public interface IDynamicView extends IBaseView {

    void resultCallBack(DynamicBean bean);

    void resultFocusList(DynamicFocusBean bean);

    void refreshTopic(List<DynamicTopicBean.TopicData> list);

    void deleteSuccess(int moment_id);

    void zanSuccess(int position);

    void unZanSuccess(int position);

    void taskRed(TaskRedBean redBean);
}
