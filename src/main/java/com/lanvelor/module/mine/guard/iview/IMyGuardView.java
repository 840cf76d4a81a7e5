/*
 * View callbacks for guard data: a loaded bean on success, or a plain failure notice.
 */
package com.lanvelor.module.mine.guard.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.guard.GuardUserInfoBean;

public interface IMyGuardView extends IBaseView {

    void refreshGuard(GuardUserInfoBean bean);

    void refreshFail();
}
