/*
 * Loads an audio live room and fills the shared LiveAudioContext, which getDataContext() returns,
 * with its data. firstLoadRoomInfo fetches the room detail. A live room (status 0) refreshes
 * master and room data, sets up the group, applies the ban list and then connects. Any other
 * status shows an empty view instead. The refresh step also starts side requests for VIP status,
 * guard data and group member heads, and the connect step starts a ban check. Their results reach
 * the screen through the context's impView, presenter and message manager. A lazily created
 * Handler delays channel broadcasts and the share animation. onDestroy tears down the ban
 * subscription, pending requests and queued Handler tasks, and sets a flag that drops a late
 * room-detail success.
 */
package com.melrivel.match.livekit.mode.audio.presenter.load;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.match.MatchAudioRoomDetailBean;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchUserNewBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.impview.LiveAudioMatchImpView;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;

/**
 * Presenter parameterised with itself and the shared LiveAudioContext, so every callback reads and
 * writes room state through getDataContext().
 */
public class LiveAudioLoadImp  extends LiveBasePresenter<LiveAudioLoadImp, LiveAudioContext>  implements LiveAudioLoadProtocol {

    /**
     * Holds the request started by the most recent isBanned call. onDestroy disposes this one by
     * hand; the other requests rely on cancelRequest.
     */
    private Subscription mBindSubscription;
    /**是否已经销毁*/
    private boolean onDestroy=false;
    /**
     * Stays null until getHandler is first called, so onDestroy clears callbacks only if a delayed
     * task was ever scheduled.
     */
    private Handler mHandler;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the first call
     * must come from a thread with a Looper, and every delayed task runs on that thread.
     */
    public Handler getHandler() {
        if (mHandler==null){
            mHandler=new Handler();
        }
        return mHandler;
    }

