/*
 * Callbacks for a certification step that return several things to the screen: a face-verification
 * business number with a boolean flag, the certification state or its failure, account-based
 * success, an existing result, and the last name and ID card entered.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;

public interface CertSecondView extends IBaseView {

    void fetchFaceBizNo(String bizNo, boolean isWhite);

    void certificationViewState(CertificationBean certificationBean);

    void certificationViewFail();

    void onCertSuccessByAccount(String msg);

    void onHasCertificationState(CertResultBean data);

    void updateLastUserInfo(String name, String idCard);
}
