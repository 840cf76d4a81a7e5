/*
 * Writes the matchmaker status to the server and reads it back, copying the result into
 * UserStorage's maker value before calling setSuccess on the attached IMakerView. Both requests go
 * through requestDateNew with an anonymous BaseCallBack. Network errors are ignored, and onDestroy
 * cancels outstanding requests.
 */
package com.garsatix.chatim.maker.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.maker.iview.IMakerView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.conversation.MakerStatusBean;

public class MakerPresenter extends BasePresenter<IMakerView> {

    /**
     * 更新红娘状态
     */
    public void updateMakerStatus(final int status, final boolean isSetting) {
        try {
            // The status is stored locally only after the server accepts it. On failure the stored
            // value stays as it was and only a toast appears.
            requestDateNew(NetService.getInstance().updateMatchMakerAi(status), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserStorage.getInstance().setIsMaker(status);
                    // The caller's isSetting flag is passed through unchanged, so the view can
                    // tell which path finished.
                    iView.setSuccess(isSetting);
                }

                @Override
                public void onFaild(Object object) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取红娘状态
     */
    public void getMakerStatus() {
        try {
            requestDateNew(NetService.getInstance().getMatchMakerAi(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MakerStatusBean bean = ((MakerStatusBean) object);
                    if (null != bean.getData()) {
                        // The mapping is inverted: a true matchmaker_ai is stored as 0 and false
                        // as 1. When data is null the stored value is left as it was.
                        UserStorage.getInstance().setIsMaker(bean.getData().isMatchmaker_ai() ? 0 : 1);
                    }
                    // The view is notified with false even when data was null.
                    iView.setSuccess(false);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Ties request cancellation to the view's teardown.
        cancelRequest();
    }
}
