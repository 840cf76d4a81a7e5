/*
 * View contract for paged results where each call carries the page index, with refreshDetailData
 * taking the loaded data and errorDetailData taking a BaseBean instead.
 */
package com.lanvelor.module.mine.invitation.iview;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareInviteBean;

public interface IShareSubView extends IBaseView {
    void refreshDetailData(ShareInviteBean bean, int index);
    void errorDetailData(BaseBean baseBean, int index);
}
