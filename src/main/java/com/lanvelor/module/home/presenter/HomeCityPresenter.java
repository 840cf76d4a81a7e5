/*
 * Loads the province and city list and saves the user's chosen location, reporting results to
 * IHomeCityView. getProvince passes its flag unchanged to onRefreshProvince. setProvice picks an
 * endpoint by user type and calls onUpdateProvince only after the server reports success. An
 * OpensnsException while building either request is printed and swallowed, so the view gets no
 * callback in that case.
 */
package com.lanvelor.module.home.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.home.iview.IHomeCityView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class HomeCityPresenter extends BasePresenter<IHomeCityView>{

    /**
     * is_show_dialog is handed to the view unchanged: 1 opens the picker after loading, 0 only
     * refreshes. Failures and network errors give the view no callback. requestDateNew already
     * toasts the server's failure message; with 1 a failed connection is toasted too.
     */
    public void getProvince(final int is_show_dialog){
        try {
            requestDateNew(NetService.getInstance().getProvinceAndCityList(), "",new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeCityBean bean = (HomeCityBean) obj;
                    iView.onRefreshProvince(bean,is_show_dialog);
                }


                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (is_show_dialog == 1) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two branches send the same arguments, the province and city plus eight numeric arguments
     * fixed at -10, and differ only in the endpoint called.
     */
    public void setProvice(final String province, final String city){
        try {
            // NOMAL_USER goes to userUpdateMarriageCondition; every other user type goes to
            // girlUpdateMarriageCondition.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        // The view receives the province and city this method was called with, not
                        // values read back from the response.
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province,city);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        // A connection failure here always shows a toast, with no flag to suppress
                        // it as getProvince has.
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }

                    // A server failure gives the view no callback, so the label and the stored
                    // selection keep their old values.
                    @Override
                    public void onFaild(Object obj) {

                    }
                });
            }else{
                requestDateNew(NetService.getInstance().girlUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province,city);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }

                    @Override
                    public void onFaild(Object obj) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * Nothing is released or cancelled here.
     */
    @Override
    public void onDestroy() {

    }
}
