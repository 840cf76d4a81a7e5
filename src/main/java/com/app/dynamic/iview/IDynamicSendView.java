/*
 * Callbacks for a compose screen: a page of topics with an end flag, and a successful commit.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.List;

public interface IDynamicSendView extends IBaseView {

    void refreshTopic(List<DynamicTopicBean.TopicData> list, boolean endFlag);

    void commitSuccess();

}
