/*
 * Loads certification content for an ICertFirstView, but only when the user type is MARK_USER; for
 * any other type fetchMins sends no request. On success the CertMinBean is handed to onRefreshMin.
 * A server failure shows a fixed long toast, and a network error does nothing. onDestroy cancels
 * pending requests through the base class.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.ICertFirstView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.CertMinBean;

public class CertFirstPresenter extends BasePresenter<ICertFirstView> {

    public void fetchMins() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().markAuditView(),"DIALOG_LOADING",new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        CertMinBean minBean = (CertMinBean) bean;
                        iView.onRefreshMin(minBean);

                    }

                    @Override
                    public void onFaild(Object errObject) {
                        BaseBean baseBean = (BaseBean) errObject;
                        ToastUtil.showLongToast("内容加载失败");
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unlike the other presenters here, whose onDestroy is empty, this one calls cancelRequest
        // when it is destroyed.
        this.cancelRequest();
    }
}
