/*
 * Callbacks that report a sex update's success, its failure message, or a code error.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

/**
 * description:sex
 */

public interface ISexEditView extends IBaseView {

    void updateSexSuccess();

    void updateSexFail(String msg);

    void codeError(String msg);

}
