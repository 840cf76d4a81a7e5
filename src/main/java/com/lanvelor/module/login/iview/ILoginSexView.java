/*
 * Callbacks a sex-choice login screen receives: the login outcome, uploaded registration image
 * data, and a head-image tip message.
 */
package com.lanvelor.module.login.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.login.RegisterImageBean;

public interface ILoginSexView extends IBaseView {

    void loginSuccess(boolean isSuccessed);

    void uploadImageSuccess(RegisterImageBean bean);
    void onShowHeadTip(String message);
}
