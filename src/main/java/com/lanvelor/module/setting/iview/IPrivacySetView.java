/*
 * Callbacks for the privacy screen, receiving fresh user config or a plain redraw request.
 */
package com.lanvelor.module.setting.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.user.ConfigBean;

/**
 * 隐私设置
 **/
public interface IPrivacySetView extends IBaseView {
    void onRefreshUserInfo(ConfigBean config);
    void onRefresh();
}
