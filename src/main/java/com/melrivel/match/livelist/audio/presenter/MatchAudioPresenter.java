/*
 * Fetches one page of voice rooms through LiveService.voiceListRoom and sends the result to the
 * attached IMatchAudioView. A success passes the list, the last-page flag and the requested page
 * to refreshListRoom. onDestroy calls cancelRequest, and this should happen when the owning screen
 * is torn down, so callbacks stop reaching a view that is gone.
 */
package com.melrivel.match.livelist.audio.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MacthListRoomBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.audio.iview.IMatchAudioView;

public class MatchAudioPresenter extends BasePresenter<IMatchAudioView> {

    /**
     * A failed response, a network error and a signing error all reach the view as showNetError
     * with code 0.
     */
    public void fetchRoomList(final int page) {
        try {
            requestDateNew(LiveService.getInstance().voiceListRoom(page),
                    "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // The cast relies on requestDateNew passing a MacthListRoomBean to
                            // onSuccess for this request; any other type throws
                            // ClassCastException.
                            MacthListRoomBean roomBean = (MacthListRoomBean) object;
                            // The requested page is passed back unchanged, so the view can tell
                            // which request these rows answer.
                            iView.refreshListRoom(roomBean.getData().getPage().getList(),roomBean.getData().getPage().getLastPage(),page);
                        }
                        @Override
                        public void onFaild(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            iView.showNetError("",0);
                        }
                        @Override
                        public void onNetWorkError(String error) {
                            iView.showNetError(error,0);
                        }
                    });
        } catch (OpensnsException e) {
            // OpensnsException comes from building the request, so no network call was made on
            // this path.
            e.printStackTrace();
            iView.showNetError("",0);
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
