/*
 * Sends a removal request for a prefixed user id and reports success to an IBlackCancelView.
 * removeBlack drops the first five characters of the id and sets gender to 1 when the id contains
 * "girl_", otherwise 0. It then hands the NetService call to requestDateNew with a dialog-loading
 * tag. Failure responses are ignored, and network errors only show a toast.
 */
package com.garsatix.manager.black.presenter;

import android.text.TextUtils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.black.iview.IBlackCancelView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

public class BlackCancelPresenter extends BasePresenter {

    public IBlackCancelView iBlackCancelView;

    public void setIBlackCancelView(IBlackCancelView iBlackCancelView) {
        this.iBlackCancelView = iBlackCancelView;
    }

    @Override
    public void onDestroy() {

    }

    public void removeBlack(String userId) {

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Strip the 5-character prefix to get the original user id
        String originialUserId = userId.substring(5);
        // Example: "girl_123" yields id "123" and gender 1. A non-empty id shorter than five
        // characters makes substring throw StringIndexOutOfBoundsException before any request.
        int gender = 0;

        // The match is anywhere in the string, not only at the start.
        if (userId.contains("girl_")) {
            gender = 1;
        }

        try {
            requestDateNew(NetService.getInstance().removeBlack(originialUserId, gender), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object response) {
                    if (iBlackCancelView != null) {
                        iBlackCancelView.removeBlackSuccess();
                    }
                }

                @Override
                public void onFaild(Object response) {
                }

                @Override
                public void onNetWorkError(String code) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            // If building the call throws OpensnsException, no callback runs and the view is never
            // notified.
            e.printStackTrace();
        }
    }
}
