/*
 * View side of the random-call flow; CallPresenter calls each method after a request finishes,
 * always behind a null check on the view.
 */
package com.melrivel.callkit.page.random.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

public interface ISingleCallView extends IBaseView {

    void randomFailed();

    void randomNoBlance();

    /**
     * targetId still carries its "girl_" prefix here.
     */
    void startCallPhone(String targetId, TimeBean timeBean, CallEnums.CallMediaType callMediaType);

    void refreshGirlInfo(SingleGirlInfo data);

    void refreshUserInfo(SingleUserInfo data);
}
