/*
 * Turns callbacks from the exclusive-mode live room's UI components (nav bar, video windows, chat
 * screen, input bar, banner, red packet, empty state and gift module) into actions on one shared
 * LiveExclusiveContext. bindDataContext must run first, because the handlers that act all read the
 * context through getDataContext(). Each of them then does one of four things: opens a popup or
 * page through the context's interaction object, sends a request through its presenter, pushes
 * data through its message manager, or updates cached seat data in its role manager. Most handlers
 * branch on who is acting, using the context's isMaster flag and the stored user type. A non-empty
 * seat id from the role manager means a seat is filled, and the "girl_" text in an id selects the
 * girl-side branch.
 */
package com.melrivel.match.livekit.mode.exclusive.impview.componentimp;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.component.banner.LiveBannerComponentListener;
import com.melrivel.match.livekit.common.component.chat.LiveChatComponentListener;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponentListener;
import com.melrivel.match.livekit.common.component.gift.LiveGiftComponentListener;
import com.melrivel.match.livekit.common.component.input.LiveInputComponentListener;
import com.melrivel.match.livekit.common.component.nabar.LiveNavBarComponentListener;
import com.melrivel.match.livekit.common.component.notice.LiveNoticeComponentListener;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponentListener;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponentListener;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponentListener;
import com.melrivel.match.livekit.common.component.video.LiveVideoComponentListener;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.interaction.LiveExclusiveInteraction;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeavePopReason;
import com.melrivel.common.config.Constants;

/**
 * One object implements every component listener interface, so the same bound instance can be
 * handed to each component. Handlers with empty bodies ignore their event.
 */
