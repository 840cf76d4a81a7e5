/*
 * Certification callbacks: a refreshed head URL, the audit state, a head refresh failure with its
 * path, code and message, and audit success.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.AuditBean;

/**
 * description:认证
 */

public interface ICertView extends IBaseView {

    void onRefreshHeadUrl(String url);

    void onRefreshState(AuditBean auditBean);

    void onRefreshHeadFail(String path, String code, String msg);

    void onAuditSuccess();
}
