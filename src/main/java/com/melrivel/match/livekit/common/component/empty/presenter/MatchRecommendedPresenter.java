/*
 * Loads recommendation data for the empty match screen and passes trimmed lists to an
 * IMatchRecommendView. Each fetch picks a request by call mode or user type and hands it to the
 * inherited requestData with a callback. On success, the response is cut to at most six entries
 * before the view is called. Only the success callbacks reach the view; failure and network-error
 * callbacks leave it unchanged. The call mode is only set in the constructor.
 */
package com.melrivel.match.livekit.common.component.empty.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MacthListRoomBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.component.empty.iview.IMatchRecommendView;

import java.util.ArrayList;
import java.util.List;

public class MatchRecommendedPresenter extends LiveBaseComponentPresenter {

    private IMatchRecommendView iMatchRecommendView;
    private CallEnums.CallModeType callModeType;

    public MatchRecommendedPresenter(IMatchRecommendView iMatchRecommendView, CallEnums.CallModeType callModeType) {
        this.iMatchRecommendView = iMatchRecommendView;
        this.callModeType = callModeType;
    }

    /**
     * Requests page 1 of the home list. MARK_USER accounts get the user list, whose response nests
     * the list under data and page. Every other user type gets the girl list, whose list sits
     * directly under data. Both results go through refreshActivityList.
     */
    public void fetchActivityList(){
        try{
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){

                requestData(NetService.getInstance().getHomeUserList(1, false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        HomListV2Bean bean = (HomListV2Bean) o;
                        refreshActivityList(bean.getData().getPage().getList());
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean back = (BaseBean) o;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });

            }else{

                requestData(NetService.getInstance().getHomeGirlList(1, false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        HomListBean bean = (HomListBean) o;
                        refreshActivityList(bean.getData().getList());
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean back = (BaseBean) o;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }

        }catch (OpensnsException e){
            // Building or sending the request can raise OpensnsException; it is only printed, so
            // the view receives no call.
            e.printStackTrace();
        }
    }

    /**
     * Requests page 1 of rooms. Audio mode always uses the voice room list; otherwise MARK_USER
     * accounts get the girl room list and other users the user room list. currentRoomId is
     * captured for the callbacks so the room the user is already in can be dropped from the
     * result.
     */
    public void fetchMatchRoomList(final String currentRoomId){

        if(callModeType == CallEnums.CallModeType.AUDIO_MODE){

            try{

                requestData(LiveService.getInstance().voiceListRoom(1), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        MacthListRoomBean bean = (MacthListRoomBean) o;
                        refreshMatchRoomList(bean,currentRoomId);
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean back = (BaseBean) o;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });

            }catch (OpensnsException e ){
                e.printStackTrace();
            }

        }else{

            try{

                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){

                    requestData(LiveService.getInstance().girlListRoom(1), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MacthListRoomBean bean = (MacthListRoomBean) o;
                            refreshMatchRoomList(bean,currentRoomId);
                        }

                        @Override
                        public void onFaild(Object o) {
                            BaseBean back = (BaseBean) o;
                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });

                }else{

                    requestData(LiveService.getInstance().userListRoom(1), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MacthListRoomBean bean = (MacthListRoomBean) o;
                            refreshMatchRoomList(bean,currentRoomId);
                        }

                        @Override
                        public void onFaild(Object o) {
                            BaseBean back = (BaseBean) o;
                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });

                }

            }catch (OpensnsException e){
                e.printStackTrace();
            }

        }


    }

    /**
     * Keeps rooms in response order, up to six, skipping any whose id, turned into a string,
     * equals curChannel. For ids 5, 7, 9 with curChannel "7" the view gets [5, 9]. Once six rooms
     * are kept, the loop still walks the rest of the list but adds nothing. A null list yields an
     * empty list, which MatchEmptyView.refreshEmptyRoomList answers by asking for the activity
     * list.
     */
    private void refreshMatchRoomList(MacthListRoomBean bean,String curChannel){

        List<MatchRoomInfo> matchRoomInfos = new ArrayList<>();
        List<MatchRoomInfo> listBack = bean.getData().getPage().getList();
        if(listBack != null){
            for(int i = 0 ; i < listBack.size() ; i ++){
                MatchRoomInfo info = listBack.get(i);
                if(matchRoomInfos.size() < 6 && !String.valueOf(info.getId()).equals(curChannel)){
                    matchRoomInfos.add(info);
                }
            }
        }
        iMatchRecommendView.refreshEmptyMatchListRoom(matchRoomInfos);
    }

    /**
     * Copies at most the first six users: a list of 4 passes through whole, and a list of 10
     * becomes its first 6. A null list still sends an empty list to the view.
     */
    private void refreshActivityList(List<UserListDataBean> listBeans){
        List<UserListDataBean> listData = new ArrayList<>();
        if(listBeans != null){
            if(listBeans.size() <= 6){
                listData.addAll(listBeans);
            }else{
                for(int i = 0 ; i < 6 ; i ++){
                    listData.add(listBeans.get(i));
                }
            }
        }
        iMatchRecommendView.refreshEmptyActivityList(listData);
    }

}
