/*
 * Callbacks that report a phone number update's success with the new number, its failure message,
 * or a code error.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

/**
 * description:修改手机号
 */

public interface IBindPhoneView extends IBaseView {


    void updatePhoneSuccess(String phone);

    void updatePhoneFail(String msg);

    void codeError(String msg);
}
