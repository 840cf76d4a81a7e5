/*
 * Loads the scrolling ad list and passes it to the view only when there is at least one entry. A
 * failure, a network error or an OpensnsException gives the view no callback.
 */
package com.lanvelor.module.home.presenter;

import com.lanvelor.module.home.iview.IHomeGirlNormalView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.HomeScrollAdBean;

public class HomeGirlNormalPresenter extends BasePresenter<IHomeGirlNormalView>{


    public void fetchScrollAd(){
        try {
            requestDateNoLog(NetService.getInstance().getScrollingAdList(),new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeScrollAdBean bean = (HomeScrollAdBean) obj;
                    // Null data, a null list or an empty list all skip the callback, so the view
                    // keeps whatever it already shows.
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        iView.refreshScrollAd(bean.getData().getList());
                    }
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String msg) {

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