    @Override
    public void fetchFirstRechargeList() {
        // Only the NOMAL_USER type sends the request; any other user type returns without a
        // callback, leaving the first-recharge bean in the context unchanged.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){//访客无法获取
            try {
                // The result is cast and stored in the context as is; on failure, only the message
                // from the BaseBean cast is logged.
                requestDateNoLog(NetService.getInstance().firstRechargeList("2"), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        getDataContext().setFirstRechargeBean((FirstRechargeBean) result);
                    }

                    @Override
                    public void onFaild(Object result) {
                        AsyncBaseLogs.makeLog(getClass(),"\u83b7\u53d6\u9996\u5145\u6570\u636e\u5931\u8d25\uff1a"+((BaseBean) result).getMsg());
                    }

                    @Override
                    public void onNetWorkError(String NoticeMessage) {
                        AsyncBaseLogs.makeLog(getClass(),"\u83b7\u53d6\u9996\u5145\u6570\u636e\u5931\u8d25\uff1a\u7f51\u7edc\u4e0d\u53ef\u7528");
                    }
                });
            } catch (OpensnsException e) {
                // If signing fails, the request is not sent and only the stack trace is printed.
                e.printStackTrace();
            }
        }
    }
    @Override
    public void firstLoadRoomInfo() {//获取房间信息
        try {
            // Requests the room detail for the context's roomId. The success callback chooses
            // between the live path and the stopped-room path, and every failure path hides the
            // loading popup before it shows an error view.
            requestDateNew(LiveService.getInstance().voiceRoomDetail(getDataContext().roomId, 2),"",
                    new BaseCallBack<MatchAudioRoomDetailBean>() {
                @Override
                public void onSuccess(MatchAudioRoomDetailBean bean) {
                    // Drops a response that arrives after onDestroy, so no view or context field
                    // is touched after teardown.
                    if (onDestroy) return;
                    //正常模式
                    if (bean.getData().getRoom_info().getStatus() == 0){
                        // Both branches call onRefreshRoomInfo first, so roomName, master name and
                        // head URL are filled before onStartConnectLive or the empty view read
                        // them.
                        onRefreshRoomInfo(bean.getData().getRoom_info(),bean.getData().getCreate_info());
                        //创建群
                        if (bean.getData().getGroup()!=null){
                            // A group in the response is stored, synced and checked for
                            // membership; without one, the nav bar group entry is hidden.
                            GroupInfo groupInfo=bean.getData().getGroup();
                            onCreateGroup(groupInfo);//创建群
                            hasJoinGroup(groupInfo);//是否已经加入群
                        }else {
                            getDataContext().getImpView().impViewHiddenGroupInNavBar();
                        }
                        // Mutes from the ban list are registered before onStartConnectLive starts
                        // joining the channel.
                        if (null!=bean.getData().getBan_list() && bean.getData().getBan_list().size()>0)
                            onInitBanList(bean.getData().getBan_list());
                        // Only ktv_status 1 counts as on; any other value passes false.
                        boolean ktvStatus = bean.getData().getRoom_info().getKtv_status() == 1;
                        onStartConnectLive(ktvStatus);//开始链接直播
                    }else {//停播
                        // Stopped-room branch: the info is still refreshed so the empty view can
                        // show the room and master names.
                        onRefreshRoomInfo(bean.getData().getRoom_info(),bean.getData().getCreate_info());
                        getDataContext().getInteraction().popHiddenLoadingPopView();

                        // With isConnectRtc false and channelSign empty, a later
                        // onStartConnectLive takes the connectAudioRoom path instead of joining
                        // with an old sign.
                        getDataContext().isConnectRtc = false;
                        getDataContext().channelSign = "";
                        getDataContext().getImpView().impViewShowEmptyView(getDataContext().roomId,
                                getDataContext().roomName,getDataContext().getMasterName(),
                                getDataContext().getMasterHeadUrl());
                        LiveLog.W(getClass(),"\u623f\u95f4\u83b7\u53d6\u5931\u8d25");
                    }
                    // This sits outside the status check, so the master loads voice settings for a
                    // stopped room as well.
                    if (getDataContext().isMaster){//主播进入 查询房间设置信息
                        getDataContext().getPresenter().requestVoiceSetting();
                    }
                }

                @Override
                public void onFaild(MatchAudioRoomDetailBean bean) {
                    getDataContext().getInteraction().popHiddenLoadingPopView();
                    // The kick-out code shows the kicked view with the server message and the
                    // report URL from the data. Other failures show the server message, or
                    // WEB_FAIL when there is none.
                    if (bean.getCode() == LiveConstants.KIT_OUT_CODE) {//被踢
                        getDataContext().getImpView().impViewShowRoomHasKitOutView(bean.getMsg(), bean.getData().getReport_url());
                        LiveLog.W(getClass(),"\u623f\u95f4\u4fe1\u606f\u63a5\u53e3-\u88ab\u8e22\u51fa\u623f\u95f4:"+bean.getMsg());
                    }else if (bean != null && bean.getMsg() != null){
                        getDataContext().getImpView().impViewShowRoomErrorView(bean.getMsg());
                    }else
                        getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                }

                @Override
                public void onNetWorkError(String NoticeMessage) {
                    getDataContext().getInteraction().popHiddenLoadingPopView();
                    // A network failure always falls back to the generic WEB_FAIL error view.
                    getDataContext().getImpView().impViewShowRoomErrorView(LiveConstants.WEB_FAIL);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**自动禁麦*/
    private void onInitBanList(List<MatchUserNewBean> banList) {
        // Turns each banned entry into a user id: join_type 0 gives "user_" plus join_id, and any
        // other type gives "girl_". For example, type 0 with id 42 becomes "user_42".
        for (MatchUserNewBean bean : banList){
            String rongYunUserId;
            if (bean.getJoin_type() == 0){//0普通用户
                rongYunUserId="user_"+bean.getJoin_id();
            }
            else rongYunUserId="girl_"+bean.getJoin_id();

            // A ban on the master is handled apart: the master's own device calls
            // requestAddOrDelBan(false), and viewers switch the master's mic state in the view.
            // Every other id goes to the user manager's mute list.
            if (rongYunUserId.equals(getDataContext().getMasterUserId())){
                if (getDataContext().isMaster){//自己是主播
                    getDataContext().getPresenter().requestAddOrDelBan(false);
                }else{//不是主播
                    getDataContext().getImpView().impViewRefreshMasterMoueState(true);
                }
            }else getDataContext().getUserManager().addMuteUser(rongYunUserId);
        }
    }

    /**
     * Fills the context with channel, master and room-name data from the detail, then starts the
     * VIP and guard requests and refreshes the guard rankings. It runs on both the live and the
     * stopped path.
     */
    private void onRefreshRoomInfo(MatchRoomInfo roomInfo, MatchRoomInfoBean.CreatInfoBean createInfoBean){
        //设置房间号和主播ID
        getDataContext().getImpView().impViewAudioComponentSetRoomId(getDataContext().roomId,getDataContext().isMaster);

        // The channel name is taken from the ext info only when the context has none yet, so a
        // name already set is kept.
        if (StringUtils.isEmpty(getDataContext().channelName)
                && null != roomInfo &&null != roomInfo.getExtInfo() && StringUtils.isNotEmpty(roomInfo.getExtInfo().getChannel_name())){//没有频道号，但是房间数据里有，则有备用服务使用
            getDataContext().channelName = roomInfo.getExtInfo().getChannel_name();
        }

        // The master takes their own profile from UserStorage. Viewers take the master's name and
        // head from the ext info, and use the create info only when the ext info is null, not when
        // its fields are empty.
        if (getDataContext().isMaster){//是主播
            if (null != roomInfo)
                getDataContext().autoInvite = roomInfo.getAuto_invite_user();//设置自动邀请
            getDataContext().setMasterUserId(UserStorage.getInstance().getRongYunUserId());
            getDataContext().setMasterName(UserStorage.getInstance().getNickName());
            getDataContext().setMasterHeadUrl(UserStorage.getInstance().getHeaderImg());

            // Compares the formatted day of now with the day of the last share, so the animation
            // shows at most once per calendar day. The time is saved only when the task runs 5
            // seconds later; if onDestroy clears the task first, it shows again next time.
            long shareTime = UserStorage.getInstance().getAudioShareTime();
            if (!GetTimeUtil.getYMDTime1(System.currentTimeMillis()).equals(GetTimeUtil.getYMDTime1(shareTime))){// 防止切换频道时多次展示，每天显示一次
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataContext().getImpView().impViewShowInputShareAnimation();
                        UserStorage.getInstance().setAudioShareTime(System.currentTimeMillis()+"");
                    }
                },5*1000);
            }
        }else if(null != roomInfo){//不是主播，获取主播信息 这里做了兼容判断
            // Empty fields in the ext info leave the previous master name or head URL unchanged.
            if (roomInfo.getExtInfo() != null) {//1、获取新的主播数据
                if (StringUtils.isNotEmpty(roomInfo.getExtInfo().getNick_name())){
                    getDataContext().setMasterName(roomInfo.getExtInfo().getNick_name());
                }
                if (StringUtils.isNotEmpty(roomInfo.getExtInfo().getHeadimg())){
                    getDataContext().setMasterHeadUrl(roomInfo.getExtInfo().getHeadimg());
                }
            }else if (null != createInfoBean){//2、使用老数据兼容
                if (StringUtils.isNotEmpty(createInfoBean.getNick_name())){
                    getDataContext().setMasterName(createInfoBean.getNick_name());
                }
                if (StringUtils.isNotEmpty(createInfoBean.getHeadimg())){
                    getDataContext().setMasterHeadUrl(createInfoBean.getHeadimg());
                }
            }
        }

        // A null name keeps the current roomName and does not refresh the title.
        if (null!= roomInfo && roomInfo.getName() != null){//设置房间名字
            getDataContext().roomName=roomInfo.getName();
            getDataContext().getImpView().impViewRefreshRoomName(getDataContext().roomName);
        }

        // fetchGuardData reads getMasterUserId, which for the master is set just above in this
        // method.
        fetchVipStatus();//vip
        fetchGuardData();//守护
        getDataContext().getImpView().impViewRefreshGudianSort(false,getDataContext().roomId);
        getDataContext().getImpView().impViewNavBarRefreshGudianSort(getDataContext().roomId);
    }

    private void fetchVipStatus() {//vip信息
        // The VIP request is sent only for the NOMAL_USER type; failures and network errors are
        // ignored.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//用户信息
            try {
                requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack<VipStatusBean>() {
                    @Override
                    public void onSuccess(final VipStatusBean vipBean) {
                        // The view is updated only when the data exists. The delayed channel
                        // message is posted for any non-null bean and sent 300 ms later through
                        // messageSendChannel with mode 1.
                        if (vipBean!=null){
                            if (vipBean.getData() != null){
                                getDataContext().getImpView().impViewSetVipDataAndRefreshInputVipInfo(vipBean.getData());
                            }
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToRefreshUserVip(vipBean.getData());
                                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                                }
                            },300);
                        }
                    }
                    @Override
                    public void onFaild(VipStatusBean bean) {}
                    @Override
                    public void onNetWorkError(String NoticeMessage) {}
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fetchGuardData() {
        try {
            // substring(5) drops the five-character id prefix, for example "girl_88" becomes "88".
            // So the master user id must already be set, which onRefreshRoomInfo does before
            // calling this method.
            requestDateNew(LiveService.getInstance().getRoomGuard(getDataContext().getMasterUserId().substring(5)), "", new BaseCallBack<MatchGetGuardBean>() {
                @Override
                public void onSuccess(final MatchGetGuardBean getGuardBean) {
                    if (getGuardBean != null){
                        if (getGuardBean.getData() != null){
                            getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(getGuardBean.getData());
                            // The screen guard display and the delayed channel broadcast run only
                            // when there is a guard user or a lover; the input guard info is
                            // refreshed for any non-null data.
                            if (getGuardBean.getData().hasGuardUser() || getGuardBean.getData().getLover() != null) {//有守护或者情侣
                                 getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getGuardBean.getData());
                                getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // These null checks guard the context parts that are read
                                        // 300 ms after the response arrived.
                                        if (getDataContext()!=null && getDataContext().getMessageManager()!=null
                                                &&getDataContext().getPresenter()!=null){
                                            CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToRefreshUserGuard(getGuardBean.getData());
                                            getDataContext().getPresenter().messageSendChannel(bean, 1);
                                        }
                                    }
                                },300);
                            }
                        }
                        // The enter animation depends only on enter_svga, separately from the
                        // guard and lover check above.
                        if (getGuardBean != null && getGuardBean.getData() != null && getGuardBean.getData().getEnter_svga()!=null){
                            GiftSendBean giftBean= MatchRoomDataUtils.enterToGiftData(getGuardBean.getData().getEnter_svga(),getDataContext().roomId,getDataContext().getMasterUserId(),getDataContext().getMasterHeadUrl(),getDataContext().getMasterName());
                            // When firstConnect is false or the animation was already sent, it
                            // only plays locally. Otherwise it is sent to the channel once and
                            // isSendEnterAnimation is set, so later guard refreshes do not send it
                            // again.
                            if (!getDataContext().getControl().firstConnect || getDataContext().getControl().isSendEnterAnimation) {//公共方法 先判断是是否本房间连接是第一次，为true代表切换模式时重新连接
                                getDataContext().getImpView().impViewAddJoinAnimation(giftBean);//直播间添加飞屏
                            } else {
                                CallMsgCmdBean bean = getDataContext().getMessageManager().onSendGroupSeniorMsg(giftBean);//公共方法 发送消息
                                getDataContext().getPresenter().messageSendChannel(bean, 1);
                                getDataContext().getControl().isSendEnterAnimation = true;
                                getDataContext().getImpView().impViewAddJoinAnimation(giftBean);//直播间添加飞屏
                            }
                        }
                    }
                }

                @Override
                public void onFaild(MatchGetGuardBean result) {

                }

                @Override
                public void onNetWorkError(String messge) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the group in the context for every user. Only the master registers it with
     * GroupManager, with numeric ids and counts turned into strings. Member heads are loaded in
     * both cases.
     */
    private void onCreateGroup(GroupInfo groupInfo) {//间主播信息--》创建群
        getDataContext().setGroupInfo(groupInfo);
        if (getDataContext().isMaster){
            GroupParamBean bean=new GroupParamBean();
            bean.setGroupId(getDataContext().getGroupInfo().getId()+"");
            bean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            bean.setCreatId(getDataContext().getGroupInfo().getCreate_id()+"");
            bean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            bean.setMasterName(getDataContext().getGroupInfo().getMasterName());
            bean.setMemberCount(getDataContext().getGroupInfo().getCountMember()+"");
            GroupManager.getInstance().addSynGroupByInfo(bean);
        }
        getGroupHeadList(groupInfo.getId()+"");//获取群成员列表
    }

    /**
     * A member asks for the group level with true; a non-member gets the nav bar group status set
     * to false with 1.
     */
    public void hasJoinGroup(GroupInfo groupInfo) {//是否已经加入群
        if (GroupManager.getInstance().isGroupById(groupInfo.getId()+"")){//自己已在群内
            getDataContext().getPresenter().requestGroupLevel(groupInfo.getId()+"",true);
        }else {//不在群里
            getDataContext().getImpView().impViewChangeStatusGroupInNavBar(false,1);
        }
    }

    /**
     * Sends only the page from the response data to the nav bar member list; failures and network
     * errors leave the list as it was.
     */
    private void getGroupHeadList(String groupId) {//在线的用户群主头像-群在线人员
        try {
            requestDateNew(LiveService.getInstance().pairRoomListHeadImg(groupId), "", new BaseCallBack<MatchGroupHeadBean>() {
                @Override
                public void onSuccess(MatchGroupHeadBean bean) {
                    if (bean.getData()!=null)
                        getDataContext().getImpView().impViewRefreshGroupMembersInNavBar(bean.getData().getPage());
                }

                @Override
                public void onFaild(MatchGroupHeadBean result) {

                }

                @Override
                public void onNetWorkError(String messge) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /********************************直播开始相关设置***********************************/
    private void onStartConnectLive(boolean firstKtvStatus) {
        // Reached only on the live path, after the ban list is applied. The room-info flag and the
        // KTV switch are set before gift data is downloaded and the master's audio is opened.
        getDataContext().isHasRoomInfo=true;//有房间信息
        getDataContext().firstKtvStatus=firstKtvStatus;//KTV展示开关

        getDataContext().getPresenter().requestDownGiftData(CallEnums.CallModeType.AUDIO_MODE);//下载礼物
        if (getDataContext().isMaster){//是主播，则直接打开音频
            getDataContext().getPresenter().openAudio();
        }
        getDataContext().getImpView().impViewRefreshMasterData(getDataContext().getMasterUserId(),getDataContext().getMasterName(),
                getDataContext().getMasterHeadUrl());//设置基本信息样子
        getDataContext().getImpView().impViewAddScreenHeader(getDataContext().getMasterName());
        LiveLog.W(getClass(), "\u623f\u95f4\u83b7\u53d6\u6b63\u5e38\uff0c\u5f00\u59cb\u52a0\u8f7d\u4fe1\u606f");
        getDataContext().getImpView().impViewHiddenEmptyView();//关闭缺省页面
        getDataContext().getImpView().impViewShowInPutComponentChatBtn();
        // The ban check runs in parallel and sets control.isBand whenever its response arrives, so
        // the join below does not wait for it.
        isBanned(getDataContext().roomId,UserStorage.getInstance().getRongYunUserId());//用户是否被拉黑
        // An empty channel name shows a toast and finishes the hosting activity; getContext() is
        // cast to BaseActivity for that.
        if (StringUtils.isEmpty(getDataContext().channelName)) {//连接频道
            ToastUtil.showLongToast("\u9891\u9053\u540d\u79f0\u6709\u8bef");
            ((BaseActivity) getContext()).finish();
        } else if (getDataContext().isConnectRtc && !TextUtils.isEmpty(getDataContext().channelSign)) {
            LiveLog.W(getClass(), "\u5f00\u59cb\u52a0\u5165\u9891\u9053\uff1arefreshIsLivingData");
            getDataContext().getPresenter().joinAudioRoom(getDataContext().channelSign);
        } else {
            getDataContext().getPresenter().connectAudioRoom();
        }
    }

    /**
     * Type is "1" when the id contains "girl_" and "0" otherwise. Both this id and the master id
     * lose their first five characters, so "girl_7" gives type "1" and userId "7".
     */
    public void isBanned(String roomId, String rongYunUserId) {
        String type="0";
        if (rongYunUserId.contains("girl_")) type="1";
        String userId= rongYunUserId.substring(5);// 去掉user_/girl_前缀
        try {
            // Each call replaces mBindSubscription, so only the latest ban request is disposed in
            // onDestroy.
            mBindSubscription = requestDateNoLog(LiveService.getInstance().pairIsBlack(roomId, getDataContext().getMasterUserId().substring(5), type, userId), new BaseCallBack<MatchBannedBean>() {
                @Override
                public void onSuccess(MatchBannedBean bannedBean) {
                    // A non-null black entry sets isBand to true; any other successful response
                    // resets it to false.
                    if (bannedBean.getData() != null && bannedBean.getData().getBlack() != null){
                        getDataContext().getControl().isBand = true;
                    }else {
                        getDataContext().getControl().isBand = false;
                    }
                }
                @Override
                public void onFaild(MatchBannedBean result) {

                }
                @Override
                public void onNetWorkError(String messge) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateGuardInfo() {
        // Re-runs the full guard request, including the delayed broadcast and the enter animation
        // check.
        fetchGuardData();
    }

    @Override
    public void onDestroy() {
        // The subscription is disposed and the flag set before requests are cancelled, so a
        // room-detail success that still arrives is dropped. Clearing the Handler stops a pending
        // share animation and the guard and VIP broadcasts.
        super.onDestroy();
        if (mBindSubscription != null && !mBindSubscription.isDisposed()) mBindSubscription.dispose();
        onDestroy=true;//生命周期完成后，回调禁止
        cancelRequest();
        if (mHandler!=null)mHandler.removeCallbacksAndMessages(null);
    }
}
