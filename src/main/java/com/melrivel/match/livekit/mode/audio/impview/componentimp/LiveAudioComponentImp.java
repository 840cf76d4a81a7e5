/*
 * Dispatches the click and state callbacks of an audio live room's UI components (nav bar, mic
 * seats, screen messages, input bar, empty page, banner, red packet, reconnect and gift) into one
 * shared LiveAudioContext. That context supplies the presenter for server and audio engine
 * requests, the message manager that builds CallMsgCmdBean commands, the user manager that holds
 * the seat, mute and animation lists, the imp view for UI refreshes, and the interaction object
 * for pages and popups. bindDataContext must run before any callback, because nearly every handler
 * dereferences getDataContext() without a null check. Many mic handlers follow one order: build a
 * command message, send it, update the user manager's lists, refresh the view, then change the
 * audio ban. User ids carry a "user_" or "girl_" prefix, and several branches choose their path by
 * that prefix.
 */
package com.melrivel.match.livekit.mode.audio.impview.componentimp;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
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
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.component.audios.LiveAudioComponentListener;
import com.melrivel.match.livekit.common.component.banner.LiveBannerComponentListener;
import com.melrivel.match.livekit.common.component.chat.LiveChatComponentListener;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponentListener;
import com.melrivel.match.livekit.common.component.gift.LiveGiftComponentListener;
import com.melrivel.match.livekit.common.component.input.LiveInputComponentListener;
import com.melrivel.match.livekit.common.component.nabar.LiveNavBarComponentListener;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponentListener;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponentListener;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponentListener;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponentListener;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicEffectModule;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvEffectListener;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeavePopReason;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeaveDestroyReason;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;

/**
 * One object serves as the listener for all twelve component interfaces, so every component
 * reaches the same context and presenter through it.
 */
