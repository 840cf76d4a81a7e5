/*
 * Loads songs for a song-picking view from three requests: a paged recommended list, an unpaged
 * hot list and a paged keyword search. The recommended list and search share the fetchSongList
 * endpoint and differ only by keyword, which is empty for recommended. Both echo the requested
 * page back to the view along with the next-page flag. List failures carry a search flag so the
 * view can tell which list failed, while hot-list failures have their own callback. Server
 * failures pass the response message; network errors pass an empty string.
 */
package com.melrivel.match.livekit.common.popview.ktv.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicListBean;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchClickMusicView;

public class MatchClickMusicPresenter extends BasePresenter<IMatchClickMusicView> {

    private String roomId;

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

    public void fetchRecommendList(final int page){
        try {
            // page is final so the callbacks can report which page the result or failure belongs
            // to.
            requestDateNoLog(LiveService.getInstance().fetchSongList(page, ""), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MusicListBean musicListBean = (MusicListBean) o;
                    iView.refreshMusicList(musicListBean.getData().getList(), page, musicListBean.getData().isHas_next_page());
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    iView.onFailedList(false, page, baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onFailedList(false, page, "");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchHotList(){
        try {
            requestDateNoLog(LiveService.getInstance().fetchHotSongList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MusicListBean musicListBean = (MusicListBean) o;
                    // A hot-list response without data produces no view callback at all.
                    if (musicListBean.getData() != null){
                        iView.refreshHotMusicList(musicListBean.getData().getList());
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    iView.onFailedHotList(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onFailedHotList("");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    public void fetchSearch(String key, final int page){
        try {
            // Same endpoint as the recommended list, but with the caller's keyword in place of an
            // empty one.
            requestDateNoLog(LiveService.getInstance().fetchSongList(page, key), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MusicListBean musicListBean = (MusicListBean) o;
                    iView.refreshSearchMusic(musicListBean.getData().getList(), page, musicListBean.getData().isHas_next_page());
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    iView.onFailedList(true, page, baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onFailedList(true, page, "");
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
