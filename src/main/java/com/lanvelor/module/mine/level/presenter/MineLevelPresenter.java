/*
 * Presenter that loads the user's level data and switches the level display on or off, sending
 * each result to the attached view. getMineLevel only calls back into the view on success.
 * setLevelStatus shows a loading dialog first, and each of its three callback paths hides it
 * again.
 */
package com.lanvelor.module.mine.level.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.level.iview.IMineLevelView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.mine.MineLevelBean;

public class MineLevelPresenter extends BasePresenter<IMineLevelView> {
    @Override
    public void onDestroy() {

    }

    /**
     * 获取用户身份等级列表
     */
    public void getMineLevel(){
        try {
            // Only onSuccess reaches the view. On failure or a network error nothing is refreshed
            // and nothing is shown to the user.
            requestDateNew(NetService.getInstance().getMineLevel(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The cast expects the success payload of this request to be a MineLevelBean.
                    // Any other type throws ClassCastException inside the callback.
                    MineLevelBean data1=(MineLevelBean)data;
                    iView.refreshMineLevel(data1);
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户身份显示隐藏
     */
    public void setLevelStatus(boolean isOpen){
        try {
            // The dialog is shown before the request is issued. That is why onSuccess, onFaild and
            // onNetWorkError each hide it: a path that skipped the hide would leave it on screen.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setLevelStatus(isOpen), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.hideDialogLoading();
                    // The view gets back the value that was requested, not a value read from the
                    // response.
                    iView.setSuccess(isOpen);
                }

                @Override
                public void onFaild(Object data) {
                    // The failure payload is read as a BaseBean so that its message can be shown
                    // in the toast.
                    BaseBean baseBean=(BaseBean)data;
                    ToastUtil.showToast(baseBean.getMsg());
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
