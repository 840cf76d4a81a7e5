/*
 * View contract that receives a loaded ShareBean through shareGetSuccess.
 */
package com.lanvelor.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareBean;

public interface IShareView extends IBaseView {
    void shareGetSuccess(ShareBean shareBean);
}
