/*
 * View contract that receives a loaded ShareBean together with an int gravity value.
 */
package com.lanvelor.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareBean;

public interface IShareNewView extends IBaseView {
    void shareGetSuccess(ShareBean shareBean, int gravity);
}
