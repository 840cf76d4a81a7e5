/*
 * Single callback through which a presenter hands the screen a refreshed AuditBean.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.AuditBean;

public interface ICertFailView extends IBaseView {

    void onRefreshState(AuditBean auditBean);
}
