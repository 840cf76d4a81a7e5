/*
 * Callbacks for risk-based certification: a face-verification business number with a boolean flag,
 * its error code and message, and certification success or failure.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IRiskCertView extends IBaseView {

    void fetchFaceBizNo(String bizNo, boolean isWhite);

    void fetchFaceBizNoError(int code, String msg);

    void onCertSuccessByRisk();

    void onCertFailByRisk();

}
