/*
 * Marker view contract for the adolescent-mode password screen; it adds nothing to IBaseView.
 */
package com.lanvelor.module.setting.iview;

import com.garsatix.manager.base.IBaseView;

public interface IAdolescentPwView extends IBaseView {
}
