/*
 * Fetches a room's user ranking through LiveService and forwards the parsed list to an attached
 * view. Set the view with setIMatchAudioGuardView before calling voiceRoomGiftSort. The view field
 * may stay null, in which case results are dropped. onDestroy cancels requests still in flight.
 */
package com.melrivel.match.livekit.common.popview.guard.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.guard.iview.IMatchAudioGuardView;

/**
 * 礼物窗口的Presenter层
 */

public class MatchAudioGuardPresenter extends BasePresenter {


    private IMatchAudioGuardView iMatchAudioGuardView;

    public void setIMatchAudioGuardView(IMatchAudioGuardView iMatchAudioGuardView) {
        this.iMatchAudioGuardView = iMatchAudioGuardView;
    }

    /**
     * 直播间用户排行接口
     */
    public void voiceRoomGiftSort(String room_id, String sort_type, String date_type) {
        try {
            requestDateNoLog(LiveService.getInstance().voiceRoomGiftSort(room_id, sort_type, date_type), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {

                    // The success payload is cast straight to MatchSortListBean, so the service
                    // call must produce that type.
                    MatchSortListBean msg = (MatchSortListBean) obj;

                    // A missing view is tolerated. The response is simply discarded.
                    if (null != iMatchAudioGuardView) {
                        iMatchAudioGuardView.onRefreshSortList(msg);
                    }

                }

                // Failures and network errors send nothing to the view, so it keeps whatever list
                // it last showed.
                @Override
                public void onFaild(Object errorMsg) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException thrown while building the request is only printed, and no
            // callback reaches the view.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled here, so no callback arrives after the owner is
        // destroyed.
        cancelRequest();
    }
}
