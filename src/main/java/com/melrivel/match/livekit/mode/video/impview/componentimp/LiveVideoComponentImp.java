/*
 * Turns callbacks from the live video room's UI components (nav bar, video windows, chat screen,
 * input bar, empty room, banner, red packet, reconnect, gift and view pager) into calls on one
 * shared LiveVideoContext. Through that context it reaches the presenter for network requests and
 * timers, the interaction object for dialogs and page changes, the role manager for who holds each
 * mic seat, the message manager for channel pushes, and the view. Most handlers dereference
 * getDataContext() with no null check, so bindDataContext must run before any callback arrives.
 * Many handlers first set the context's isOperation flag and pass it to the presenter's timer
 * task. Behaviour then branches on isMaster and on the stored user type.
 */
package com.melrivel.match.livekit.mode.video.impview.componentimp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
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
import com.melrivel.match.livekit.common.component.pager.LivePagerComponentListener;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendComponentListener;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponentListener;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponentListener;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponentListener;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponentListener;
import com.melrivel.match.livekit.common.component.transform.LiveTransformComponentListener;
import com.melrivel.match.livekit.common.component.video.LiveVideoComponentListener;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeavePopReason;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;

/**
 * 视频直播组件实现类
 */
public class LiveVideoComponentImp implements LiveBaseProtocol<LiveVideoComponentImp, LiveVideoContext>,
        LiveNavBarComponentListener, LiveSkinComponentListener, LiveVideoComponentListener, LiveScreenComponentListener,
        LiveInputComponentListener, LiveEmptyComponentListener, LiveBannerComponentListener,
        LiveRedPacketComponentListener, LiveRecommendComponentListener, LiveChatComponentListener,
        LiveNoticeComponentListener, LiveReconnectComponentListener,
        LiveGiftComponentListener, LivePagerComponentListener, LiveTransformComponentListener {


    /**
     * Android context used for analytics events, gift popups and the exclusive-room confirmation
     * dialog; it is set together with the data context in bindDataContext.
     */
    private Context mContext;
    /**
     * Shared room state; handlers read and also write its public fields (isOperation, isMaster,
     * channelName, roomId, roomName) directly, so changes here are seen by every other component
     * that holds the same context.
     */
    private LiveVideoContext dataContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public LiveVideoContext getDataContext() {
        return dataContext;
    }

    public void setDataContext(LiveVideoContext dataContext) {
        this.dataContext = dataContext;
    }

    /**
     * Stores both the data context and the Android context, then returns this so the call can be
     * chained; every other handler depends on this having run first.
     */
    @Override
    public LiveVideoComponentImp bindDataContext(LiveVideoContext dataContext, Context context) {
        this.setDataContext(dataContext);
        this.setContext(context);
        return this;
    }

    /**
     * 导航栏点击守护列表
     */
    @Override
    public void onNavBarComponentShowGuard(List<MatchSortBean> guardList, String userId) {
        // Shows the contribution list with a fixed title rather than a person's name; the list is
        // passed straight through to the dialog.
        getDataContext().getInteraction().popShowMatchGuardDialog("本场贡献榜", guardList);
    }

    /**
     * 导航栏点击返回
     */
    @Override
    public void onNavBarComponentBack() {
        // Leaving is delegated with a nav-back reason, so the shared leave handler can tell this
        // exit apart from the empty-room, recommend and reconnect exits below.
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveVideoLeavePopReason.LIVE_LEAVE_NAV_BACK);
    }

    @Override
    public void onNavBarComponentAudioGudianData(MatchSortListBean data, String likeCount, String danMuUrl) {

    }

    /**
     * 导航栏点击加入群组
     */
    @Override
    public void onNavBarComponentAddGroup() {
        // Logs the analytics event, marks that the user has interacted, and hands that flag to the
        // presenter's timer task; the same two-step isOperation pattern repeats in most click
        // handlers below.
        MobclickAgent.onEvent(getContext(), "match_group_join_click");
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // With no group info loaded yet, no member request is made; the numeric id is turned into
        // a string by concatenation, so an id of 42 is sent as "42".
        if (getDataContext().getGroupInfo() != null) {
            getDataContext().getPresenter().requestGetGroupMembersList(getDataContext().getGroupInfo().getId() + "");
        }
    }

    @Override
    public void onNavBarComponentPushAudioGudianData(MatchSortListBean bean) {

    }

    @Override
    public void onNavBarComponentKtv() {

    }

    /**
     * 点击红娘视频窗口
     */
    @Override
    public void onVideoComponentMasterVideoClick() {
        // Any tap on the master window opens the gift popup aimed at the master, with no check of
        // the viewer's role.
        LiveLog.W(getClass(), "点击红娘视频窗口");
        MobclickAgent.onEvent(getContext(), "match_video_master_click");
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popGiftSendToMaster(getContext());
    }

    /**
     * 点击副红娘视频窗口
     */
    @Override
    public void onVideoComponentOtherMatchVideoClick() {
        // Same flow as the master window, but the gift popup targets the secondary master.
        LiveLog.W(getClass(), "点击副红娘视频窗口");
        MobclickAgent.onEvent(getContext(), "match_video_master_click");
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popGiftSendToOtherMaster(getContext());
    }

    /**
     * 点击男嘉宾视频窗口
     */
    @Override
    public void onVideoComponentWheatManVideoClick() {

        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // The master sees one of two outcomes: an occupied man seat opens the gift popup, an empty
        // one opens the applicant list (index 0) and requests room counts. Other viewers always
        // get the gift popup, even when the seat is empty. getWheatUserId() must return a non-null
        // string; an empty string means the seat is free.
        if (getDataContext().isMaster) {//红娘视角
            if (getDataContext().getRoleManager().getWheatUserId().length() > 0) {
                LiveLog.W(getClass(), "红娘点击男生视频窗口" + getDataContext().getRoleManager().getWheatUserId());
                getDataContext().getInteraction().popGiftSendToManWheat(getContext());
            } else {
                LiveLog.W(getClass(), "红娘打开男生列表");
                // The list dialog index is 0 for the men's list and 1 for the women's list, and
                // that meaning holds everywhere in this class; the count request is keyed by the
                // secondary master id.
                getDataContext().getInteraction().popShowMatchActiveDialog(0);
                getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
            }
        } else {//用户视角
            LiveLog.W(getClass(), "用户点击男生视频窗口" + getDataContext().getRoleManager().getWheatUserId());
            getDataContext().getInteraction().popGiftSendToManWheat(getContext());
        }
    }

    /**
     * 点击女嘉宾视频窗口
     */
    @Override
    public void onVideoComponentWheatGirlVideoClick() {

        MobclickAgent.onEvent(getContext(), "match_video_girl_click");
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // Mirrors the man-window handler for the girl seat: the master with an empty girl seat
        // gets the women's list (index 1), and every other case opens the girl gift popup.
        if (getDataContext().isMaster) {//红娘视角
            if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                LiveLog.W(getClass(), "红娘点击女生视频窗口" + getDataContext().getRoleManager().getWheatGirlId());
                getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
            } else {
                LiveLog.W(getClass(), "红娘打开女生列表");
                getDataContext().getInteraction().popShowMatchActiveDialog(1);
                getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
            }
        } else {//用户视角
            LiveLog.W(getClass(), "用户点击女生视频窗口" + getDataContext().getRoleManager().getWheatGirlId());
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
        }

    }

    /**
     * 点击弹出给女生送礼物
     */
    @Override
    public void onVideoComponentGirlGiftClick() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // When the girl seat is empty the tap does nothing at all: no popup and no message.
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            LiveLog.W(getClass(), "点击弹出给女生送礼物");
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
        }
    }

    @Override
    public void onVideoComponentRecharge() {

    }

    /**
     * 点击弹出红娘资料卡
     */
    @Override
    public void onVideoComponentShowMatchCardInfo() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // The card opens only when a master id is known; the two trailing false values are the
        // same flag positions that other cards fill from checkIsOtherUser and the VIP state.
        if (getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(), "点击弹出视频红娘资料卡");
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(),
                    getDataContext().getMasterHeadUrl(), false, false);
        }
    }

    /**
     * 点击弹出副红娘资料卡
     */
    @Override
    public void onVideoComponentShowOtherMatchCardInfo() {

        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // The secondary master id is null-checked here before its length is read; its card is
        // opened with true in the fourth flag position.
        if (getDataContext().getRoleManager().getMasterOtherId() != null && getDataContext().getRoleManager().getMasterOtherId().length() > 0) {
            LiveLog.W(getClass(), "点击弹出视频副红娘资料卡");
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getRoleManager().getMasterOtherId(),
                    getDataContext().getRoleManager().getMasterOtherName(),
                    getDataContext().getRoleManager().getMasterOtherHead(), true, false);
        }

    }

    /**
     * 点击弹出男生资料卡
     */
    @Override
    public void onVideoComponentShowManWheatCardInfo() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        if (getDataContext().getRoleManager().getWheatUserId().length() > 0) {
            LiveLog.W(getClass(), "点击弹出视频男生资料卡" + getDataContext().getRoleManager().getWheatUserId());
            // The fourth argument comes from the presenter's checkIsOtherUser for this seat's id,
            // and the fifth from the role manager's VIP state for the man seat.
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getRoleManager().getWheatUserId(),
                    getDataContext().getRoleManager().getWheatUserName(),
                    getDataContext().getRoleManager().getWheatUserHead(),
                    getDataContext().getPresenter().checkIsOtherUser(getDataContext().getRoleManager().getWheatUserId()),
                    getDataContext().getRoleManager().isWheatUserVip());
        }
    }

    /**
     * 点击弹出女生资料卡
     */
    @Override
    public void onVideoComponentShowGirlWheatCardInfo() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            LiveLog.W(getClass(), "点击弹出视频女生资料卡" + getDataContext().getRoleManager().getWheatGirlId());
            // Same as the man-seat card, except the last flag is always false for the girl seat.
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getRoleManager().getWheatGirlId(),
                    getDataContext().getRoleManager().getWheatGirlName(),
                    getDataContext().getRoleManager().getWheatGirlHead(),
                    getDataContext().getPresenter().checkIsOtherUser(getDataContext().getRoleManager().getWheatGirlId()), false);
        }
    }

    /**
     * 点击弹出红娘守护列表
     *
     * @param list
     */
    @Override
    public void onVideoComponentShowMatchGuardianView(List<MatchSortBean> list) {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // The guard dialog is titled with the master's name; the girl and user variants below use
        // the seat holder's name instead.
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getMasterName(), list);
    }

    /**
     * 点击弹出女生守护列表
     *
     * @param list
     */
    @Override
    public void onVideoComponentShowGirlGuardianView(List<MatchSortBean> list) {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        getDataContext().getInteraction().popShowMatchGuardDialog(
                getDataContext().getRoleManager().getWheatGirlName(), list);
    }

    /**
     * 点击弹出用户守护列表
     *
     * @param list
     */
    @Override
    public void onVideoComponentShowUserGuardianView(List<MatchSortBean> list) {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        getDataContext().getInteraction().popShowMatchGuardDialog(
                getDataContext().getRoleManager().getWheatUserName(), list);
    }

    @Override
    public void onVideoComponentChangeRoom() {

        // Without a network connection the handler shows a toast and returns before any role check
        // or request.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
            return;
        }

        // Only the master can act here; for any other viewer the click does nothing.
        if (getDataContext().isMaster) {
            LiveLog.W(getClass(), "红娘点击转专属");
            // With both seats empty the master creates an exclusive room straight away. If either
            // seat is taken, a change-room message goes out on the channel and the handler waits
            // for the guest to agree.
            if (!getDataContext().getRoleManager().isHasWheatGirl()
                    && !getDataContext().getRoleManager().isHasWheatUser()) {//发起转专属
                String exclusive_name = UserStorage.getInstance().getMatchExclusiveName();
                // The stored exclusive name wins; when it is null or empty, the first room info's
                // name is used instead.
                if (TextUtils.isEmpty(exclusive_name)) {
                    exclusive_name = getDataContext().getFirstRoomInfo().getName();
                }
                getDataContext().getPresenter().requestCreateExclusiveRoom(exclusive_name);
            } else {
                getDataContext().getMessageManager().onSendChangeRoomMsg(getDataContext().channelName);
                // Records when the request was sent, so other code reading the context can measure
                // the time since the guest was asked.
                getDataContext().setClickChangeRoomTime(System.currentTimeMillis());
                ToastUtil.showToast("等待嘉宾同意");
            }
        }
    }

    /**
     * 推送红娘守护数据
     */
    @Override
    public void onVideoComponentPushMatchGuardianData(MatchSortListBean data) {
        // Each guardian push goes through the message manager on the current channelName, so it
        // reaches whatever channel the context holds at call time.
        getDataContext().getMessageManager().pushMatchGuardianData(getDataContext().channelName, data);
    }

    /**
     * 推送女生守护数据
     */
    @Override
    public void onVideoComponentPushGirlGuardianData(MatchSortListBean data) {
        getDataContext().getMessageManager().pushGirlGuardianData(getDataContext().channelName, data);
    }

    /**
     * 推送用户守护数据
     */
    @Override
    public void onVideoComponentPushUserGuardianData(MatchSortListBean data) {
        getDataContext().getMessageManager().pushUserGuardianData(getDataContext().channelName, data);
    }

    /**
     * 更新嘉宾用户信息
     *
     * @param headUrl
     * @param girlName
     * @param yunUserId
     * @param isOtherMatch
     */
    @Override
    public void onVideoComponentWheatUserOrGirlInfo(String headUrl, String girlName, String yunUserId, boolean isOtherMatch) {
        LiveLog.W(getClass(), "刷新用户信息：" + yunUserId + "---" + headUrl);
        // Routing depends on the id. An id containing "girl_" goes to the secondary master when
        // the presenter recognises it or isOtherMatch is set, and otherwise to the girl seat. Any
        // other id updates the man seat. For example "girl_12" with isOtherMatch false and no
        // presenter match updates the girl seat. The test is contains, not startsWith, and a null
        // id would throw.
        if (yunUserId.contains("girl_")) {
            if (getDataContext().getPresenter().checkOtherMatchUserId(yunUserId) || isOtherMatch) {
                getDataContext().getRoleManager().setOtherMatchInfo(headUrl, girlName);
            } else {
                getDataContext().getRoleManager().setWheatGirlInfo(headUrl, girlName);
            }
        } else {
            getDataContext().getRoleManager().setWheatUserInfo(headUrl, girlName);
        }
    }

    /**
     * 申请上麦
     */
    @Override
    public void onVideoComponentApplyWheat() {
        // Nothing is requested until the first connection has completed; before that only a
        // "connecting" toast is shown.
        if (getDataContext().getControl().firstConnect) {
            LiveLog.W(getClass(), "点击申请上麦");
            MobclickAgent.onEvent(getContext(), "match_screen_apply_click");
            getDataContext().isOperation = true;
            getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
            // Normal users apply with type 0 and a loading HUD. Every other user type applies with
            // type 1 and a true flag and gets no HUD. Both pass the view's current apply state.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getImpView().showHudLoading("申请中...");
                getDataContext().getPresenter().requestUserApplyUserOrGirl(0, (getDataContext().getImpView().impViewGetApplyState()), false);
            } else {
                getDataContext().getPresenter().requestUserApplyUserOrGirl(1, getDataContext().getImpView().impViewGetApplyState(), true);
            }
        } else {
            ToastUtil.showToast("正在连接直播服务...");
        }
    }

    /**
     * 跨房倒计时结束
     */
    @Override
    public void onVideoComponentCrossTimerEnd() {
        // Only a master with channel media active stops the cross-room link. The presenter is
        // stopped before the view is refreshed, so the view shows the stopped state.
        if (getDataContext().getControl().isChannelMedia && getDataContext().isMaster) {
            getDataContext().getPresenter().stopCross();
            getDataContext().getImpView().impViewRefreshOnCrossStop();
        }
    }

    @Override
    public void onVideoComponentReportView() {
        // The comment page is always opened for the master's id, whichever seat the viewer is
        // looking at.
        getDataContext().getInteraction().pageToCommentPage(CallEnums.CallModeType.MATCH_MODEL, getDataContext().getMasterUserId());
    }

    @Override
    public void onVideoComponentReport(String userId) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("举报失败");
            return;
        }
        // The sex flag defaults to 0 and becomes 1 only when the id starts with "girl_": "girl_7"
        // gives 1, "7" gives 0. Unlike the other checks in this class, a prefix elsewhere in the
        // id does not count here.
        int matchSex = 0;
        if (userId.startsWith("girl_")) {
            matchSex = 1;
        }
        getDataContext().getInteraction().popShowReportDialog(userId, matchSex);
    }

    @Override
    public void onVideoComponentMasterLike() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // The master like opens without checking anything, because a master is always present in
        // the room.
        getDataContext().getInteraction().popGiftLikeById(getDataContext().getMasterUserId(),
                getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
    }

    @Override
    public void onVideoComponentGirlLike() {

        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // A girl like needs an occupied girl seat; when it is empty nothing is shown.
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            getDataContext().getInteraction().popGiftLikeById(getDataContext().getRoleManager().getWheatGirlId(),
                    getDataContext().getRoleManager().getWheatGirlName(),
                    getDataContext().getRoleManager().getWheatGirlHead());
        }
    }

    @Override
    public void onVideoComponentJoinSwitch(int roomId, int position) {

    }

    @Override
    public void onVideoComponentShowUserListView() {
        // Opens the men's list directly, with no role check, and refreshes the counts.
        LiveLog.W(getClass(), "点击数字打开男生列表");
        getDataContext().getInteraction().popShowMatchActiveDialog(0);
        getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
    }

    @Override
    public void onVideoComponentShowGirlListView() {
        LiveLog.W(getClass(), "点击数字打开女生列表");
        getDataContext().getInteraction().popShowMatchActiveDialog(1);
        getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
    }

    /**
     * 点击公屏用户弹出资料卡
     *
     * @param userId
     * @param name
     * @param head
     * @param otherMatch
     * @param data
     */
    @Override
    public void onScreenComponentUserCardInfoClickByScreen(String userId, String name, String head, String otherMatch, VipStatusBean.Data data) {

        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // Girl ids always keep isUser false. For other ids it is true only when VIP data is
        // present with status 0: null data or status 1 both give false.
        boolean isUser = false;

        if (userId.contains("girl_")) {
            LiveLog.W(getClass(), "打开会话时妹子资料卡");
        } else {
            LiveLog.W(getClass(), "打开会话时用户资料卡");

            if (data != null && data.getStatus() == 0) {
                isUser = true;
            } else {
                isUser = false;
            }
        }

        getDataContext().getInteraction().popShowPairCardDataInfo(userId, name,
                head, getDataContext().getPresenter().checkIsOtherUser(userId), isUser);
    }

    /**
     * 长按公屏消息回复该用户
     *
     * @param videoMsgBean
     */
    @Override
    public void onScreenComponentUserCardInfoLongClickByScreen(CallMsgCmdBean videoMsgBean) {
        // Long-pressing one's own message does nothing; any other sender becomes the reply target
        // shown in the input.
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        if (videoMsgBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
        } else {
            // The reply bean carries the current channel, price and room id with the sender as
            // target. The sex is set to 1 for ids containing "girl_" and 0 otherwise.
            MatchDialogBean matchDialogBean = new MatchDialogBean();
            matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
            matchDialogBean.setChannelId(getDataContext().channelName);
            matchDialogBean.setPrice(getDataContext().price);
            matchDialogBean.setTargetId(videoMsgBean.getUserId());
            matchDialogBean.setRoomId(getDataContext().roomId);
            if (videoMsgBean.getUserId().contains("girl_")) {
                matchDialogBean.setSex(1);
            } else {
                matchDialogBean.setSex(0);
            }
            matchDialogBean.setUserHeadUrl(videoMsgBean.getUserHead());
            matchDialogBean.setUserName(videoMsgBean.getUserName());
            getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
        }
    }

    /**
     * 点击公屏消息
     */
    @Override
    public void onScreenComponentWheatGirlClickByScreen() {

        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Same branching as the video girl-window tap: master with an empty girl seat gets the
        // women's list, everyone else gets the girl gift popup.
        if (getDataContext().isMaster) {
            if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                LiveLog.W(getClass(), "红娘点击女生公屏消息:" + getDataContext().getRoleManager().getWheatGirlId());
                getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
            } else {
                LiveLog.W(getClass(), "红娘点击公屏,打开女生列表");
                getDataContext().getInteraction().popShowMatchActiveDialog(1);
                getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
            }
        } else {
            LiveLog.W(getClass(), "用户点击女生公屏消息:" + getDataContext().getRoleManager().getWheatGirlId());
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext());
        }

    }

    /**
     * 断开连麦
     *
     * @param videoMsgBean
     */
    @Override
    public void onScreenComponentDigressWheatScreen(CallMsgCmdBean videoMsgBean) {

    }

    @Override
    public void onScreenComponentMatchLikeByScreen() {

        // Identical to the video component's master like, reached from the chat screen instead.
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popGiftLikeById(getDataContext().getMasterUserId(),
                getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
    }

    @Override
    public void onScreenComponentGirlLikeByScreen() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Unlike the video-component girl like, an empty girl seat here shows a toast saying no
        // female guest is on the mic.
        if (getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            getDataContext().getInteraction().popGiftLikeById(getDataContext().getRoleManager().getWheatGirlId(),
                    getDataContext().getRoleManager().getWheatGirlName(),
                    getDataContext().getRoleManager().getWheatGirlHead());
        } else {
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    /**
     * 滚屏开始滚动
     */
    @Override
    public void onScreenComponentScrollStart() {
        // Swiping the pager is locked while the chat screen scrolls, so a vertical list drag does
        // not switch rooms.
        getDataContext().getViewPager().setScroll(false);
    }

    /**
     * 滚屏停止滚动
     */
    @Override
    public void onScreenComponentScrollEnd() {
        // Swiping comes back only when isOnWheatCaton is false. That flag is cleared in
        // onReconnectComponentHidden, so while it is set the pager stays locked after scrolling
        // ends.
        if (!getDataContext().getControl().isOnWheatCaton) {
            getDataContext().getViewPager().setScroll(true);
        }
    }

    /**
     * 申请上麦
     */
    @Override
    public void onScreenComponentApplyWheatByScreen() {
        // Same flow as the video component's apply handler; only the analytics event name differs.
        if (getDataContext().getControl().firstConnect) {
            LiveLog.W(getClass(), "点击申请上麦");
            MobclickAgent.onEvent(getContext(), "match_bottom_apply_click");
            getDataContext().isOperation = true;
            getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getImpView().showHudLoading("申请中...");
                getDataContext().getPresenter().requestUserApplyUserOrGirl(0, getDataContext().getImpView().impViewGetApplyState(), false);
            } else {
                getDataContext().getPresenter().requestUserApplyUserOrGirl(1, getDataContext().getImpView().impViewGetApplyState(), true);
            }
        } else {
            ToastUtil.showToast("正在连接直播服务...");
        }
    }

    /**
     * 点击切换性别
     */
    @Override
    public void onScreenComponentChangeSex() {
        // Opens the change-sex page in match mode.
        getDataContext().getInteraction().pageToChangeSexPage(CallEnums.CallModeType.MATCH_MODEL);
    }

    /**
     * 点击链接
     *
     * @param callMessageExtraCustomLinkBean
     */
    @Override
    public void onScreenComponentLink(CallMessageExtraCustomLinkBean callMessageExtraCustomLinkBean) {
        // 0.9 fills the same parameter that banner clicks fill with the banner's cover value.
        getDataContext().getInteraction().popShowWebView(callMessageExtraCustomLinkBean.getUrl_redirect(), 0.9);
    }

    /**
     * 点击申请人数弹出申请列表
     */
    @Override
    public void onOpenApplyListClickByScreen(int type) {
        // Type 0 opens the men's list and any other value, not only 1, opens the women's list.
        if (type == 0) {
            LiveLog.W(getClass(), "点击申请数量打开男生列表");
            getDataContext().getInteraction().popShowMatchActiveDialog(0);
            getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
        } else {
            LiveLog.W(getClass(), "点击申请数量打开女生列表");
            getDataContext().getInteraction().popShowMatchActiveDialog(1);
            getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
        }
    }

    @Override
    public void onInputComponentTurnClick() {
        getDataContext().getInteraction().popShowMatchTurnTablePopView();
    }

    /**
     * 点击发送频道消息
     *
     * @param videoMsgBean
     */
    @Override
    public void onInputComponentSendChannelChatMsg(CallMsgCmdBean videoMsgBean) {
        // The message is added to the local screen first, so the sender sees it whatever happens
        // next. A non-empty message with a sensitive word is reported with flag 1 and no listener,
        // and is never broadcast. Otherwise a banned sender is reported with flag 2, and anyone
        // else with flag 0 plus a listener.
        getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
        //消息经过文字过滤
        if (videoMsgBean.getMessage() != null && videoMsgBean.getMessage().length() > 0) {
            SimpleKWSeekerProcessor.newInstance();
            if (SimpleKWSeekerProcessor.hasWords(videoMsgBean.getMessage())) {
                getDataContext().getPresenter().requestAddRoomMsg(1, getDataContext().roomId, 1, videoMsgBean.getMessage(), null);
                return;
            }
        }
        // Only this unbanned, clean path supplies a listener, so it is the only path that can
        // reach the channel.
        if (!getDataContext().getControl().isBand) {
            getDataContext().getPresenter().requestAddRoomMsg(1, getDataContext().roomId, 0, videoMsgBean.getMessage(), new ILiveInputListener() {
                @Override
                public void onSendSuccess() {
                    // The version code is stamped only after the server accepts the message. The
                    // bean is then serialized with Gson and broadcast on the current channel.
                    videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                    String json = new Gson().toJson(videoMsgBean);
                    CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, json, 0);
                }

                @Override
                public void onSendFail(int state) {

                }
            });
        } else {
            getDataContext().getPresenter().requestAddRoomMsg(1, getDataContext().roomId, 2, videoMsgBean.getMessage(), null);
        }
    }

    /**
     * 点击上麦按钮
     */
    @Override
    public void onInputComponentMicClick() {

    }

    /**
     * 点击直接送礼物
     */
    @Override
    public void onInputComponentMasterOrGirlGiftClick() {
        MobclickAgent.onEvent(getContext(), "match_gift_click");
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        // Normal users gift the girl seat if it is occupied, otherwise the master. All other user
        // types gift the man seat if it is occupied, otherwise the master.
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

    /**
     * 点击分享
     */
    @Override
    public void onInputComponentShareClick() {
        MobclickAgent.onEvent(getContext(), "match_share_click");
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popShowSharePopView();
    }

    /**
     * 点击跨房
     */
    @Override
    public void onInputComponentCrossClick() {
        getDataContext().getInteraction().popShowCrossListDialog();
    }

    /**
     * 点击聊天
     */
    @Override
    public void onInputComponentChatClick() {

        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);

        MobclickAgent.onEvent(getContext(), "match_chat_click");
        getDataContext().getImpView().impViewShowChatComponent();
    }

    /**
     * 点击输入框
     */
    @Override
    public void onInputComponentClickShowKeyBoard() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
    }

    /**
     * 点击美颜设置
     */
    @Override
    public void onInputComponentClickBeautySet() {
        // Nothing happens until the beauty renderer exists. Then only the master or the user whose
        // id holds the girl seat gets the dialog; everyone else is told to apply for the mic
        // first.
        if (getDataContext().getSkinManager().getFURenderer() != null) {
            if (getDataContext().isMaster || getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                getDataContext().getInteraction().popShowBeautyDialog();
            } else {
                ToastUtil.showToast("请先申请上麦");
            }
        }
    }

    /**
     * 点击更多按钮
     */
    @Override
    public void onInputComponentClickMore() {
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popShowMoreDialog();
    }

    /**
     * 跳转房间
     *
     * @param info
     */
    @Override
    public void gotoRoom(LoveBean.LoveInfo info) {
        // The guards run in order: a missing room info returns silently, then a broadcasting
        // master, a viewer on a seat and a viewer already in this channel each get their own
        // toast.
        MatchRoomInfo room_info = info.getRoom_info();
        if (room_info == null) return;
        if (getDataContext().isMaster) {
            ToastUtil.showToast("开播中，无法跳转");
            return;
        }
        if (getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
            ToastUtil.showToast("上麦中，无法跳转");
            return;
        }
        if (room_info.getChannel_name().equals(getDataContext().channelName)) {
            ToastUtil.showToast("你已在该房间！");
            return;
        }
        // Room type 0 with type 1 takes the exclusive path, which always navigates with mode 2.
        // Every other room navigates with its own room_type.
        if (room_info.getRoom_type() == 0 && room_info.getType() == 1) {
            // Normal users must confirm in the exclusive dialog; other user types go straight to
            // the room.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                        // A balance under 20 stops the move: 19 is refused, 20 goes through. The
                        // dialog is dismissed in either case.
                        if (UserStorage.getInstance().getBlance() < 20) {
                            ToastUtil.showToast("余额不足");
                            return;
                        }
                        // The master id passed on is built as "girl_" plus the creator id, so
                        // creator 88 becomes "girl_88".
                        getDataContext().getInteraction().pageToChangeLiveForChat(room_info.getName(), room_info.getChannel_name(), String.valueOf(room_info.getRoom_id()), ("girl_" + room_info.getCreate_id()), 2);
                    }

                    @Override
                    public void onCancel(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                getDataContext().getInteraction().pageToChangeLiveForChat(room_info.getName(), room_info.getChannel_name(), String.valueOf(room_info.getRoom_id()), ("girl_" + room_info.getCreate_id()), 2);
            }
        } else {
            getDataContext().getInteraction().pageToChangeLiveForChat(room_info.getName(), room_info.getChannel_name(), String.valueOf(room_info.getRoom_id()), ("girl_" + room_info.getCreate_id()), room_info.getRoom_type());
        }
    }

    /**
     * 设置守护隐身
     *
     * @param rongCloudId
     * @param hidden
     */
    @Override
    public void onGuardHidden(String rongCloudId, boolean hidden) {
        // This handler alone tolerates an unbound data context and then does nothing.
        if (getDataContext() != null) {
            getDataContext().getPresenter().onUpdateGuardHidden(rongCloudId, hidden);
        }
    }

    /**
     * 空包间退出进入其他房间
     *
     * @param item
     */
    @Override
    public void onEmptyComponentRefreshNewRoom(MatchRoomInfo item) {
        MobclickAgent.onEvent(getContext(), "END_IN_MATCH_CLICK");
        LiveLog.W(getClass(), "***************START AUDIENCE*************");
        // Switching to another room as audience clears the master role and session wheat, then
        // overwrites channel, room id, name and master identity. That all happens before the name
        // refresh and firstLoadRoomInfo, so the load reads the new room.
        getDataContext().isMaster = false;
        getDataContext().getPresenter().setSessionWheat(false);
        getDataContext().channelName = item.getExtInfo().getChannel_name();
        getDataContext().roomId = String.valueOf(item.getId());
        getDataContext().roomName = item.getName();
        getDataContext().setMasterUserId("girl_" + item.getCreateId());
        getDataContext().setMasterName(item.getExtInfo().getHostName());
        getDataContext().setMasterHeadUrl(item.getExtInfo().getHostHeadImg());
        getDataContext().getImpView().impViewRefreshRoomName(getDataContext().roomName);
        getDataContext().getInteraction().popHiddenLoadingPopView();
        getDataContext().getPresenter().firstLoadRoomInfo();
    }

    /**
     * 空包间点击头像跳转资料
     *
     * @param dataBean
     */
    @Override
    public void onEmptyComponentClickUserInfo(UserListDataBean dataBean) {
        LiveLog.W(getClass(), "跳转用户资料：" + dataBean.getId());
        // The detail page is opened first and the live page is then destroyed with a reason that
        // names this cause.
        getDataContext().getInteraction().pageToUserDetail(CallEnums.CallModeType.MATCH_MODEL, dataBean);
        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_GOTO_USER_DETAIL);
    }

    @Override
    public void onEmptyComponentClickError() {

    }

    /**
     * 空包间点击返回按钮
     */
    @Override
    public void onEmptyComponentLeaveBack() {
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveVideoLeavePopReason.LIVE_LEAVE_EMPTY_BACK);
    }

    /**
     * 空包间点击举报
     *
     * @param url
     */
    @Override
    public void onEmptyComponentClickKitOutReport(String url) {
        getDataContext().getInteraction().pageToWebPage(url);
    }

    /**
     * 空包间点击进入专属房间
     *
     * @param exclusive_roomd
     */
    @Override
    public void onEmptyComponentClickExclusive(String exclusive_roomd) {
        // Normal users confirm in a dialog before entering; other user types enter at once. In
        // both cases the current room id, master id and isMaster are read when the move actually
        // happens.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(ExclusiveJoinDialog dialog) {
                    dialog.dismiss();
                    getDataContext().getInteraction().exclusiveToLiveForEmpty("", exclusive_roomd, getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().isMaster);
                }

                @Override
                public void onCancel(ExclusiveJoinDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            getDataContext().getInteraction().exclusiveToLiveForEmpty("", exclusive_roomd, getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().isMaster);
        }
    }

    /**
     * 点击banner
     *
     * @param bannerData
     */
    @Override
    public void onBannerComponentClick(MatchBannerInfo bannerData) {
        // Type 0 banners are web pages. A cover of 0.0 or 1.0 opens a full page given both urls.
        // Any other cover opens a popup web view sized by that cover, on the girl url for
        // MARK_USER and the normal url otherwise.
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        MobclickAgent.onEvent(getContext(), "match_banner_click");
        getDataContext().getImpView().impViewCloseKeyboard();
        if (bannerData.getType() == 0) {
            if (bannerData.getCover() == 1.0 || bannerData.getCover() == 0.0) {
                getDataContext().getInteraction().pageToBannerWebPage(CallEnums.CallModeType.MATCH_MODEL, bannerData.getUrl(), bannerData.getGirl_url());
            } else {
                String targetUrl = bannerData.getUrl();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    targetUrl = bannerData.getGirl_url();
                }
                getDataContext().getInteraction().popShowWebView(targetUrl, bannerData.getCover());
            }
        } else {
            // Router banners pick their url by user type: normal users use getUrl, all others
            // getGirl_url. Each url is then tested in order: turntable, lottery, fish game, event
            // route, and as a last resort a router page.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//普通用户
                if (RouterUtil.checkTurnTable(bannerData.getUrl())) {
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                } else if (RouterUtil.checkLotteryTable(bannerData.getUrl())) {
                    // The text after "id=" is the id. "a?id=55" splits into ["a?", "55"] and gives
                    // 55. A url without "id=", or ending in it, gives one element because trailing
                    // empties are dropped, so the banner error toast shows. With several "id="
                    // only the text up to the second one is used.
                    String[] userIds = bannerData.getUrl().split("id=");
                    if (userIds != null && userIds.length > 1) {
                        getDataContext().getInteraction().popShowMatchLotteryPopView(userIds[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if (RouterUtil.checkFishGameTable(bannerData.getUrl())) {
                    String[] userIds = bannerData.getUrl().split("id=");
                    if (userIds != null && userIds.length > 1) {
                        getDataContext().getInteraction().popShowMatchFishGamePopView(userIds[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else {
                    if (RouterUtil.checkByEvent(bannerData.getUrl())) {
                        RouterEvent.routerOperationByEvent(bannerData.getUrl());
                    } else {
                        getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.MATCH_MODEL, bannerData.getUrl());
                    }
                }
            } else {
                // Same chain as above, run on the girl url for every user type other than normal
                // users.
                if (RouterUtil.checkTurnTable(bannerData.getGirl_url())) {
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                } else if (RouterUtil.checkLotteryTable(bannerData.getGirl_url())) {
                    String[] userIds = bannerData.getGirl_url().split("id=");
                    if (userIds != null && userIds.length > 1) {
                        getDataContext().getInteraction().popShowMatchLotteryPopView(userIds[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if (RouterUtil.checkFishGameTable(bannerData.getGirl_url())) {
                    String[] userIds = bannerData.getGirl_url().split("id=");
                    if (userIds != null && userIds.length > 1) {
                        getDataContext().getInteraction().popShowMatchFishGamePopView(userIds[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else {
                    if (RouterUtil.checkByEvent(bannerData.getGirl_url())) {
                        RouterEvent.routerOperationByEvent(bannerData.getGirl_url());
                    } else {
                        getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.MATCH_MODEL, bannerData.getGirl_url());
                    }
                }
            }
        }
    }

    /**
     * 点击红包ico
     */
    @Override
    public void onClickRedPacket(String msgId) {
        // The red packet dialog opens from the message id alone; the first argument is passed as
        // null.
        getDataContext().getInteraction().popRedPacketShowDialog(null, msgId);
    }

    @Override
    public void onShowRedPacket(boolean isShowView, boolean isSmallScreen) {
        // A hidden red packet always restores the normal screen; isSmallScreen is used only when
        // the view is shown.
        if (isShowView) {
            getDataContext().getImpView().impViewSmallScreenView(isSmallScreen);
        } else {
            getDataContext().getImpView().impViewSmallScreenView(false);
        }
    }

    @Override
    public void onUpdateRedPacket() {
        // The countdown is refreshed only while the info dialog exists; otherwise the update is
        // dropped.
        MatchRedPacketInfoDialog mMatchRedPacketInfoDialog = getDataContext().getInteraction().getRedPacketInfoDialog();
        if (mMatchRedPacketInfoDialog != null) {
            mMatchRedPacketInfoDialog.getBuilder().updateTime();
        }
    }

    /**
     * 点击进入推荐室
     */
    @Override
    public void onRecommendComponentClick() {
        // The keyboard is closed before leaving so it does not stay open over the next page.
        getDataContext().getImpView().impViewCloseKeyboard();
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveVideoLeavePopReason.LIVE_LEAVE_RECOMMEND);
    }

    /**
     * 直播重连触发回调
     *
     * @param flag
     */
    @Override
    public void onReconnectComponentReconnect(int flag) {
        // A failed first entry forces the engine's destroy state to false and joins the room
        // again. A full disconnect from the service reconnects media only. Any other flag is
        // ignored.
        if (flag == LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED){
            LiveLog.W(getClass(),"相亲直播首次进入失败,强制设置引擎释放,重新进入房间");
            CallWorkService.getInstance().forceSetDestroy(false);
            getDataContext().getPresenter().connectMatchRoom();
        }else if(flag == LiveReconnectState.LIVE_RECONNECT_END_FAILED){
            LiveLog.W(getClass(),"相亲直播,sdk于服务彻底断开");
            getDataContext().getPresenter().reConnectMedia();
        }
    }

    @Override
    public void onReconnectComponentBack() {
        // Leaving from the reconnect view uses its own reason, like the other exits above.
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveVideoLeavePopReason.LIVE_LEAVE_RECONNECT_BACK);
    }

    @Override
    public void onReconnectComponentHidden() {
        // Clearing this flag is what allows onScreenComponentScrollEnd to unlock pager swiping
        // again.
        getDataContext().getControl().isOnWheatCaton = false;
    }

    /**
     * 礼物模块点赞
     *
     * @param yunId
     * @param nickName
     * @param headImg
     */
    @Override
    public void onGiftComponentGirlLikeByGiftModule(String yunId, String nickName, String headImg) {
        // The presenter takes name, head image and id in that order, not the order the callback
        // gives them.
        getDataContext().getPresenter().requestGiveOnLike(nickName, headImg, yunId);
    }

    /**
     * 向VIewPager添加View
     *
     * @param parent
     * @param index
     */
    @Override
    public void addViewFromViewPager(ViewGroup parent, int index) {
        // Index -1 asks for the previous room and 1 for the next, but only after the first room
        // open. On the first open, for any other index, or when no neighbour exists, the current
        // room is reloaded into the parent. No view means no action.
        if (getDataContext().getImpView() != null) {
            MatchRoomInfo tempBean = null;
            if (!getDataContext().getControl().isFirstOpenRoom) {
                if (index == -1) {//上一个房间
                    tempBean = getDataContext().getImpView().getLastRoomInfo();
                } else if (index == 1) {//下一个房间
                    tempBean = getDataContext().getImpView().getNextRoomInfo();
                }
            }
            if (tempBean != null) {
                AsyncBaseLogs.makeELog(getClass(), "进入下一个房间");
                // As in gotoRoom, the master id is rebuilt as "girl_" plus the creator id, and the
                // numeric room id is passed as a string.
                getDataContext().getInteraction().scrollToChangeLiveForDestroy(parent, tempBean.getName(), tempBean.getExtInfo().getChannel_name(), ("" + tempBean.getId()), ("girl_" + tempBean.getCreateId()));
            } else {
                AsyncBaseLogs.makeELog(getClass(), "进入当前房间");
                getDataContext().getInteraction().scrollToChangeLiveForDestroy(parent, getDataContext().roomName, getDataContext().channelName, getDataContext().roomId, getDataContext().getMasterUserId());
            }
        }
    }

    /**
     * 从VIewPager移除View
     *
     * @param view
     * @param index
     */
    @Override
    public void removeViewFromViewPager(ViewGroup view, int index) {
        // The context's view itself is what gets detached. Index 1 removes it from whatever parent
        // holds it; any other index removes it only when its parent is the page being removed, so
        // a view already moved to a new page stays there.
        View decorView = getDataContext().getImpView();
        if (index == 1) {
            if (decorView.getParent() != null) {
                if (decorView.getParent() instanceof ViewGroup) {
                    ViewGroup temp = (ViewGroup) decorView.getParent();
                    temp.removeView(decorView);
                }
            }
        } else {
            if (decorView.getParent() == view) {
                if (decorView.getParent() != null) {
                    if (decorView.getParent() instanceof ViewGroup) {
                        ViewGroup temp = (ViewGroup) decorView.getParent();
                        temp.removeView(decorView);
                    }
                }
            }
        }
    }

    @Override
    public void onVideoProModuleIsScroll(boolean isScroll) {
        // The component's scroll request goes straight to the pager and ignores isOnWheatCaton,
        // unlike the scroll-end path.
        getDataContext().getViewPager().setScroll(isScroll);
    }
}
