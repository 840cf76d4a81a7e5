/*
 * Login screen callbacks: success, a code error message, and sex-choice data.
 */
package com.lanvelor.module.login.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.login.SexChoiceBean;

public interface ILoginView extends IBaseView {

    void loginSuccess();
    void codeError(String error);
    void choiceSex(SexChoiceBean bean);
}
