/*
 * Loads share promotion history from sharePromoteHistory and passes the result, cast to
 * ShareDetailBean, to the view's refreshDetailData. The same endpoint is used regardless of user
 * type. onDestroy calls cancelRequest from BasePresenter.
 */
package com.lanvelor.module.mine.invitation.presenter;

import com.lanvelor.module.mine.invitation.iview.IShareDetailView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.person.ShareDetailBean;

public class ShareDetailPresenter extends BasePresenter<IShareDetailView> {

    @Override
    public void onDestroy() {
        cancelRequest();
    }

    public void getDetailList() {
        try {
            requestDateNew(NetService.getInstance().sharePromoteHistory(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object model) {
                    ShareDetailBean detailBean = (ShareDetailBean)model;
                    iView.refreshDetailData(detailBean);
                }

                // Failure and network-error callbacks leave the view untouched, so only a
                // successful response changes what it shows.
                @Override
                public void onFaild(Object model) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


}
