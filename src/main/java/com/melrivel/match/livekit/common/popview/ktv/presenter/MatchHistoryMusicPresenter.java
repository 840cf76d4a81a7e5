/*
 * Fetches one page of song history and reports it to an IMatchHistoryMusicView. It echoes the
 * requested page and the next-page flag so the view can decide whether to replace or append.
 * Server failures pass the response message, and network errors pass an empty string, which the
 * fragment turns into a default toast.
 */
package com.melrivel.match.livekit.common.popview.ktv.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicListBean;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchHistoryMusicView;

public class MatchHistoryMusicPresenter extends BasePresenter<IMatchHistoryMusicView> {

    private String roomId;

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

    /**
     * The fragment counts pages from 1. page is final so the callbacks return it unchanged with
     * the result or failure.
     */
    public void fetchHistoryList(final int page){
        try {
            requestDateNoLog(LiveService.getInstance().fetchHistorySongList(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MusicListBean musicListBean = (MusicListBean) o;
                    iView.refreshMusicList(musicListBean.getData().getList(), page, musicListBean.getData().isHas_next_page());
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    iView.onFailedList(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onFailedList("");
                }
            });
        } catch (OpensnsException e) {

        }
    }




    @Override
    public void onDestroy() {

    }
}
