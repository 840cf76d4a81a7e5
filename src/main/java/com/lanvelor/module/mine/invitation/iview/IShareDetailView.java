/*
 * View contract through which a presenter hands over a loaded ShareDetailBean for display.
 */
package com.lanvelor.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareDetailBean;

public interface IShareDetailView extends IBaseView {
    void refreshDetailData(ShareDetailBean detailBean);
}
