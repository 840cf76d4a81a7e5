package com.lanvelor.module.user.detail.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;

/**
 * Callbacks through which a view receives one loaded dynamic item, or learns that zanSuccess or
 * unZanSuccess succeeded for the item at a list position.
 */
public interface IDataDynamicView extends IBaseView {

    void resultCallBack(DynamicBean dynamicBean);

    void zanSuccess(int position);

    void unZanSuccess(int position);
}