public class LiveExclusiveComponentImp implements LiveBaseProtocol<LiveExclusiveComponentImp, LiveExclusiveContext>, LiveNavBarComponentListener,
        LiveSkinComponentListener, LiveVideoComponentListener, LiveScreenComponentListener, LiveInputComponentListener, LiveEmptyComponentListener,
        LiveBannerComponentListener, LiveRedPacketComponentListener, LiveChatComponentListener, LiveGiftComponentListener,LiveNoticeComponentListener {
    /**
     * Holds room state and collaborators. It is null until bindDataContext or setDataContext runs,
     * and all but one handler dereference it without a check, so binding is a precondition for any
     * callback.
     */
    private LiveExclusiveContext dataContext;
    /**
     * Android context used for analytics events and as the host for gift popups. It is set
     * together with the data context.
     */
    private Context mContext;
    public Context getContext(){
        return mContext;
    }
    public void setContext(Context context){
        mContext = context;
    }
    public LiveExclusiveContext getDataContext(){
        return dataContext;
    }
    public void setDataContext(LiveExclusiveContext viewContext){
        dataContext = viewContext;
    }
    @Override
    public LiveExclusiveComponentImp bindDataContext(LiveExclusiveContext viewContext,Context context) {
        setDataContext(viewContext);
        setContext(context);
        return this;
    }

    @Override
    public void onShowRedPacket(boolean isFloat, boolean isCountdown) {

    }

    @Override
    public void onNavBarComponentShowGuard(List<MatchSortBean> listBeans, String sex) {

    }

    @Override
    public void onNavBarComponentKtv() {

    }

    @Override
    public void onNavBarComponentAudioGudianData(MatchSortListBean data, String masterId, String manId) {
    }

    @Override
    public void onNavBarComponentPushAudioGudianData(MatchSortListBean matchSortListBeans) {

    }

    @Override
    public void onNavBarComponentBack() {
        // Records the analytics event before asking the interaction to leave through the pop path,
        // with the nav-back reason.
        MobclickAgent.onEvent(getContext(),"match_finish_click");
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveExclusiveLeavePopReason.LIVE_EXCLUSIVE_LEAVE_NAV_BACK);
    }

    @Override
    public void onNavBarComponentAddGroup() {
        MobclickAgent.onEvent(getContext(),"match_group_join_click");
        // Group members are requested only once group info exists. The numeric id is sent as its
        // decimal text, so an id of 42 is sent as "42".
        if (getDataContext().getGroupInfo() != null) {
            getDataContext().getPresenter().requestGetGroupMembersList(getDataContext().getGroupInfo().getId() + "");
        }
    }

    @Override
    public void onVideoComponentMasterVideoClick() {
        MobclickAgent.onEvent(getContext(),"match_video_master_click");
        LiveLog.W(getClass(), "点击红娘视频窗口");
        // A click on the master's window always opens the gift panel aimed at the master. There is
        // no id check here.
        getDataContext().getInteraction().popGiftSendToMaster(getContext());
    }

    @Override
    public void onVideoComponentChangeRoom() {

    }

    @Override
    public void onVideoComponentOtherMatchVideoClick() {

    }

    @Override
    public void onVideoComponentCrossTimerEnd() {

    }

    @Override
    public void onVideoComponentWheatManVideoClick() {
        // A master gets the gift panel only while a man holds the seat (non-empty id). Any other
        // viewer gets it unconditionally, even when the seat id is empty.
        if(getDataContext().isMaster){
            if(getDataContext().getRoleManager().getWheatUserId().length()>0){
                getDataContext().getInteraction().popGiftSendToManWheat(getContext());
                LiveLog.W(getClass(),"红娘点击男生视频窗口"+getDataContext().getRoleManager().getWheatUserId());
            }
        }else{
            LiveLog.W(getClass(),"用户点击男生视频窗口"+getDataContext().getRoleManager().getWheatUserId());
            getDataContext().getInteraction().popGiftSendToManWheat(getContext());
        }
    }

    @Override
    public void onVideoComponentWheatGirlVideoClick() {
        // The analytics event fires before the role check, so it is recorded even when a master
        // clicks an empty girl seat and nothing opens.
        MobclickAgent.onEvent(getContext(),"match_video_girl_click");
        if(getDataContext().isMaster){
            if(getDataContext().getRoleManager().getWheatGirlId().length()>0){
                getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
                LiveLog.W(getClass(),"红娘点击女生视频窗口"+getDataContext().getRoleManager().getWheatGirlId());
            }
        }else{
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
            LiveLog.W(getClass(),"用户点击女生视频窗口"+getDataContext().getRoleManager().getWheatGirlId());
        }
    }

    @Override
    public void onVideoComponentShowOtherMatchCardInfo() {

    }

    @Override
    public void onVideoComponentGirlGiftClick() {
        // With no girl on the seat the click is ignored silently; no toast is shown.
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
            LiveLog.W(getClass(), "点击弹出给女生送礼物");
        }
    }

    @Override
    public void onVideoComponentShowMatchCardInfo() {
        // Opens the master's card only when the master id is known. The card's VIP flag is passed
        // as false.
        if (getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(), "点击弹出视频红娘资料卡");
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl(),false,false);
        }
    }

    @Override
    public void onVideoComponentShowManWheatCardInfo() {
        if (getDataContext().getRoleManager().getWheatUserId().length() > 0) {
            // Of the three seat cards, this man card is the only one that forwards a VIP flag,
            // read from the role manager's isWheatUserVip.
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getRoleManager().getWheatUserId(), getDataContext().getRoleManager().getWheatUserName(), getDataContext().getRoleManager().getWheatUserHead(),false,getDataContext().getRoleManager().isWheatUserVip());
            LiveLog.W(getClass(), "点击弹出视频男生资料卡" + getDataContext().getRoleManager().getWheatUserId());
        }
    }

    @Override
    public void onVideoComponentShowGirlWheatCardInfo() {
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            // The girl card always passes false for both trailing flags.
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getRoleManager().getWheatGirlId(), getDataContext().getRoleManager().getWheatGirlName(), getDataContext().getRoleManager().getWheatGirlHead(),false,false);
            LiveLog.W(getClass(), "点击弹出视频女生资料卡" + getDataContext().getRoleManager().getWheatGirlId());
        }
    }


    @Override
    public void onVideoComponentShowGirlListView() {

    }

    @Override
    public void onVideoComponentShowUserListView() {

    }


    @Override
    public void onVideoComponentShowMatchGuardianView(List<MatchSortBean> data) {
        // The guard dialog is titled with the master's name, and the list is passed through
        // unchanged.
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getMasterName(),data);
    }

    @Override
    public void onVideoComponentShowGirlGuardianView(List<MatchSortBean> data) {
        // Same dialog, titled with the name cached for the girl seat.
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getRoleManager().getWheatGirlName(),data);
    }

    @Override
    public void onVideoComponentShowUserGuardianView(List<MatchSortBean> data) {
        // Same dialog, titled with the name cached for the man seat.
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getRoleManager().getWheatUserName(),data);

    }

    @Override
    public void onVideoComponentMasterLike() {
        // Likes the master with the master's id, name and avatar, with no check that the id is
        // set.
        getDataContext().getInteraction().popGiftLikeById(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
    }

    @Override
    public void onVideoComponentGirlLike() {
        // The girl like is guarded by a non-empty seat id, and nothing happens otherwise. The
        // screen-side variant below shows a toast in that case instead.
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            getDataContext().getInteraction().popGiftLikeById(getDataContext().getRoleManager().getWheatGirlId(), getDataContext().getRoleManager().getWheatGirlName(), getDataContext().getRoleManager().getWheatGirlHead());
        }
    }

    @Override
    public void onVideoComponentPushMatchGuardianData(final MatchSortListBean data) {
        // Guardian lists are pushed on the context's channelName, so it must already hold the
        // current room's channel.
        getDataContext().getMessageManager().pushMatchGuardianData(getDataContext().channelName,data);
    }
    @Override
    public void onVideoComponentPushGirlGuardianData(final MatchSortListBean data) {
        getDataContext().getMessageManager().pushGirlGuardianData(getDataContext().channelName,data);
    }
    @Override
    public void onVideoComponentPushUserGuardianData(final MatchSortListBean data) {
        getDataContext().getMessageManager().pushUserGuardianData(getDataContext().channelName,data);
    }


    @Override
    public void onVideoComponentWheatUserOrGirlInfo(String headurl, String name, String userId, boolean vipStatus) {
        LiveLog.W(getClass(), "刷新用户信息：" + userId + "---" + headurl);
        // The id decides which seat's cached head and name are refreshed. An id containing "girl_"
        // anywhere, such as "girl_12", updates the girl seat; every other id updates the man seat.
        // vipStatus is not used.
        if (userId.contains("girl_")) {
            getDataContext().getRoleManager().setWheatGirlInfo(headurl, name);
        } else {
            getDataContext().getRoleManager().setWheatUserInfo(headurl, name);
        }
    }

    @Override
    public void onVideoComponentApplyWheat() {
        // firstConnect gates applying: until the control reports a first connection only a toast
        // is shown. Normal users get a loading HUD and request type 0 with false. Any other user
        // type requests type 1 with true and no HUD. Both pass the view's current apply state.
        if (getDataContext().getControl().firstConnect) {
            MobclickAgent.onEvent(getContext(),"match_screen_apply_click");
            LiveLog.W(getClass(), "点击申请上麦");
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getImpView().showHudLoading("申请中...");
                getDataContext().getPresenter().requestUserApplyUserOrGirl(0, getDataContext().getImpView().impViewGetApplyState(),false);
            } else {
                getDataContext().getPresenter().requestUserApplyUserOrGirl(1, getDataContext().getImpView().impViewGetApplyState(),true);
            }
        }else{
            ToastUtil.showToast("正在连接直播服务...");
        }

    }

    @Override
    public void onVideoComponentReportView() {
        // Opens the comment page in exclusive mode for the master's id.
        getDataContext().getInteraction().pageToCommentPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, getDataContext().getMasterUserId());
    }

    @Override
    public void onVideoComponentRecharge() {
        getDataContext().getPresenter().showRechargeDialog();
    }

    @Override
    public void onVideoComponentReport(String remoteId) {
        // Without a network connection the report fails fast with a toast and no dialog opens.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("举报失败");
            return;
        }
        // Type 1 is used only when "girl_" is a prefix, so "girl_5" gives 1 and "5" gives 0. Other
        // handlers here match the text anywhere in the id with contains.
        int type = 0;
        if (remoteId.startsWith("girl_")) {
            type = 1;
        }
        getDataContext().getInteraction().popShowReportDialog(remoteId, type);
    }

    @Override
    public void onEmptyComponentClickKitOutReport(String userId) {
        getDataContext().getInteraction().pageToWebPage(userId);
    }

    @Override
    public void onEmptyComponentClickError() {

    }

    @Override
    public void onEmptyComponentClickExclusive(String userId) {

    }

    @Override
    public void onEmptyComponentClickUserInfo(UserListDataBean extraCustomBean) {
        // The user detail page is requested in match mode first. The live page is then destroyed
        // with the go-to-user-detail reason, keeping that order.
        LiveLog.W(getClass(), "跳转用户资料：" + extraCustomBean.getId());
        getDataContext().getInteraction().pageToUserDetail(CallEnums.CallModeType.MATCH_MODEL, extraCustomBean);
        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_GOTO_USER_DETAIL);
    }

    @Override
    public void onEmptyComponentLeaveBack() {
        // Leaves through the pop path, passing the raw reason code 1 rather than a constant from
        // LiveExclusiveLeavePopReason.
        getDataContext().getInteraction().pageToLeaveLiveForPop(1);
    }

    @Override
    public void onEmptyComponentRefreshNewRoom(MatchRoomInfo item) {
        // Rooms without ext info are ignored, since the channel name is read from it. Otherwise
        // the join is uploaded with the room id as text and two fixed string arguments. The view
        // then switches to the room's channel with mode 0 and the creator id prefixed "girl_", so
        // creator 7 becomes "girl_7".
        if(item.getExtInfo()!=null){
            getDataContext().getPresenter().uploadAddRoom(String.valueOf(item.getId()),"16","0");
            getDataContext().getInteraction().pageToChangeLiveForChat(item.getName(),item.getExtInfo().getChannel_name(),String.valueOf(item.getId()), "girl_"+item.getCreateId(),0);
        }
    }

    @Override
    public void onGuardHidden(String id, boolean isHidden) {
        // This is the only handler that tolerates an unbound context; with a null context the call
        // does nothing.
        if(getDataContext()!=null){
            getDataContext().getPresenter().onUpdateGuardHidden(id,isHidden);
        }
    }

    @Override
    public void onVideoComponentJoinSwitch(int sexType, int switchType) {
        // Only one switch receives switchType and the other stays -1. sexType 1 sets the girl
        // switch and any other value sets the man switch, so (1, 0) sends girl 0 and man -1, while
        // (0, 1) sends girl -1 and man 1.
        int gerSwitch = -1;
        int manSwitch = -1;
        if(sexType ==1 ){//女生
            gerSwitch = switchType;
        }else{//男生
            manSwitch = switchType;
        }
        getDataContext().getPresenter().requestUpdateRoomEnter(getDataContext().roomId,gerSwitch,manSwitch);
    }

    @Override
    public void onBannerComponentClick(MatchBannerInfo bannerInfo) {
        MobclickAgent.onEvent(getContext(),"match_banner_click");
        // The keyboard is closed before any popup or page opens from the banner.
        getDataContext().getImpView().impViewCloseKeyboard();
        // Type 0 banners open web content. A cover of 0 or 1.0 opens the banner web page with both
        // urls. Any other cover value opens a web popup and is passed along as the popup's second
        // argument.
        if (bannerInfo.getType() == 0) {
            if(bannerInfo.getCover()==1.0||bannerInfo.getCover()==0){
                getDataContext().getInteraction().pageToBannerWebPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, bannerInfo.getUrl(), bannerInfo.getGirl_url());
                return;
            }else{
                String oldUserId = bannerInfo.getUrl();
                // For the popup, MARK_USER reads girl_url and every other user type reads url.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    oldUserId = bannerInfo.getGirl_url();
                }
                getDataContext().getInteraction().popShowWebView(oldUserId,bannerInfo.getCover());
                return;
            }
        } else {
            // Other banner types pick a link by user type: NOMAL_USER uses url and every other
            // type uses girl_url. Checks run in a fixed order (turntable, lottery, fish game,
            // router event) and the first match returns. If none match, the link goes to the
            // generic router page.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if(RouterUtil.checkTurnTable(bannerInfo.getUrl())){
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                    return;
                }
                if(RouterUtil.checkLotteryTable(bannerInfo.getUrl())){
                    //拿到抽奖ID
                    String[] split = bannerInfo.getUrl().split("id=");
                    if(split!=null&&split.length>1){
                        getDataContext().getInteraction().popShowMatchLotteryPopView(split[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if(RouterUtil.checkFishGameTable(bannerInfo.getUrl())){
                    // The fish game id is taken exactly as for the lottery: the text after "id=",
                    // or a toast when the link has none.
                    String[] split = bannerInfo.getUrl().split("id=");
                    if(split!=null&&split.length>1){
                        getDataContext().getInteraction().popShowMatchFishGamePopView(split[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if(RouterUtil.checkByEvent(bannerInfo.getUrl())){
                    RouterEvent.routerOperationByEvent(bannerInfo.getUrl());
                    return;
                }
                getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, bannerInfo.getUrl());
            } else {
                // Mirrors the NOMAL_USER branch step for step, reading girl_url instead of url.
                if(RouterUtil.checkTurnTable(bannerInfo.getGirl_url())){
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                    return;
                }
                if(RouterUtil.checkLotteryTable(bannerInfo.getGirl_url())){
                    //拿到抽奖ID
                    String[] split = bannerInfo.getGirl_url().split("id=");
                    if(split!=null&&split.length>1){
                        getDataContext().getInteraction().popShowMatchLotteryPopView(split[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if(RouterUtil.checkFishGameTable(bannerInfo.getGirl_url())){
                    // Same "id=" split as above, applied to girl_url.
                    String[] split = bannerInfo.getGirl_url().split("id=");
                    if(split!=null&&split.length>1){
                        getDataContext().getInteraction().popShowMatchFishGamePopView(split[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if(RouterUtil.checkByEvent(bannerInfo.getGirl_url())){
                    RouterEvent.routerOperationByEvent(bannerInfo.getGirl_url());
                    return;
                }
                getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, bannerInfo.getGirl_url());
            }
        }
    }

    @Override
    public void onClickRedPacket(String redPacketId) {
        // Opens the red packet dialog for the given id, with null as its first argument.
        getDataContext().getInteraction().popRedPacketShowDialog(null,redPacketId);
    }

    @Override
    public void onUpdateRedPacket() {
        // Only refreshes the countdown of a dialog that already exists. When the interaction holds
        // no dialog the tick is dropped.
        MatchRedPacketInfoDialog redPacketInfoDialog = getDataContext().getInteraction().getRedPacketInfoDialog();
        if(redPacketInfoDialog!=null){
            redPacketInfoDialog.getBuilder().updateTime();
        }
    }

    @Override
    public void onScreenComponentApplyWheatByScreen() {
        // Same apply flow as the video-window button: firstConnect gate, HUD only for normal
        // users, type 0 or 1. Only the analytics event name differs.
        if (getDataContext().getControl().firstConnect) {
            MobclickAgent.onEvent(getContext(),"match_bottom_apply_click");
            LiveLog.W(getClass(), "点击申请上麦");
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getImpView().showHudLoading("申请中...");
                getDataContext().getPresenter().requestUserApplyUserOrGirl(0, getDataContext().getImpView().impViewGetApplyState(),false);
            } else {
                getDataContext().getPresenter().requestUserApplyUserOrGirl(1, getDataContext().getImpView().impViewGetApplyState(),true);
            }
        }else{
            ToastUtil.showToast("正在连接直播服务...");
        }
    }

    @Override
    public void onScreenComponentChangeSex() {
        getDataContext().getInteraction().pageToChangeSexPage(CallEnums.CallModeType.EXCLUSIVE_MODEL);
    }

    @Override
    public void onScreenComponentLink(CallMessageExtraCustomLinkBean extraCustomBean) {
        // Opens the link's redirect url in the web popup with a fixed second argument of 0.9.
        getDataContext().getInteraction().popShowWebView(extraCustomBean.getUrl_redirect(),0.9);
    }

    @Override
    public void onScreenComponentUserCardInfoClickByScreen(String userId, String remoteAvatar, String remoteSex, String remoteName, VipStatusBean.Data data) {
        // The VIP flag is computed only for ids without "girl_". It is true when status data
        // exists and its status is 0. Girl ids and missing data both give false.
        boolean isOpenVip = false;
        if (userId.contains("girl_")) {
            LiveLog.W(getClass(), "打开会话时妹子资料卡");
        } else {
            LiveLog.W(getClass(), "打开会话时用户资料卡");
            if (data != null && data.getStatus() == 0) {
                isOpenVip = true;
            }
        }
        getDataContext().getInteraction().popShowPairCardDataInfo(userId, remoteAvatar, remoteSex,false,isOpenVip);
    }

    @Override
    public void onScreenComponentDigressWheatScreen(CallMsgCmdBean msgBean) {
    }

    @Override
    public void onScreenComponentUserCardInfoLongClickByScreen(CallMsgCmdBean videoMsgBean) {
        // A long press on one's own message is ignored, compared by the stored user id. Any other
        // sender becomes the reply target in the input view.
        if(videoMsgBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
            return;
        }
        MatchDialogBean dialogBean = new MatchDialogBean();
        // The reply target is built in match mode and carries the room's channel, price and room
        // id. Sex is 1 for ids containing "girl_" and 0 otherwise.
        dialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
        dialogBean.setChannelId(getDataContext().channelName);
        dialogBean.setPrice(getDataContext().price);
        dialogBean.setTargetId(videoMsgBean.getUserId());
        dialogBean.setRoomId(getDataContext().roomId);
        if(videoMsgBean.getUserId().contains("girl_")){
            dialogBean.setSex(1);
        }else{
            dialogBean.setSex(0);
        }
        dialogBean.setUserHeadUrl(videoMsgBean.getUserHead());
        dialogBean.setUserName(videoMsgBean.getUserName());
        getDataContext().getImpView().impViewUpdateInputReplyUser(dialogBean);
    }

    @Override
    public void onScreenComponentScrollStart() {

    }

    @Override
    public void onScreenComponentScrollEnd() {

    }

    @Override
    public void onOpenApplyListClickByScreen(int type) {

    }

    @Override
    public void onScreenComponentWheatGirlClickByScreen() {
        if(getDataContext().isMaster){
            if(getDataContext().getRoleManager().getWheatGirlId().length()>0){
                getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
                LiveLog.W(getClass(),"红娘点击女生视频窗口"+getDataContext().getRoleManager().getWheatGirlId());
            }
        }else{
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
            LiveLog.W(getClass(),"用户点击女生视频窗口"+getDataContext().getRoleManager().getWheatGirlId());
        }
    }

    @Override
    public void onScreenComponentMatchLikeByScreen() {
        getDataContext().getInteraction().popGiftLikeById(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());

    }

    @Override
    public void onScreenComponentGirlLikeByScreen() {
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            getDataContext().getInteraction().popGiftLikeById(getDataContext().getRoleManager().getWheatGirlId(), getDataContext().getRoleManager().getWheatGirlName(), getDataContext().getRoleManager().getWheatGirlHead());
        }else{
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    @Override
    public void onInputComponentSendChannelChatMsg(final CallMsgCmdBean videoMsgBean) {
        // The message is added to the local channel list first, before any check. The later steps
        // only decide how it is recorded and whether it is broadcast.
        getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
        if (videoMsgBean.getMessage() != null && videoMsgBean.getMessage().length() > 0) {
            // newInstance is called before the static hasWords check, and its return value is
            // discarded. On a hit the message is recorded with third argument 1 and nothing is
            // broadcast.
            SimpleKWSeekerProcessor.newInstance();
            if (SimpleKWSeekerProcessor.hasWords(videoMsgBean.getMessage())) {
                getDataContext().getPresenter().requestAddRoomMsg(1,getDataContext().roomId, 1, videoMsgBean.getMessage(),null);
                return;
            }
        }
        // A user not flagged isBand is recorded with third argument 0 and broadcast through the
        // listener. A flagged user is recorded with 2 and never broadcast.
        if (!getDataContext().getControl().isBand) {
            getDataContext().getPresenter().requestAddRoomMsg(1,getDataContext().roomId, 0, videoMsgBean.getMessage(), new ILiveInputListener() {
                @Override
                public void onSendSuccess() {
                    // Runs only after the presenter reports success. The message is stamped with
                    // the app version code, serialized with Gson and sent on the current
                    // channelName.
                    videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                    Gson gson = new Gson();
                    final String json = gson.toJson(videoMsgBean);
                    CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, json, 0);
                }

                @Override
                public void onSendFail(int errorCode) {

                }
            });
        } else {
            getDataContext().getPresenter().requestAddRoomMsg(1,getDataContext().roomId, 2, videoMsgBean.getMessage(), null);
        }
        // Logged on every path except the sensitive-word early return.
        LiveLog.W(getClass(), "发送了一条普通消息");
    }

    @Override
    public void onInputComponentMicClick() {

    }

    @Override
    public void onInputComponentCrossClick() {

    }

    @Override
    public void onInputComponentMasterOrGirlGiftClick() {
        MobclickAgent.onEvent(getContext(),"match_gift_click");
        // Normal users send gifts to the girl when one holds the seat, otherwise to the master.
        // Every other user type sends to the man when one holds the seat, otherwise to the master.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                LiveLog.W(getClass(), "点击弹出给女生送礼物");
                getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
            } else {
                LiveLog.W(getClass(), "点击弹出给红娘送礼物");
                getDataContext().getInteraction().popGiftSendToMaster(getContext());
            }
        } else {
            if (getDataContext().getRoleManager().getWheatUserId().length() > 0) {
                LiveLog.W(getClass(), "点击弹出给男生送礼物");
                getDataContext().getInteraction().popGiftSendToManWheat(getContext());
            } else {
                LiveLog.W(getClass(), "点击弹出给红娘送礼物");
                getDataContext().getInteraction().popGiftSendToMaster(getContext());
            }
        }
    }

    @Override
    public void onInputComponentShareClick() {
        MobclickAgent.onEvent(getContext(),"match_share_click");
        getDataContext().getInteraction().popShowSharePopView();
    }

    @Override
    public void onInputComponentChatClick() {
        MobclickAgent.onEvent(getContext(),"match_chat_click");
        getDataContext().getImpView().impViewShowChatComponent();
    }

    @Override
    public void onInputComponentClickShowKeyBoard() {

    }

    @Override
    public void onInputComponentClickBeautySet() {
        // Beauty settings need the beauty renderer; without it the click is ignored silently.
        if(getDataContext().getSkinManager().getFURenderer()!=null){
            // Only the master, or the user whose own id equals the girl seat id, may open the
            // beauty dialog. Everyone else gets a toast.
            if(getDataContext().isMaster||getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                getDataContext().getInteraction().popShowBeautyDialog();
                return;
            }
            ToastUtil.showToast("请先申请上麦");
        }
    }

    @Override
    public void onInputComponentClickMore() {
        getDataContext().getInteraction().popShowMoreDialog();
    }

    @Override
    public void onInputComponentTurnClick() {
        getDataContext().getInteraction().popShowMatchTurnTablePopView();
    }

    @Override
    public void gotoRoom(LoveBean.LoveInfo item) {
        // Switches to another room from a recommendation item. An item without room info is
        // ignored silently.
        final MatchRoomInfo roomInfo = item.getRoom_info();
        if(roomInfo == null) return;

        // The guards run in order (master broadcasting, user on a seat, same channel as now), and
        // each one stops with its own toast.
        if(getDataContext().isMaster){
            ToastUtil.showToast("开播中，无法跳转");
            return;
        }
        if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
            ToastUtil.showToast("上麦中，无法跳转");
            return;
        }
        if(roomInfo.getChannel_name().equals(getDataContext().channelName)){
            ToastUtil.showToast("你已在该房间！");
            return;
        }
        // Room type 0 with type 1 takes the confirmation path and always switches with mode 2.
        // Every other room falls through and uses its own room type as the mode.
        if(roomInfo.getRoom_type()== 0&&roomInfo.getType()== 1){
            // Only normal users see the confirm dialog; other user types switch at once.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                        // The dialog closes before the balance check. A balance below
                        // Constants.EXCLUSIVE_PRICE stops with a toast, while a balance exactly
                        // equal to it is allowed.
                        if(UserStorage.getInstance().getBlance()<Constants.EXCLUSIVE_PRICE){
                            ToastUtil.showToast("余额不足");
                            return;
                        }
                        getDataContext().getInteraction().pageToChangeLiveForChat(roomInfo.getName(),roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()),"girl_"+ String.valueOf(roomInfo.getCreate_id()),2);
                    }

                    @Override
                    public void onCancel(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }else{
                getDataContext().getInteraction().pageToChangeLiveForChat(roomInfo.getName(),roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()),"girl_"+ String.valueOf(roomInfo.getCreate_id()),2);

            }
            return;
        }
        // For a room with room type 1 and creator 9, this switches with mode 1 and host "girl_9".
        getDataContext().getInteraction().pageToChangeLiveForChat(roomInfo.getName(),roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()),"girl_"+ String.valueOf(roomInfo.getCreate_id()),roomInfo.getRoom_type());
    }

    @Override
    public void onGiftComponentGirlLikeByGiftModule(String userName, String userId, String userHead) {
        // Forwards the like to the presenter, which takes the id, head and name in that order
        // instead of the listener's name-first order.
        getDataContext().getPresenter().requestGiveOnLike(userId,userHead, userName);
    }
}
