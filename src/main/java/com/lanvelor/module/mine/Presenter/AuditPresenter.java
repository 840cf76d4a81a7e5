/*
 * Loads the audit status and pushes one contact field to an AuditView, picking the endpoint by
 * user type. NOMAL_USER calls getAuditstatus and sends the wechat field; every other type calls
 * getGirlAuditstatus and sends the qq field, still through refreshWechat. On failure the server
 * message is toasted, or fixed text if it is empty, except when the code is 1802. The two branches
 * treat 1802 differently: the first still calls onFailed, and the second refreshes from the
 * failure bean's data instead.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.AuditView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.AuditBean;

public class AuditPresenter extends BasePresenter<AuditView>{


    public void fetchAuditState() {
        try {
            // Only NOMAL_USER takes this branch; any other user type falls to the
            // getGirlAuditstatus request.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNoLog(NetService.getInstance().getAuditstatus(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        AuditBean auditBean = (AuditBean) bean;
                        iView.refreshWechat(auditBean.getData().getWechat());
                    }

                    @Override
                    public void onFaild(Object errObject) {
                        BaseBean baseBean = (BaseBean) errObject;
                        // Code 1802 only suppresses the toast here; hideDialogLoading and onFailed
                        // still run.
                        if (baseBean.getCode() != 1802) {
                            if(StringUtils.isNotEmpty(baseBean.getMsg())){
                                ToastUtil.showToast(baseBean.getMsg());
                            }else {
                                ToastUtil.showToast("对不起出错了");
                            }
                        }
                        iView.hideDialogLoading();
                        iView.onFailed();
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                        // Unlike onFaild, a network error does not hide the loading dialog.
                        iView.onFailed();
                    }
                });
            }else {
                requestDateNoLog(NetService.getInstance().getGirlAuditstatus(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        AuditBean auditBean = (AuditBean) bean;
                        iView.refreshWechat(auditBean.getData().getQq());
                    }

                    @Override
                    public void onFaild(Object errObject) {
                        iView.hideDialogLoading();
                        // Here the failure object is cast to AuditBean rather than BaseBean,
                        // because its data is read when the code is 1802.
                        AuditBean bean = (AuditBean) errObject;
                        if(bean.getCode() != 1802){
                            if(StringUtils.isNotEmpty(bean.getMsg())){
                                ToastUtil.showToast(bean.getMsg());
                            }else {
                                ToastUtil.showToast("对不起出错了");
                            }
                            iView.onFailed();
                        } else if(bean.getData()!=null){
                            iView.refreshWechat(bean.getData().getQq());
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.onFailed();
                    }
                });
            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
