/*
 * Callbacks that return a fetched WeChat value, or a failure, to the screen.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface AuditView extends IBaseView {

    void refreshWechat(String wechat);

    void onFailed();
}
