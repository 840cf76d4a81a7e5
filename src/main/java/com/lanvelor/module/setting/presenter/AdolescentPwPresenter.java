/*
 * Holds the state of the adolescent password screen: the current step, which starts at the
 * enter-password state, and the first and current passwords. Destruction releases nothing.
 */
package com.lanvelor.module.setting.presenter;

import com.lanvelor.module.setting.iview.IAdolescentPwView;
import com.lanvelor.module.setting.page.AdolescentPwActivity;
import com.garsatix.manager.base.BasePresenter;

public class AdolescentPwPresenter extends BasePresenter<IAdolescentPwView> {

    public int state = AdolescentPwActivity.ENTER_PW_STATE;
    public String firstPw;
    public String curPw;

    @Override
    public void onDestroy() {

    }
}
