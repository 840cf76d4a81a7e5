/*
 * Callbacks for a video play screen: the moment detail, plus zan and unZan results that carry no
 * position.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;

public interface IVideoPlayView extends IBaseView {

    void refreshDetailInfo(DynamicDetailBean.Moment bean);

    void zanSuccess();

    void unZanSuccess();

}
