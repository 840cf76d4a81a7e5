/*
 * Receives the match-room response for HomeGirlPresenter and forwards the room, the video and the
 * joinRoom flag to the presenter's view. It reads presenter.iView when the response arrives, so it
 * reports to whichever view the presenter holds at that moment. A server failure and a network
 * error both show the same generic error.
 */
package com.lanvelor.module.home.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.home.iview.IHomeGirlView;
import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.common.entity.home.HomeMatchBean;

class HomeMatchCallBack implements BaseCallBack {
    /**
     * Kept only to reach iView when a response arrives.
     */
    final HomeGirlPresenter presenter;
    final boolean joinRoom;

    HomeMatchCallBack(HomeGirlPresenter presenter, boolean joinRoom) {
        this.presenter = presenter;
        this.joinRoom = joinRoom;
    }

    @Override
    public void onSuccess(Object obj) {
        HomeMatchBean bean = (HomeMatchBean) obj;
        presenter.iView.onFetchHomeMatchRoom(bean.getData().getRoom(), bean.getData().getVedio(), joinRoom);
    }

    @Override
    public void onNetWorkError(String msg) {
        presenter.iView.showNetError("",0);
    }

    /**
     * The failure body is cast but not read; the view gets the same showNetError("", 0) as on a
     * network error.
     */
    @Override
    public void onFaild(Object obj) {
        BaseBean bean = (BaseBean) obj;
        presenter.iView.showNetError("",0);
    }
}
