/*
 * Loads the nearby user list for the view and cuts it down to the five slots the screen has.
 * getNearByList shows a loading dialog, sends the homeNearBy request with the given type, and on
 * success hands the first users to iView.onSuccessData. An empty or missing list instead shows a
 * toast and leaves the view as it was.
 */
package com.lanvelor.module.nearby.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeNearByPresenter extends BasePresenter<IHomeNearByView> {

    @Override
    public void onDestroy() {

    }

    public void getNearByList(int type){
        try{
            iView.showDialogLoading("");
            requestDateNew(NetService.getInstance().homeNearBy(type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    HomeNearByUserListBean bean = ((HomeNearByUserListBean) object);
                    // Both null and empty lists take the toast branch, so onSuccessData never
                    // receives an empty list from here.
                    if (bean.getData().getDtolist() != null && bean.getData().getDtolist().size() > 0){
                        List<HomeNearByUserBean> dataList = new ArrayList<>();
                        for (HomeNearByUserBean nearByUserBean : bean.getData().getDtolist()) {
                            // The check runs before adding, so at most 5 users pass, matching the
                            // five item slots. A list of 8 yields its first 5.
                            if (dataList.size() >= 5)break;
                            dataList.add(nearByUserBean);
                        }
                        iView.onSuccessData(dataList);
                    }else {
                        ToastUtil.showToast("暂无数据");
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }
}
