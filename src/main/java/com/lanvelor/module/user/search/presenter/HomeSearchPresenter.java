/*
 * Runs the search request for the search screen and routes each outcome back to its view. Results
 * go to refreshListCallBack, while server failures and network errors go to showNetError.
 */
package com.lanvelor.module.user.search.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.user.search.iview.IHomeSearchView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.HomeSearchBean;

public class HomeSearchPresenter extends BasePresenter<IHomeSearchView> {

    @Override
    public void onDestroy() {

    }


    /**
     * Starts the request for the given name; if building it throws OpensnsException, the trace is
     * printed and the view is not called.
     */
    public void searchGirl(String name) {
        try {
            requestDateNew(NetService.getInstance().searchGirl(name), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    HomeSearchBean dataBean = (HomeSearchBean) o;
                    iView.refreshListCallBack(dataBean.getData());
                }

                @Override
                public void onFaild(Object o) {
                    // A server-side failure shows the error with an empty message and code 0,
                    // whatever the failure bean holds.
                    BaseBean base = (BaseBean) o;
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String Exception) {
                    // Network errors pass their message through to the view.
                    iView.showNetError(Exception,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
