/*
 * Requests the room banner list from the live service and hands the banners to the view it was
 * built with. Results arrive through callbacks, and only a successful, non-null response reaches
 * the view.
 */
package com.melrivel.match.livekit.common.component.banner.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.component.banner.iview.IMatchBannerView;

public class MatchBannerPresenter extends LiveBaseComponentPresenter {
    private IMatchBannerView iMatchBannerView;

    public MatchBannerPresenter(IMatchBannerView matchBannerView) {
        this.iMatchBannerView = matchBannerView;
    }

    public void getBannerList() {
        try {
            // requestData, from the base presenter, runs the request. The success result is cast
            // to MatchBannerListBean.
            requestData(LiveService.getInstance().getRoomBannerList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchBannerListBean bean = (MatchBannerListBean) o;
                    // A null bean is skipped. Otherwise the banner list is passed on as is, and
                    // the view hides itself when that list is null or empty.
                    if (null != bean) {
                        iMatchBannerView.refreshBannerData(bean.getData().getBanners());
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String error) {
                }
            });
        }catch (OpensnsException e){
            // If building the request throws, only the trace is printed and the view receives
            // nothing.
            e.printStackTrace();
        }
    }
}