public class LiveAudioComponentImp implements
        LiveBaseProtocol<LiveAudioComponentImp, LiveAudioContext>,
        LiveNavBarComponentListener,
        LiveSkinComponentListener,
        LiveAudioComponentListener,
        LiveScreenComponentListener,
        LiveInputComponentListener,
        LiveEmptyComponentListener,
        LiveBannerComponentListener,
        LiveRedPacketComponentListener,
        LiveChatComponentListener,
        LiveReconnectComponentListener,LiveGiftComponentListener{

    /**
     * Android context used to open dialogs such as the KTV setting and exclusive-join dialogs; it
     * is null until bindDataContext runs.
     */
    private Context mContext;
    /**
     * Shared room state and collaborators; every handler reads through this, so it must be bound
     * before components start calling back.
     */
    private LiveAudioContext dataContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public LiveAudioContext getDataContext() {
        return dataContext;
    }

    public void setDataContext(LiveAudioContext dataContext) {
        this.dataContext = dataContext;
    }

    @Override
    public LiveAudioComponentImp bindDataContext(LiveAudioContext dataContext, Context context) {
        setContext(context);
        setDataContext(dataContext);
        return this;
    }

    @Override
    public void onNavBarComponentShowGuard(List<MatchSortBean> dust, String from) {
        // Opens the guard dialog with the fixed title "this session's contribution board", passing
        // the sorted guard list and the caller's source tag straight through.
        getDataContext().getInteraction().popShowMatchGuardDialog("本场贡献榜", dust, from);
    }

    @Override
    public void onNavBarComponentBack() {
        // Leaving through the nav bar, the empty page and the reconnect view all go to
        // pageToLeaveLiveForPop, each with its own LiveAudioLeavePopReason, so the leave logic can
        // tell which of the three started it.
        this.getDataContext().getInteraction().pageToLeaveLiveForPop(LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_NAV_BACK);
    }

    @Override
    public void onNavBarComponentAddGroup() {
        // Without group info there is no group id to ask for, so the tap does nothing; otherwise
        // the numeric id is turned into a string by concatenation before the member list is
        // requested.
        if(this.getDataContext().getGroupInfo()!=null){
            getDataContext().getPresenter().requestGetGroupMembersList(getDataContext().getGroupInfo().getId()+"");
        }
    }

    @Override
    public void onNavBarComponentPushAudioGudianData(MatchSortListBean listBean) {
        // Forwards the guardian list to the message manager, keyed by the current channel name.
        getDataContext().getMessageManager().pushAudioGuardianData(getDataContext().channelName, listBean);
    }

    @Override
    public void onNavBarComponentAudioGudianData(MatchSortListBean listBean, String type, String targetId) {
        // Builds the seat id whose fire and rank UI is refreshed: type "0" with targetId "42"
        // gives "user_42", any other non-empty type gives "girl_42". If either value is empty, the
        // room master's id is used instead.
        if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(targetId)){
            String userId = "";
            if(type.equals("0")){
                userId = "user_" + targetId;
            }else{
                userId = "girl_" + targetId;
            }
            getDataContext().getImpView().impViewRefreshFireAndRankDataUI(listBean.getData().getSum_score(), userId);
        }else{
            getDataContext().getImpView().impViewRefreshFireAndRankDataUI(listBean.getData().getSum_score(),getDataContext().getMasterUserId());
        }
    }

    @Override
    public void onNavBarComponentKtv() {
        // KTV can be opened only by the room master; anyone else gets a toast and no request is
        // sent.
        if(getDataContext().isMaster){
            LiveLog.W(getClass(),"开启KTV");
            getDataContext().getPresenter().requestOpenKtv();
        }else{
            ToastUtil.showToast("仅房主可开启KTV功能");
        }
    }

    @Override
    public void onAudioComponentClickVoice(String userId, String userName, String userHead, boolean isMasterAndSev) {
        // Four cases: the master tapping their own seat, the master tapping another seat, an
        // ordinary user tapping their own seat, and an ordinary user tapping someone else's seat,
        // which only opens a profile card.
        if(getDataContext().isMaster){//房主操作麦
            if(isMasterAndSev){//点击房主麦位
                //设置本地音频开关
                boolean isClose = getDataContext().getPresenter().openOrCloseAudioToMaster();
                if(isClose){
                    //设置本人麦克风禁止状态
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToOpenMuteVoice(userId);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                    //set 屏蔽本人音频流
                    getDataContext().getPresenter().requestAddOrDelBan(true);
                }else{
                    //设置本人麦克风放开状态
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToOffMuteVoice(userId);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                    //取消set 屏蔽本人音频流
                    getDataContext().getPresenter().requestAddOrDelBan(false);
                }
                //刷新麦位图标
                getDataContext().getImpView().impViewRefreshMasterMoueState(isClose);
            }else{
                //判断点击用户麦位状态
                boolean isClose = getDataContext().getUserManager().isMuteByUser(userId);
                if(isClose){//闭麦状态

                    //设置他人麦克风放开状态
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToOffMuteVoice(userId);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                    //界面刷新
                    getDataContext().getUserManager().removeMuteUser(userId);
                    getDataContext().getImpView().impViewRefreshMuteListView();
                    //断开本地屏蔽
                    getDataContext().getPresenter().requestMasterAddOrDelBan(false, userId);
                }else{//开麦状态
                    //设置他人麦克风禁止状态
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToOpenMuteVoice(userId);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                    //界面刷新
                    getDataContext().getUserManager().addMuteUser(userId);
                    getDataContext().getImpView().impViewRefreshMuteListView();
                    //本地屏蔽通讯
                    getDataContext().getPresenter().requestMasterAddOrDelBan(true, userId);
                }
            }
        }else{//普通用户操作本人或者其他人麦位
            // An ordinary user is tapping their own seat only when the tapped id equals the stored
            // id of the current user.
            if(userId.equals(UserStorage.getInstance().getRongYunUserId())){//点击本人麦位
                //判断本人麦位状态
                boolean isClose = getDataContext().getUserManager().isMuteByUser(userId);
                if(isClose){
                    // Unmuting is limited only while KTV is open with at least one queued song;
                    // then only the current singer may open the mic. Muting never hits this check,
                    // so anyone can always close their own mic.
                    if(getDataContext().getKtvManager().isOpen() && getDataContext().getKtvManager().getMusicList().size() > 0){//房间已开启KTV 且 歌曲不为空
                        boolean isSinger = getDataContext().getKtvManager().isSingerByUser(UserStorage.getInstance().getRongYunUserId());
                        if(!isSinger){
                            ToastUtil.showToast("仅演唱者可开麦");
                            return;
                        }
                    }
                    //开放本地麦克风
                    getDataContext().getPresenter().openAudio();
                    //设置本人麦克风放开状态
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToOffMuteVoiceMySelf(userId);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                    //刷新界面
                    getDataContext().getUserManager().removeMuteUser(userId);
                    getDataContext().getImpView().impViewRefreshMuteListView();
                    //取消屏蔽本人音频流
                    getDataContext().getPresenter().requestAddOrDelBan(false);
                }else{
                    //关闭本地麦克风
                    getDataContext().getPresenter().closeAudio();
                    //设置本人麦克风禁止状态
                    CallMsgCmdBean bean = getDataContext().getMessageManager().onMessageToOpenMuteVoiceMySelf(userId);
                    getDataContext().getPresenter().messageSendChannel(bean, 1);
                    //刷新界面
                    getDataContext().getUserManager().addMuteUser(userId);
                    getDataContext().getImpView().impViewRefreshMuteListView();
                    //set 屏蔽本人不发送音频流
                    getDataContext().getPresenter().requestAddOrDelBan(true);
                }
            }else{//点击其他人麦位
                // The prefix only changes the log line; both kinds of user get the same card,
                // which is told whether the user is currently on a seat.
                if(userId.contains("girl_")){
                    LiveLog.W(getClass(),"打开上麦妹子资料卡");
                }else{
                    LiveLog.W(getClass(),"打开上麦用户资料卡");
                }
                boolean isUpByUser = getDataContext().getUserManager().isUserOnWheatByUserId(userId);
                getDataContext().getInteraction().popShowAudioCardDataInfo(getDataContext().getMasterUserId(), isUpByUser, userId, userName, userHead);
            }
        }
    }

    @Override
    public void onAudioComponentClickUserHead(String userId, String userName, String userHead, boolean isSevUser) {
        // Rejects ids that are empty or shorter than five characters, such as "1234", with an
        // error toast before any card is opened.
        if(TextUtils.isEmpty(userId) || userId.length() < 5){
            ToastUtil.showToast("用户信息出错！");
            return;
        }
        if(userId.contains("girl_")){
            LiveLog.W(getClass(),"打开上麦妹子资料卡");
        }else{
            LiveLog.W(getClass(),"打开上麦用户资料卡");
        }
        boolean isUpByUser = getDataContext().getUserManager().isUserOnWheatByUserId(userId);
        getDataContext().getInteraction().popShowAudioCardDataInfo(getDataContext().getMasterUserId(), isUpByUser, userId, userName, userHead);
    }

    @Override
    public void onAudioComponentReportView() {
        // Opens the report page for audio mode, naming the room master as the target.
        this.getDataContext().getInteraction().pageToCommentPage(CallEnums.CallModeType.AUDIO_MODE,this.getDataContext().getMasterUserId());
    }

    @Override
    public void onAudioComponentGuardList(String targetId, String userName,long score) {
        // The score is turned into a string by concatenation, so 1500 is passed as "1500".
        getDataContext().getInteraction().popShowMatchGuardUserDialog(userName, targetId, "" + score);
    }

    @Override
    public void onAudioComponentClickCloseKtv() {
        getDataContext().getInteraction().popShowKtvCloseView();
    }

    @Override
    public void onAudioComponentClickKtvMusic(boolean isMasterClick) {
        getDataContext().getInteraction().popShowKtvMusicView(isMasterClick);
    }

    @Override
    public void onAudioComponentClickSwitch(MusicInfoBean model) {
        //切歌状态  0 房主切自己歌曲  1 普通用户切歌   2 房主切其他人歌曲
        int state;
        if(getDataContext().isMaster){//房主
            // The song's owner is found by comparing the song's user id with the stored id of the
            // current user.
            if(model.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){//房主切自己歌
                state = 0;
            }else{//房主切他人歌
                state = 2;
            }
        }else{//普通用户切歌
            state = 1;
        }
        LiveLog.W(getClass(),"点击切歌：" + state);
        //请求切歌接口
        getDataContext().getPresenter().requestSwitchMusic(model, state);
    }

    @Override
    public void onAudioComponentFinishMusic(MusicInfoBean model) {
        // Uses the KTV manager's current song, not the model passed in, and sends nothing when no
        // song is current, so a finish event that arrives after the queue empties is ignored.
        if(getDataContext().getKtvManager().getCurrentMusic() != null){
            LiveLog.W(getClass(),"自动切歌：" + 3);
            getDataContext().getPresenter().requestSwitchMusic(getDataContext().getKtvManager().getCurrentMusic(), 3);
        }
    }

    @Override
    public void onAudioComponentResumePlayMusic() {
        this.getDataContext().getPresenter().requestResumeMusic();
    }

    @Override
    public void onAudioComponentClickErrorMusic() {
        LiveLog.W(getClass(),"点击重试，重新拉取音乐信息");
        // The argument true is passed to requestKtvSongList when the user retries after a song
        // list error.
        getDataContext().getPresenter().requestKtvSongList(true);
    }

    @Override
    public void onAudioComponentSoundEffect() {
        // The chosen effect preset is saved to UserStorage and applied to the engine at once. The
        // two volume sliders only take effect, and are only saved, while the engine has a KTV
        // player.
        LivePopViewManager.getInstance().showMatchKtvSettingDialog(getContext(), new IMatchKtvEffectListener() {
            @Override
            public void onEffectSelected(MusicEffectModule model) {
                UserStorage.getInstance().setKtvEffect(model.getModule());
                CallWorkService.getInstance().setAudioEffectPreset(model.getModule(), model.getReverbType());
            }

            @Override
            public void onMicSoundChange(int level) {
                if(CallWorkService.getInstance().getKtvPlayer() != null){
                    CallWorkService.getInstance().getKtvPlayer().setMicVolume(level);
                    UserStorage.getInstance().setMicVolume(level);
                }
            }

            @Override
            public void onMusicSoundChange(int level) {
                if(CallWorkService.getInstance().getKtvPlayer() != null){
                    CallWorkService.getInstance().getKtvPlayer().setMusicVolume(level);
                    UserStorage.getInstance().setMusicVolume(level);
                }
            }
        });
    }

    @Override
    public List<String> audioComponentGetVoiceUserList() {
        // These four getters hand the user manager's lists straight to the audio component, which
        // uses them to draw the speaking, ordinary, muted and animated seat states.
        return getDataContext().getUserManager().getVoiceUserList();
    }

    @Override
    public List<String> audioComponentGetNormalUserList() {
        return getDataContext().getUserManager().getNormalUserList();
    }

    @Override
    public List<String> audioComponentGetMuteUserList() {
        return getDataContext().getUserManager().getMuteUserList();
    }

    @Override
    public List<String> audioComponentGetAnimationUserList() {
        return getDataContext().getUserManager().getAnmationList();
    }

    @Override
    public void onScreenComponentApplyWheatByScreen() {
        // Builds the apply-for-seat command from the current user's stored id, nickname and avatar
        // plus this room's guard bean, then attaches VIP info so the master's list can show it.
        CallMsgCmdBean msgBean = getDataContext().getMessageManager().onApplyWheatRoomMsg(
                UserStorage.getInstance().getRongYunUserId(),
                UserStorage.getInstance().getNickName(),
                UserStorage.getInstance().getHeaderImg(),
                getDataContext().getMyGuardBean() );
        msgBean.setVipBean(getDataContext().getVipInfo());
        /**
         * 普通用户点对点发送申请上麦信息给房主
         */
        getDataContext().getPresenter().messageSendToUser(msgBean, getDataContext().getMasterUserId(),1);
        LiveLog.W(this.getClass(),"点击申请上麦");
        // After the message is sent, the apply state currently shown by the view is sent to the
        // server along with the request.
        int isApply = this.getDataContext().getImpView().impViewGetApplyState();
        this.getDataContext().getPresenter().requestUserApplyUserOrGirl(isApply,true,true);
    }

    @Override
    public void onScreenComponentChangeSex() {
        this.getDataContext().getInteraction().pageToChangeSexPage(CallEnums.CallModeType.AUDIO_MODE);
    }

    @Override
    public void onOpenApplyListClickByScreen(int type) {

    }

    @Override
    public void onScreenComponentGirlLikeByScreen() {

    }

    @Override
    public void onScreenComponentMatchLikeByScreen() {

    }

    @Override
    public void onScreenComponentWheatGirlClickByScreen() {

    }

    @Override
    public void onScreenComponentDigressWheatScreen(CallMsgCmdBean messageBean) {
        //检测网络
        if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
            ToastUtil.showToast("网络连接失败,请检查网络");
            return;
        }
        //判断用户是否已在麦位
        boolean isOk = getDataContext().getUserManager().isUserOnWheatByUserId(messageBean.getUserId());
        if(isOk){
            LiveLog.W(this.getClass(),"申请已过期1");
            ToastUtil.showToast("申请已过期");
            return;
        }
        //判断是点击同意还是拒绝
        boolean isAgree = getDataContext().getAgreeManager().isHasAgreeByUserId(messageBean.getUserId());
        if(isAgree){//同意
            //判断当前上麦用户是否已满
            boolean isMax = getDataContext().getUserManager().isVoiceMax();
            if(isMax){
                ToastUtil.showToast("上麦人数已满");
            }else{
                getDataContext().getPresenter().onWheatOnToMySelf(messageBean.getUserId());
                ToastUtil.showToast("已同意");
            }
        }else{//拒绝
            LiveLog.W(this.getClass(),"申请已过期2");
            // On refusal, a failure command carrying the current user's identity is sent only to
            // the applicant, and the local toast reports the request as expired.
            CallMsgCmdBean bean = getDataContext().getMessageManager().onApplyFailWheatRoomMsg(
                    UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getNickName(),
                    UserStorage.getInstance().getHeaderImg());
            /**
             * 点对点发送申请失败信息
             */
            getDataContext().getPresenter().messageSendToUser(bean, messageBean.getUserId(),
                    1);
            ToastUtil.showToast("申请已过期");
        }
    }

    @Override
    public void onScreenComponentScrollStart() {

    }

    @Override
    public void onScreenComponentScrollEnd() {

    }

    @Override
    public void onScreenComponentLink(CallMessageExtraCustomLinkBean messageModle) {
        // Links shown in chat open in a web view popup, with 0.9 passed as the display value, the
        // same argument a half-screen banner passes from its cover value.
        getDataContext().getInteraction().popShowWebView(messageModle.getUrl_redirect(), 0.9);
    }

    @Override
    public void onScreenComponentUserCardInfoClickByScreen(String targetId, String userName, String userHead, String roomId, VipStatusBean.Data vipData) {
        if(targetId.contains("girl_")){
            LiveLog.W(getClass(),"打开会话时妹子资料卡");
        }else{
            LiveLog.W(getClass(),"打开会话时用户资料卡");
        }
        // Same card flow as a seat tap; the card gets the master id and whether the target is
        // currently on a seat.
        boolean isUpByUser = getDataContext().getUserManager().isUserOnWheatByUserId(targetId);
        getDataContext().getInteraction().popShowAudioCardDataInfo(getDataContext().getMasterUserId(), isUpByUser, targetId, userName, userHead);
    }

    @Override
    public void onScreenComponentUserCardInfoLongClickByScreen(CallMsgCmdBean messageModle) {
        // Long-pressing one's own message does nothing, so users cannot reply to themselves.
        if(messageModle.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
            return;
        }
        // The reply target carries the audio mode, channel, room and the sender's id, avatar and
        // name, and is handed to the input view to prefill a reply.
        MatchDialogBean dialogBean = new MatchDialogBean();
        dialogBean.setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
        dialogBean.setChannelId(getDataContext().channelName);
        dialogBean.setTargetId(messageModle.getUserId());
        dialogBean.setRoomId(getDataContext().roomId);
        // Sex is inferred from the id prefix: "girl_7" gives 1, "user_7" or any other id gives 0.
        if(messageModle.getUserId().contains("girl_")){
            dialogBean.setSex(1);
        }else{
            dialogBean.setSex(0);
        }
        dialogBean.setUserHeadUrl(messageModle.getUserHead());
        dialogBean.setUserName(messageModle.getUserName());
        getDataContext().getImpView().impViewUpdateInputReplyUser(dialogBean);
    }

    @Override
    public void onInputComponentSendChannelChatMsg(final CallMsgCmdBean videoMsgBean) {
        // The message is shown locally before any server call, so the sender sees it even when it
        // is never broadcast.
        getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
        //消息先保存到服务器
        if(videoMsgBean.getMessage() != null && videoMsgBean.getMessage().length() > 0){
            // newInstance is called before hasWords, as hasWords is used here only after the
            // processor has been created.
            SimpleKWSeekerProcessor.newInstance();
            //检测是否存在敏感词汇
            if(SimpleKWSeekerProcessor.hasWords(videoMsgBean.getMessage())){
                getDataContext().getPresenter().requestAddRoomMsg(2, getDataContext().roomId, 1, videoMsgBean.getMessage(), null);
                return;
            }
        }
        // Not banned: the message is saved with flag 0 and is sent to the channel only in
        // onSendSuccess, after the app version code is stamped on it. Banned: it is saved with
        // flag 2 and never sent.
        if(!getDataContext().getControl().isBand){
            getDataContext().getPresenter().requestAddRoomMsg(2, getDataContext().roomId, 0, videoMsgBean.getMessage(), new ILiveInputListener() {
                @Override
                public void onSendSuccess() {
                    videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                    getDataContext().getPresenter().messageSendChannel(videoMsgBean, 0);
                }

                @Override
                public void onSendFail(int type) {

                }
            });
        }else{
            getDataContext().getPresenter().requestAddRoomMsg(2, getDataContext().roomId, 2, videoMsgBean.getMessage(), null);
        }
    }

    @Override
    public void onInputComponentClickShowKeyBoard() {

    }

    @Override
    public void onInputComponentClickBeautySet() {

    }

    @Override
    public void onInputComponentMasterOrGirlGiftClick() {
        //弹出礼物面板
        getDataContext().getInteraction().popGiftSendToMaster(getContext(),getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl(),false);
        LiveLog.W(this.getClass(),"点击弹出给红娘送礼物");
    }

    @Override
    public void onInputComponentCrossClick() {

    }

    @Override
    public void onInputComponentShareClick() {
        getDataContext().getInteraction().popShowSharePopView();
    }

    @Override
    public void onInputComponentChatClick() {
        getDataContext().getImpView().impViewShowChatComponent();
    }

    @Override
    public void onInputComponentClickMore() {
        getDataContext().getInteraction().popShowMoreDialog();
    }

    @Override
    public void onInputComponentMicClick() {
        // Reuses the seat tap handler with the current user's identity. isMaster is passed as
        // isMasterAndSev, so a master lands in the master-seat branch and an ordinary user in the
        // own-seat branch.
        this.onAudioComponentClickVoice(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg(),getDataContext().isMaster);
    }

    @Override
    public void onInputComponentTurnClick() {
        getDataContext().getInteraction().popShowMatchTurnTablePopView();
    }

    @Override
    public void gotoRoom(LoveBean.LoveInfo info) {

        // Guards run in order: no room info, the current user is the master, the current user is
        // on a seat, or the room is the one already joined; each of these stops the jump.
        MatchRoomInfo roomInfo = info.getRoom_info();
        if(roomInfo == null){
            return;
        }
        if(getDataContext().isMaster){
            ToastUtil.showToast("开播中，无法跳转");
            return;
        }
        if(getDataContext().getUserManager().isUserOnWheatByUserId(UserStorage.getInstance().getRongYunUserId())){
            ToastUtil.showToast("上麦中，无法跳转");
            return;
        }
        if(roomInfo.getChannel_name().equals(getDataContext().channelName)){
            ToastUtil.showToast("你已在该房间！");
            return;
        }
        // A room with room_type 0 and type 1 asks NOMAL_USER users to confirm in the exclusive
        // dialog, and the jump then needs a balance of at least 20. For example, a balance of 19
        // shows "insufficient balance" and 25 proceeds. Other user types jump straight in.
        if (roomInfo.getRoom_type() == 0 && roomInfo.getType() == 1){
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(ExclusiveJoinDialog dialog) {
                        // The dialog is dismissed before the balance check, so it closes whether
                        // or not the jump happens.
                        dialog.dismiss();
                        if (UserStorage.getInstance().getBlance() < 20){
                            ToastUtil.showToast("余额不足");
                            return;
                        }
                        // All jump paths build the target id as "girl_" plus the room creator id.
                        // The exclusive paths pass mode 2, while any other room passes its own
                        // room_type.
                        getDataContext().getInteraction().pageToChangeLiveForChat(roomInfo.getName(),
                                roomInfo.getChannel_name(),
                                String.valueOf(roomInfo.getRoom_id()),
                                "girl_" + String.valueOf(roomInfo.getCreate_id()), 2);
                    }

                    @Override
                    public void onCancel(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                getDataContext().getInteraction().pageToChangeLiveForChat(roomInfo.getName(),
                        roomInfo.getChannel_name(),
                        String.valueOf(roomInfo.getRoom_id()),
                        "girl_" + String.valueOf(roomInfo.getCreate_id()), 2);
            }
        }else {
            getDataContext().getInteraction().pageToChangeLiveForChat(roomInfo.getName(),
                    roomInfo.getChannel_name(),
                    String.valueOf(roomInfo.getRoom_id()),
                    "girl_" + String.valueOf(roomInfo.getCreate_id()), roomInfo.getRoom_type());
        }
    }

    @Override
    public void onGuardHidden(String targetId, boolean isKing) {
        // The only handler that checks for an unbound context; without one, the guard-hidden
        // update is dropped.
        if(getDataContext() != null){
            getDataContext().getPresenter().onUpdateGuardHidden(targetId,isKing);
        }
    }

    @Override
    public void onGiftComponentGirlLikeByGiftModule(String sex, String userMatchLevel, String userAvatar) {

    }

    @Override
    public void onEmptyComponentRefreshNewRoom(MatchRoomInfo model) {
        // A recommended room without ext info has no channel name, so the tap is ignored.
        // Otherwise the join is recorded through uploadAddRoom before switching rooms with mode 0.
        if(model.getExtInfo() != null){
            //记录数据
            getDataContext().getPresenter().uploadAddRoom(model.getId()+"", "16","0");
            getDataContext().getInteraction().pageToChangeLiveForChat(model.getName(),model.getExtInfo().getChannel_name(),model.getId()+"", "girl_" + model.getCreateId(), 0);
        }
    }

    @Override
    public void onEmptyComponentClickError() {

    }

    @Override
    public void onEmptyComponentClickExclusive(String msg) {

    }

    @Override
    public void onEmptyComponentClickUserInfo(UserListDataBean model) {
        LiveLog.W(this.getClass(),"跳转用户资料：" + model.getId());
        // The user detail page is opened first and the live room is then torn down with a destroy
        // reason, not a pop reason.
        getDataContext().getInteraction().pageToUserDetail(CallEnums.CallModeType.AUDIO_MODE,model);
        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_GOTO_USER_DETAIL);
    }

    @Override
    public void onEmptyComponentClickKitOutReport(String errorUrl) {
        getDataContext().getInteraction().pageToWebPage(errorUrl);
    }

    @Override
    public void onEmptyComponentLeaveBack() {
        this.getDataContext().getInteraction().pageToLeaveLiveForPop(LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_EMPTY_BACK);
    }

    @Override
    public void onBannerComponentClick(MatchBannerInfo model) {
        // The keyboard is closed before any page or popup opens, so it cannot cover the banner's
        // target.
        getDataContext().getImpView().impViewCloseKeyboard();
        if(model.getType() == 0){
            // For a type 0 banner, a cover of exactly 1.0 or 0 opens a full page given both urls;
            // any other value, such as 0.6, opens a popup web view and passes that value through.
            if(model.getCover() == 1.0 || model.getCover() == 0){//全屏
                getDataContext().getInteraction().pageToBannerWebPage(CallEnums.CallModeType.AUDIO_MODE, model.getUrl(), model.getGirl_url());
            }else{//半屏
                String url = model.getUrl();
                // In half-screen mode a MARK_USER gets the girl url; every other user type gets
                // the main url.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){//姐姐
                    url = model.getGirl_url();
                }
                getDataContext().getInteraction().popShowWebView(url, model.getCover());
            }
        }else{//路由跳转
            // For routed banners, NOMAL_USER users follow getUrl and every other user type follows
            // getGirl_url, checked against the same list in the same order: turntable, lottery,
            // fish game, event route, and then a router page in match mode.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                if(RouterUtil.checkTurnTable(model.getUrl())){//判断ob内部跳转ui（大转盘）
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                }else if(RouterUtil.checkLotteryTable(model.getUrl())){//判断ob内部跳转ui（抽奖转盘）
                    // The id is the text after the first "id=": "a?id=35" splits into "a?" and
                    // "35", so 35 opens the lottery. A url without "id=" gives one piece and shows
                    // the banner error toast.
                    String[] dust = model.getUrl().split("id=");
                    if(dust != null && dust.length > 1){
                        getDataContext().getInteraction().popShowMatchLotteryPopView(dust[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                }else if(RouterUtil.checkFishGameTable(model.getUrl())){//判断ob内部跳转ui（捕鱼游戏）
                    String[] dust = model.getUrl().split("id=");
                    if(dust != null && dust.length > 1){
                        getDataContext().getInteraction().popShowMatchFishGamePopView(dust[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                }else if(RouterUtil.checkByEvent(model.getUrl())){//判断ob内部跳转跳转
                    RouterEvent.routerOperationByEvent(model.getUrl());
                }else{
                    getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.MATCH_MODEL, model.getUrl());
                }
            }else{//姐姐
                if(RouterUtil.checkTurnTable(model.getGirl_url())){//判断ob内部跳转ui（大转盘）
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                }else if(RouterUtil.checkLotteryTable(model.getGirl_url())){//判断ob内部跳转ui（抽奖转盘）
                    String[] dust = model.getGirl_url().split("id=");
                    if(dust != null && dust.length > 1){
                        getDataContext().getInteraction().popShowMatchLotteryPopView(dust[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                }else if(RouterUtil.checkFishGameTable(model.getGirl_url())){//判断ob内部跳转ui（捕鱼游戏）
                    String[] dust = model.getGirl_url().split("id=");
                    if(dust != null && dust.length > 1){
                        getDataContext().getInteraction().popShowMatchFishGamePopView(dust[1]);
                    }else{
                        ToastUtil.showToast("banner异常");
                    }
                }else if(RouterUtil.checkByEvent(model.getGirl_url())){//判断ob内部跳转跳转
                    RouterEvent.routerOperationByEvent(model.getGirl_url());
                }else{
                    getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.MATCH_MODEL, model.getGirl_url());
                }
            }
        }
    }

    @Override
    public void onClickRedPacket(String redpacketId) {
        // The red packet popup gets only the id; its first argument is null.
        getDataContext().getInteraction().popRedPacketShowDialog(null, redpacketId);
    }

    @Override
    public void onUpdateRedPacket() {
        // The info dialog exists only while it is shown, so the tick that refreshes its countdown
        // is skipped when it is null.
        MatchRedPacketInfoDialog dialog = getDataContext().getInteraction().getRedPacketInfoDialog();
        if(dialog != null){
            dialog.getBuilder().updateTime();
        }
    }

    @Override
    public void onShowRedPacket(boolean isShow, boolean isAnimation) {

    }

    @Override
    public void onReconnectComponentReconnect(int type) {
        // A failure on first entry forces the engine's destroy flag to false and then reconnects
        // the audio room. A full disconnect reconnects only the media. Any other state code is
        // ignored.
        switch (type){
            case LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED://首次进入房间失败
                LiveLog.W(getClass(),"语音直播首次进入失败,强制设置引擎释放,重新进入房间");
                //1. 强制设置引擎释放状态 用于重新进入房间
                CallWorkService.getInstance().forceSetDestroy(false);
                //2. 重新进入房间
                getDataContext().getPresenter().connectAudioRoom();
                break;
            case LiveReconnectState.LIVE_RECONNECT_END_FAILED://断网等极端情况
                LiveLog.W(getClass(),"相亲直播,sdk于服务彻底断开");
                getDataContext().getPresenter().reConnectMedia();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReconnectComponentBack() {
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_RECONNECT_BACK);
    }

    @Override
    public void onReconnectComponentHidden() {
        // Hiding the reconnect view clears the control flag that marks a seated user's stall.
        getDataContext().getControl().isOnWheatCaton = false;
    }
}
