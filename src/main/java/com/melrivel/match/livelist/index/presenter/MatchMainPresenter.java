/*
 * Asks LiveService whether the current user is a matchmaker, and creates one of four kinds of
 * room, reporting each outcome to the attached IMatchMainView. Room creation first runs
 * LiveManager.checkAction. Only in its onCloseActionFinish callback is the mode recorded and the
 * request sent: the video request for modes 1 and 2, audio for 3, party otherwise. A successful
 * creation stores the room's settings, the chosen name and a MasterActionBean history entry in
 * UserStorage, and calls onCreatRoomSuccess. A failure or network error calls onCreatRoomError.
 */
package com.melrivel.match.livelist.index.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.MasterActionBean;
import com.melrivel.common.entity.match.MacthMakerBean;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.index.iview.IMatchMainView;
import com.melrivel.match.livemanager.LiveManager;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;

public class MatchMainPresenter extends BasePresenter<IMatchMainView> {

    /**
     * Last mode index given to fetchCreatRoom whose pre-creation check has completed; it is 1
     * until then and is read back through getModeIndex.
     */
    private int modeIndex = 1;

    public int getModeIndex() {
        return modeIndex;
    }

    public void fetchIsMatchmaker(){
        try {
            requestDateNew(LiveService.getInstance().isMatchmaker(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MacthMakerBean macthMakerBean=(MacthMakerBean)data;
                    // A value of exactly 1 selects isMatchmaker; any other value, such as 0,
                    // selects isNotMatchmaker.
                    if (macthMakerBean.getData().getIsMatchmaker()==1){
                        iView.isMatchmaker();
                    }else {
                        iView.isNotMatchmaker();
                    }
                }

                // Failure and network-error callbacks do nothing, so in those cases the view
                // receives neither matchmaker callback.
                @Override
                public void onFaild(Object s) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index mapping: 1 sends a video request with pullFlow 0, 2 sends one with pullFlow 1, 3 sends
     * an audio request, and any other value sends a party request. For example, index 2 becomes
     * fetchCreatVideoRoom(roomName, 1, 0). openGrabCall is 0 on every path from here.
     */
    public void fetchCreatRoom(final String roomName, final int index){
        LiveManager.getInstance().checkAction(new LiveManagerCallBack() {
            @Override
            public void onCloseActionFinish() {
                // modeIndex changes only once checkAction calls back, before the request is sent,
                // so it holds the requested mode even if creation then fails.
                modeIndex=index;
                if (index==1){
                    fetchCreatVideoRoom(roomName,0,0);
                }else if (index==2){
                    fetchCreatVideoRoom(roomName,1,0);
                }else if (index==3){
                    fetchCreatAuidoRoom(roomName);
                }else {
                    fetchCreatPartyRoom(roomName);
                }
            }
        },"DIALOG_LOADING");

    }

    /**
     * pullFlow chooses where the result is recorded. A value of 0 saves the name as the video name
     * with MATCH_VIDEO history; any other value saves it as the exclusive name with
     * MATCH_EXCLUSIVE history. Auto-invite and auto-wheat go to the video keys in both cases.
     */
    private void fetchCreatVideoRoom(final String roomName, final int pullFlow, final int openGrabCall){
        try {
            requestDateNew(LiveService.getInstance().girlCreateRoom(roomName, pullFlow, openGrabCall), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchCreatBean matchCreatBean = (MatchCreatBean) data;
                    UserStorage.getInstance().setMatchVideoAutoInvite(matchCreatBean.getData().getRoom().getAuto_invite_user());
                    UserStorage.getInstance().setMatchVideoAutoWheat(matchCreatBean.getData().getRoom().getAuto_onvedio());
                    if (pullFlow==0) {
                        UserStorage.getInstance().setMatchVideoName(roomName);
                        UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_VIDEO, matchCreatBean.getData().getRoom().getId(), matchCreatBean.getData().getChannel_name()));
                    }else {
                        UserStorage.getInstance().setMatchExclusiveName(roomName);
                        UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_EXCLUSIVE, matchCreatBean.getData().getRoom().getId(), matchCreatBean.getData().getChannel_name()));
                    }
                    // The view is notified only after every UserStorage write, so code it runs
                    // here already sees the new name and history.
                    iView.onCreatRoomSuccess(matchCreatBean);
                }

                @Override
                public void onFaild(Object s) {
                    iView.onCreatRoomError();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.onCreatRoomError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio rooms store auto-invite under the video key and save no auto-wheat value. Here
     * onCreatRoomSuccess runs before the storage writes, so code the view runs synchronously in
     * that callback still sees the previous values.
     */
    private void fetchCreatAuidoRoom(final String roomName){
        try {
            requestDateNew(LiveService.getInstance().girlCreateVoiceRoom(roomName), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchCreatBean matchCreatBean=(MatchCreatBean)data;
                    iView.onCreatRoomSuccess(matchCreatBean);
                    UserStorage.getInstance().setMatchVideoAutoInvite(matchCreatBean.getData().getRoom().getAuto_invite_user());
                    UserStorage.getInstance().setMatchAudioName(roomName);
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_AUDIO, matchCreatBean.getData().getRoom().getId(), matchCreatBean.getData().getChannel_name()));
                }

                @Override
                public void onFaild(Object s) {
                    iView.onCreatRoomError();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.onCreatRoomError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Party rooms write auto-wheat to the party key but still write auto-invite to the video key.
     */
    private void fetchCreatPartyRoom(final String roomName){
        try {
            requestDateNew(LiveService.getInstance().girlCreatePartyRoom(roomName), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchCreatBean matchCreatBean = (MatchCreatBean) data;
                    UserStorage.getInstance().setMatchVideoAutoInvite(matchCreatBean.getData().getRoom().getAuto_invite_user());
                    UserStorage.getInstance().setMatchPartyAutoWheat(matchCreatBean.getData().getRoom().getAuto_onvedio());
                    UserStorage.getInstance().setMatchPartyName(roomName);
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_PARTY, matchCreatBean.getData().getRoom().getId(), matchCreatBean.getData().getChannel_name()));
                    iView.onCreatRoomSuccess(matchCreatBean);
                }

                @Override
                public void onFaild(Object s) {
                    iView.onCreatRoomError();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.onCreatRoomError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }



    /**
     * Cancels outstanding requests so their callbacks do not reach a destroyed view.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
