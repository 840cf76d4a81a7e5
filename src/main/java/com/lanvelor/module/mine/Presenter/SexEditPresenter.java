/*
 * Sends a user's sex change to the server through one of two endpoints and requests an SMS code,
 * reporting each outcome back to an ISexEditView. All three calls go through requestDateNew from
 * BasePresenter with a BaseCallBack. The two update calls pass the "DIALOG_LOADING" tag, while
 * sendSms passes an empty tag and shows and hides its own dialog. An OpensnsException raised while
 * building a request is only printed.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.ISexEditView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

public class SexEditPresenter extends BasePresenter<ISexEditView> {

    public SexEditPresenter(){
        super();
    }

    /**
     * 设置性别
     * @param sex
     * @param native_token
     */
    public void updateSex(String sex,String native_token){
        try {
            // Success carries no data to the view. A failure object is cast to BaseBean so that
            // the server's message reaches updateSexFail.
            requestDateNew(NetService.getInstance().updateUserSex(sex,native_token), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.updateSexSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iView.updateSexFail(baseBean.getMsg());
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
     * 通过手机号设置性别
     */
    public void updatePhoneSex(String token,String sex){
        try {
            // Same flow as updateSex, but through the phone-bound endpoint, whose arguments are
            // token first and sex second, the reverse of updateSex's parameter order.
            requestDateNew(NetService.getInstance().updateUserSexByPhone(token,sex), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.updateSexSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iView.updateSexFail(baseBean.getMsg());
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
     * 请求短信验证码
     * @param phone
     */
    public void sendSms(final String phone){
        try {
            // The dialog is shown before the request because the empty tag passed below does not
            // ask for one, and every callback branch hides it again.
            iView.showDialogLoading("发送中...");
            requestDateNew(NetService.getInstance().sendSexSms(phone), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iView.hideDialogLoading();
                    ToastUtil.showToast("获取成功");
                }

                @Override
                public void onFaild(Object object) {
                    iView.hideDialogLoading();
                    // Failure passes an empty message while a network error passes "无网络", so the
                    // view can tell the two cases apart.
                    iView.codeError("");

                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.hideDialogLoading();
                    iView.codeError("无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

    }
}
