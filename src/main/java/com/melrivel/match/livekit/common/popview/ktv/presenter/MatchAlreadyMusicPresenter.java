/*
 * Loads the room's queue of already-chosen songs and removes single entries, reporting to an
 * IMatchAlreadyMusicView. fetchAlreadyList turns the response into song objects tagged with who
 * chose them. As a side effect, it records in UserStorage how many of those songs the current user
 * chose. removeMusic sends a removal keyed by the entry's select id and reports only success back
 * to the view. setRoomId and the view must be set before fetching.
 */
package com.melrivel.match.livekit.common.popview.ktv.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicAlreadyBean;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicAlreadyListBean;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchAlreadyMusicView;

import java.util.ArrayList;
import java.util.List;

public class MatchAlreadyMusicPresenter extends BasePresenter<IMatchAlreadyMusicView> {

    private String roomId;

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

    public void fetchAlreadyList(){
        try {
            // Server failures pass the response message to the view; network errors pass an empty
            // string, which leaves the view to pick its own text.
            requestDateNoLog(LiveService.getInstance().fetchAlreadySongList(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MusicAlreadyListBean musicAlreadyListBean = (MusicAlreadyListBean) o;
                    iView.refreshMusicList(progressMusicData(musicAlreadyListBean));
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
            e.printStackTrace();
        }
    }



    public void removeMusic(final MusicInfoBean musicInfoBean){
        try {
            // The request is keyed by the entry's select id, which progressMusicData copied onto
            // each song from the queue response.
            requestDateNew(LiveService.getInstance().fetchRemoveSong(String.valueOf(musicInfoBean.getSelect_id())), "DIALOG_LOADING" ,new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The same song object is handed back so the view can find and drop that
                    // entry.
                    iView.removeMusicSuccess(musicInfoBean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns an empty list, and sets the stored count to 0, when the response, its data or a
     * positive count is missing.
     */
    private List<MusicInfoBean> progressMusicData(MusicAlreadyListBean musicAlreadyListBean){
        List<MusicInfoBean> list = new ArrayList<>();
        int count = 0;
        if (musicAlreadyListBean != null  && musicAlreadyListBean.getData() != null && musicAlreadyListBean.getData().getCount() > 0){
            // The count only decides whether the loop runs; the loop itself runs over the list's
            // actual size.
            for (int i = 0; i < musicAlreadyListBean.getData().getList().size(); i++) {
                MusicAlreadyBean musicAlreadyBean = musicAlreadyListBean.getData().getList().get(i);
                // Song objects from the response are modified in place and added directly, without
                // being copied.
                MusicInfoBean musicInfoBean = musicAlreadyBean.getSong();
                // Chooser ids get a prefix by type: type 1 gives "girl_" plus the type id, and any
                // other type gives "user_".
                if (musicAlreadyBean.getInfo().getType() == 1){
                    musicInfoBean.setUserId("girl_" + musicAlreadyBean.getInfo().getTypeId());
                }else {
                    musicInfoBean.setUserId("user_" + musicAlreadyBean.getInfo().getTypeId());
                }
                musicInfoBean.setUserHead(musicAlreadyBean.getInfo().getHeadImg());
                musicInfoBean.setUserName(musicAlreadyBean.getInfo().getName());
                musicInfoBean.setSelect_id(musicAlreadyBean.getSelect_id());
                list.add(musicInfoBean);
                // Example: if the current user's id is "user_42", entries with type 2/id 42, type
                // 1/id 42 and type 2/id 7 become user_42, girl_42 and user_7, so count ends at 1.
                if (musicInfoBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                    count++;
                }
            }
        }
        // Written on every call, so an empty or missing response resets the stored count to 0.
        UserStorage.getInstance().setAlreadyMusicCount(count);
        return list;
    }



    @Override
    public void onDestroy() {

    }
}
