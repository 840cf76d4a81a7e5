/*
 * View contract with three callbacks a presenter drives: earnings data, a withdrawal result, and
 * confirmation that the Ali account update succeeded.
 */
package com.lanvelor.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

public interface IShareEarnView extends IBaseView {
    void refreshEaringView(ShareEarnBean bean);
    void refreshWithDraw(WithDrawBean bean);
    void updateAliAccountSuccess();
}
