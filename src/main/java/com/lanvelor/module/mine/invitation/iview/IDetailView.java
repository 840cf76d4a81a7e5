/*
 * View contract that receives a loaded DetailBean for display through refreshDetailData.
 */
package com.lanvelor.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.DetailBean;

public interface IDetailView extends IBaseView {
    void refreshDetailData(DetailBean detailBean);
}
