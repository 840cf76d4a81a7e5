/*
 * Loads one page of the invited-user list through shareInvitedList(page) and reports either data
 * or an error to the view, with each callback carrying the page number. Requests go through
 * requestDateNoLog, which takes no "DIALOG_LOADING" argument, unlike the other presenters here.
 */
package com.lanvelor.module.mine.invitation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.mine.invitation.iview.IShareSubView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.person.ShareInviteBean;

public class ShareSubPresenter extends BasePresenter<IShareSubView> {

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    public void getDetailList(final int page) {
        try {
            requestDateNoLog(NetService.getInstance().shareInvitedList(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object model) {
                    ShareInviteBean bean = (ShareInviteBean) model;
                    // A successful response still counts as an error when data or its page is
                    // null, and the bean is then passed as a BaseBean to errorDetailData. For
                    // example, getDetailList(2) with no page yields errorDetailData(bean, 2).
                    if (bean.getData() != null && bean.getData().getPage() != null) {
                        iView.refreshDetailData(bean, page);
                    } else {
                        iView.errorDetailData(bean, page);
                    }
                }
                @Override
                public void onFaild(Object model) {
                    // This assumes the failure model is a BaseBean; the cast throws otherwise.
                    BaseBean baseBean = (BaseBean) model;
                    iView.errorDetailData(baseBean, page);
                }

                // Network errors have no response model, so the error is reported without one.
                @Override
                public void onNetWorkError(String error) {
                    iView.errorDetailData((BaseBean) null, page);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


}
