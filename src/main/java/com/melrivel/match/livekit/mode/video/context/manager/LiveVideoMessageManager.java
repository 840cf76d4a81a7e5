/*
 * Builds JSON command messages for a live video room and passes them to CallWorkService. Each
 * message goes either as an instant message to one peer id or as a channel message to everyone in
 * a named channel. Nearly every method fills a new CallMsgCmdBean with a type code and the local
 * sender's id, nickname and avatar from UserStorage, then attaches any payload (often a second
 * Gson string in extra), serializes the bean and sends it. The only state is the bound data
 * context, read for isMaster and channelName, so bindDataContext must run before any method that
 * reads it. Many methods return the bean they sent, so callers can render the same message locally
 * without rebuilding it.
 */
package com.melrivel.match.livekit.mode.video.context.manager;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.match.info.MatchChangeSexInfo;
import com.melrivel.common.entity.match.info.MatchCrossMsgBean;
import com.melrivel.common.entity.match.info.MatchExclusiveTimeMsgBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;

/**
 * 视频直播消息管理类
 */
public class LiveVideoMessageManager<T extends LiveBaseDataContext> implements LiveBaseProtocol<LiveVideoMessageManager, T> {

    /**
     * 直播基础数据上下文
     */
    private T dataContext;

    /***
     * 绑定上下文
     * @param dataContext
     * @param context
     */
    @Override
    public LiveVideoMessageManager bindDataContext(T dataContext, Context context) {
        // Keeps the context for the master check and for the default channel used by several
        // broadcasts. If this has not run, methods that read dataContext.isMaster or
        // dataContext.channelName throw NullPointerException. The Context argument is not stored;
        // welComeRoomMsg takes its own Context instead.
        this.dataContext = dataContext;
        // Returns this so that binding can be chained right after construction.
        return this;
    }

    /**
     * 发送更新匹配人数的消息
     */
    public void onMessageToMatchNotifiUpdateNum(String rongYunId) {
        //若是主播，则不需要发送这条信息
        if(!dataContext.isMaster) {
            CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
            // Every method that sends from this class stamps the app version code, except
            // pushContentMsg and pushGroupContentMsg. joinRoomMsg and onChangeRoomHelpMsg also
            // skip it and only build a bean.
            callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
            // The type code here is a bare integer literal rather than a named constant like the
            // other methods use. Receivers dispatch on this exact value, so it has to stay in step
            // with their handling.
            callMsgCmdBean.setType(9);
            callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
            callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
            callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
            // Gson turns the bean into JSON text at this point, so later changes to the bean
            // object are not part of what was sent. The same holds for every method below that
            // returns its bean after sending.
            String sendJsonStr = new Gson().toJson(callMsgCmdBean);
            // messageInstantSend addresses a single peer id, while messageChannelSend in other
            // methods broadcasts to a channel name. The choice of call decides who receives the
            // message.
            CallWorkService.getInstance().messageInstantSend(rongYunId, sendJsonStr, 1);
        }
    }

    /**
     * 发送拉黑信息
     */
    public void onMessageToBand(String userId) {
        // The ban notice goes point-to-point to userId and carries no targetId. The only things a
        // receiver can read are the ban type code and the sender's identity.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_BAND_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }

    /**
     * 发送取消拉黑信息
     */
    public void onMessageToCancelBand(String userId) {
        // Same shape as onMessageToBand, but with the cancel-ban type code. Apart from the type
        // the JSON is identical, so the type is the only way a receiver can tell the two actions
        // apart.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }

    /**
     * 发送拉黑MC信息
     */
    public void onMessageToBandChannel(String channelName, String targetId) {
        // Channel-wide ban: everyone in channelName receives the message, and targetId carries the
        // member it concerns. The sender fields still describe the local user who issued the ban.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_BAND_CHANNEL_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setTargetId(targetId);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
    }

    /**
     * 发送取消拉黑MC信息
     */
    public void onMessageToCancelBandChannel(String channelName, String targetId) {
        // Mirror of onMessageToBandChannel with the cancel type code. The channel name and
        // targetId are passed through as given.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CHANNEL_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setTargetId(targetId);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
    }

    /**
     * 发送下麦消息到目标域
     */
    public void onMessageToDownWheat(String userId) {
        // Instant down-wheat notice to one user, with no targetId. Compare
        // onNewMessageToDownWheat, which broadcasts to the bound channel and names the user in
        // targetId instead.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_DOWN_WHEAT);      //下麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }

    /**
     * 发送踢人下麦
     *
     * @param userId
     */
    public void onMessageToKicked(String userId, int blockType) {
        // block_type is copied unchanged from the caller, and this method does not check its
        // range. The message goes instant to userId with the kicked type code.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_KICKED);      //下麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setBlock_type(blockType);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }

    /**
     * 发送下麦消息到频道
     *
     * @param userId
     */
    public void onNewMessageToDownWheat(String userId) {
        // Uses dataContext.channelName instead of a parameter, so the broadcast goes to whatever
        // channel the bound context holds at call time. userId travels only as targetId, and all
        // channel members receive the message.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_NEW_DOWN_WHEAT);      //下麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setTargetId(userId);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(dataContext.channelName, sendJsonStr, 1);
    }

    /**
     * 发送错误下麦信息
     *
     * @param userId
     */
    public void onNewMessageToErrorDownWheat(String userId) {
        // Takes the same route as onNewMessageToDownWheat (bound channel, targetId set to userId)
        // but with the rob-error type. Only the type code separates the two messages.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_ROB_ERROR_DOWN);      //下麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setTargetId(userId);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(dataContext.channelName, sendJsonStr, 1);
    }


    /**
     * 踢人
     *
     * @param userId
     */
    public void onNewMessageToKicked(String userId, int blockType) {
        // Channel-wide counterpart of onMessageToKicked: it carries both targetId and block_type
        // and is sent to the bound channel, so it needs bindDataContext to have run.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_NEW_MSG_KICKED);      //下麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setTargetId(userId);
        callMsgCmdBean.setBlock_type(blockType);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(dataContext.channelName, sendJsonStr, 1);
    }


    /**
     * 拒绝上麦信息
     *
     * @param userId
     */
    public void sendRefuseOnWheatMsg(String userId) {
        // The refusal goes instant to the requesting user and carries only the type code and the
        // sender's identity.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_REFUSE_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }


    /**
     * 拒绝再次上麦信息
     *
     * @param userId
     */
    public void sendReRefuseOnWheatMsg(String userId) {
        // Identical to sendRefuseOnWheatMsg except for the re-refuse type code.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_RE_REFUSE_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }

    /**
     * 发送同意上麦消息，并且返回bean给业务自己定义
     *
     * @param channelName
     * @return
     */
    public CallMsgCmdBean sendAllowOnWheatMsg(String userId, String channelName, VipStatusBean.Data vipBean) {
        // Broadcasts the approval to channelName, with the approved user in targetId and vipBean
        // embedded as an object rather than as an extra string. The returned bean is the instance
        // that was serialized.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_REALON_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setTargetId(userId);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }


    /**
     * 发送再次同意上麦消息，并且返回bean给业务自己定义
     *
     * @param channelName
     * @return
     */
    public CallMsgCmdBean sendReAllowOnWheatMsg(String userId, String channelName) {
        // Same route and shape as sendAllowOnWheatMsg, but with the re-allow type and no VIP data.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_RE_REALON_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setTargetId(userId);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 用户发送抢麦
     *
     * @param channelName
     */
    public void manRobMsg(String channelName, VipStatusBean.Data vipBean) {
        // Logs a warning first, then builds the man-side rob request with the caller's VIP data.
        // It is sent through messageInstantSend with channelName passed as the target id.
        LiveLog.W(getClass(), "用户发送抢麦");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_ROB_MAN_WHEAT);                   //用户抢麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setVipBean(vipBean);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(channelName, sendJsonStr, 1);
    }


    /**
     * 妹子发送抢麦
     *
     * @param channelName
     */
    public void girlRobMsg(String channelName) {
        // Female-side rob request: same log-then-send route as manRobMsg, but with a different
        // type code and no VIP data attached.
        LiveLog.W(getClass(), "妹子发送抢麦");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_ROB_GIRL_WHEAT);                            //妹子抢麦
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(channelName, sendJsonStr, 1);
    }


    /**
     * 发送守护值给房间内所有人
     */
    public void onMessageToRefreshUserGuard(MatchGuardBean guardBean) {
        // The guard data goes into extra as its own JSON string, so it ends up as an escaped
        // string inside the outer JSON, and receivers must parse extra a second time. The
        // broadcast goes to the bound channel.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_USER_GUARD_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setExtra(new Gson().toJson(guardBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(dataContext.channelName, sendJsonStr, 1);
    }

    /**
     * 发送vip
     */
    public void onMessageToRefreshUserVip(VipStatusBean.Data vipBean) {
        // The VIP refresh embeds vipBean directly rather than through extra, and is broadcast to
        // the bound channel.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_USER_VIP_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setVipBean(vipBean);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(dataContext.channelName, sendJsonStr, 1);
    }


    /**
     * 发送付费邀请消息
     *
     * @param userId
     */
    public CallMsgCmdBean sendMoreInvitationMsg(String userId, String roomId) {
        // Paid invitation: roomId goes in extra and onFree is set to "1". userId is passed as the
        // channel name to messageChannelSend. The bean that was sent is returned.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_ON_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setExtra(roomId);
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setOnFree("1");
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(userId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送免费邀请消息
     *
     * @param userId
     */
    public CallMsgCmdBean sendMoreFreeInvitationMsg(String userId, String roomId) {
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_ON_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setExtra(roomId);
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // Only the onFree value "2" and the toast below separate this from sendMoreInvitationMsg.
        // Both use the same on-wheat type code and put roomId in extra.
        callMsgCmdBean.setOnFree("2");
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(userId, sendJsonStr, 1);
        // The toast appears as soon as messageChannelSend returns; nothing here checks a send
        // result before showing it.
        ToastUtil.showToast("已发出邀请");
        return callMsgCmdBean;
    }

    /**
     * 成员加入房间的消息
     *
     * @param userId
     * @param userName
     * @param userHead
     */
    public CallMsgCmdBean joinRoomMsg(String userId, String userName, String userHead, String area, int sendAge, MatchGuardBean guardBean) {
        // Only builds a bean and never sends it. The sender fields come from the arguments rather
        // than UserStorage, so the bean describes whichever member joined. No version code is
        // stamped.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        // Another bare integer type literal; receivers key on this exact value.
        callMsgCmdBean.setType(1);
        callMsgCmdBean.setUserId(userId);
        callMsgCmdBean.setSendArea(area);
        callMsgCmdBean.setSendAge(sendAge);
        callMsgCmdBean.setMessage("加入频道");
        callMsgCmdBean.setUserName(userName);
        callMsgCmdBean.setUserHead(userHead);
        if (guardBean != null && guardBean.hasGuardUser()) {
        }
        // guardBean is attached whether or not it passed the check above, including when it is
        // null.
        callMsgCmdBean.setGuardBean(guardBean);
        return callMsgCmdBean;
    }

    /**
     * 发送欢迎消息
     *
     * @param userId
     * @param userName
     * @param userHead
     * @param isUser
     */
    public void welComeRoomMsg(Context context, String userId, String userName, String userHead, boolean isUser, boolean operate) {
        // Requires both the Context argument, used for string resources, and a bound dataContext,
        // used for the channel name; a null in either throws before anything is sent.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_WELCOME);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // operate takes priority over isUser. With operate true the match_wel_girl text is used
        // whatever isUser is; with operate false and isUser true, match_wel_user; with both false,
        // match_wel_none. For userName "Ann" the message is "@Ann " followed by the chosen
        // resource text.
        if (operate) {
            callMsgCmdBean.setMessage("@" + userName + " " + context.getString(R.string.match_wel_girl));
        } else {
            if (isUser) {
                callMsgCmdBean.setMessage("@" + userName + " " + context.getString(R.string.match_wel_user));
            } else {
                callMsgCmdBean.setMessage("@" + userName + " " + context.getString(R.string.match_wel_none));
            }
        }
        // The reply fields name the welcomed member, while userId, userName and userHead stay the
        // local sender. The one message therefore carries both who welcomed and who was welcomed.
        callMsgCmdBean.setReplyUserId(userId);
        callMsgCmdBean.setReplyUserName(userName);
        callMsgCmdBean.setReplyUserHead(userHead);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(dataContext.channelName, sendJsonStr, 1);
    }

    /**
     * 发送守护榜单信息
     *
     * @param channelName
     * @param data
     */
    public void pushMatchGuardianData(String channelName, MatchSortListBean data) {
        // The three guardian-list pushers in this class differ only in their type code. Each
        // serializes the list into extra and broadcasts it to the given channel.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_MATCH_GUARDIAN);
        callMsgCmdBean.setExtra(new Gson().toJson(data));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
    }

    /**
     * 发送守护榜单信息
     *
     * @param channelName
     * @param data
     */
    public void pushGirlGuardianData(String channelName, MatchSortListBean data) {
        // Same as pushMatchGuardianData, but with the girl-guardian type code.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_GIRL_GUARDIAN);
        callMsgCmdBean.setExtra(new Gson().toJson(data));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
    }

    /**
     * 发送榜单信息
     *
     * @param channelName
     * @param data
     */
    public void pushUserGuardianData(String channelName, MatchSortListBean data) {
        // Same as pushMatchGuardianData, but with the user-guardian type code.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_USER_GUARDIAN);
        callMsgCmdBean.setExtra(new Gson().toJson(data));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
    }

    /**
     * 发送点赞消息
     */
    public CallMsgCmdBean pushZanMsg(String channelName, GiftSendBean bean, VipStatusBean.Data vipBean, MatchGuardBean guardBean) {
        // The like message embeds guard and VIP data as objects and puts the gift bean in extra as
        // a nested JSON string. It returns the sent bean for local display.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD);
        callMsgCmdBean.setExtra(new Gson().toJson(bean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送礼物消息
     */
    public CallMsgCmdBean pushGiftMsg(boolean showFriendAni, String channelName, GiftSendBean bean, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        // Same layout as pushZanMsg plus a top-level showFriendAni flag, sent with the gift type
        // code to the given channel.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setShowFriendAni(showFriendAni);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
        callMsgCmdBean.setExtra(new Gson().toJson(bean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 语音房发送礼物
     *
     * @param channelName
     * @param bean
     * @return
     */
    public CallMsgCmdBean pushSpeechGiftMsg(int giftSoundId, boolean showFriendAni, String channelName, GiftSendBean bean, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        // Reads bean.getSoundGiftTxt() right away, so bean must be non-null. Both the sound id and
        // the sound text are copied to the top level of the message.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setShowFriendAni(showFriendAni);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setGiftSoundId(giftSoundId);
        callMsgCmdBean.setSoundGiftTxt(bean.getSoundGiftTxt());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD);

        // Writes giftSoundId into the caller's bean before it is serialized into extra. The id
        // then appears both at the top level and inside extra, and the caller's bean keeps the new
        // value after this returns.
        bean.setGiftSoundId(giftSoundId);
        callMsgCmdBean.setExtra(new Gson().toJson(bean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 语音房发送礼物扣费成功
     *
     * @param channelName
     * @param bean
     * @return
     */
    public CallMsgCmdBean pushSpeechGiftSuccessMsg(int giftSoundId, String channelName, GiftSendBean bean, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        // Same as pushSpeechGiftMsg, but with the success type code and without showFriendAni.
        // bean must also be non-null here.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setGiftSoundId(giftSoundId);
        callMsgCmdBean.setSoundGiftTxt(bean.getSoundGiftTxt());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD);

        // Same mutation of the caller's bean as in pushSpeechGiftMsg, so extra carries the sound
        // id.
        bean.setGiftSoundId(giftSoundId);
        callMsgCmdBean.setExtra(new Gson().toJson(bean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送再次抢麦
     *
     * @param channelName
     */
    public CallMsgCmdBean pushReRobMsg(String channelName) {
        // Logged at error level through AsyncBaseLogs rather than LiveLog.
        AsyncBaseLogs.makeELog(getClass(), "发生再次抢麦");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());

        // The type depends only on the stored user type. A NOMAL_USER gets the man re-rob type;
        // every other value, including any type not listed here, gets the girl re-rob type.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_RE_ROB_MAN_WHEAT);
        } else {
            callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_RE_ROB_GIRL_WHEAT);
        }

        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 聊天消息
     *
     * @return
     */
    public CallMsgCmdBean pushContentMsg(String content, MatchGuardBean guardBean, String channelName, VipStatusBean.Data vipBean) {
        // No version code is stamped. It shares its type code with pushGroupContentMsg, so
        // receivers handle both the same way.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD);
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessage(content);
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 聊天消息，pushToLogin为true时才发送到频道
     *
     * @param channelName
     * @return
     */
    public CallMsgCmdBean pushGroupContentMsg(String content, MatchGuardBean guardBean, String channelName, VipStatusBean.Data vipBean, boolean pushToLogin) {
        // The bean is always built and serialized; only the send depends on pushToLogin. With
        // false the caller still gets the bean back to show locally, but no one else receives it.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD);
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessage(content);
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        if (pushToLogin) {
            CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        }
        return callMsgCmdBean;
    }

    /**
     * 用户上麦提醒
     *
     * @param channelName
     * @return
     */
    public CallMsgCmdBean onUserWheatMsg(String channelName, VipStatusBean.Data vipBean, MatchGuardBean guardBean) {
        // Announces the local user going on the wheat, with fixed message text and guard and VIP
        // data, broadcast to the given channel.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setMessage("上麦了");
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送修改性别消息
     *
     * @param targetId
     * @param roomId
     */
    public CallMsgCmdBean onChangeSexMsg(String targetId, String roomId, String channelName) {
        // Sent instant to targetId. The room id and channel name are packed into a
        // MatchChangeSexInfo that is serialized into extra.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CHANGE_SEX);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setMessage("修改性别");
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        MatchChangeSexInfo changeSexInfo = new MatchChangeSexInfo();
        changeSexInfo.setRoom_id(roomId);
        changeSexInfo.setChannel_name(channelName);
        callMsgCmdBean.setExtra(new Gson().toJson(changeSexInfo));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(targetId, sendJsonStr, 1);

        return callMsgCmdBean;
    }

    /**
     * 发送专属通话请求
     *
     * @param targetId
     */
    public CallMsgCmdBean onCrossApplyMsg(String targetId, MatchCrossMsgBean msgBean) {
        // Of the cross-call messages, apply, accept, start and the user-level fail go instant to a
        // targetId, while save, start-channel and fail-channel go to a channel. Each returns its
        // sent bean.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CROSS_APPLY);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setExtra(new Gson().toJson(msgBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(targetId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送专属通话同意
     */
    public CallMsgCmdBean onCrossAcceptMsg(String targetId, MatchCrossMsgBean msgBean) {
        // Logs the target id before sending; the acceptance carries msgBean in extra, like the
        // apply message.
        LiveLog.E("message --->onCrossAcceptMsg--->" + targetId);
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CROSS_ACCEPT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setExtra(new Gson().toJson(msgBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(targetId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送专属拨打消息
     *
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onCrossStartMsg(String targetId, MatchCrossMsgBean msgBean) {
        // Start message sent instant to targetId, with msgBean serialized into extra.
        LiveLog.E("message --->onCrossStartMsg");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CROSS_START);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setExtra(new Gson().toJson(msgBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(targetId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送专属保存当前频道
     *
     * @param channelName
     * @param msgBean
     * @return
     */
    public CallMsgCmdBean onCrossSaveChannel(String channelName, MatchCrossMsgBean msgBean) {
        // Broadcasts msgBean to channelName with the save-channel type, so every member of that
        // channel receives it.
        LiveLog.E("message --->onCrossSaveChannel");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CHANNEL_SAVE_CROSS);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setExtra(new Gson().toJson(msgBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 在频道内进行专属拨打
     *
     * @param channelName
     * @param msgBean
     * @return
     */
    public CallMsgCmdBean onCrossStartChannel(String channelName, MatchCrossMsgBean msgBean) {
        // Same payload and route as onCrossSaveChannel; only the start-channel type code differs.
        LiveLog.E("message --->onCrossStartChannel");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CHANNEL_START_CROSS);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setExtra(new Gson().toJson(msgBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送专属拒绝专属电话消息
     *
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onCrossFailUser(String targetId) {
        // Carries no extra payload, only the fail type code and the sender's identity, sent
        // instant to targetId.
        LiveLog.E("message --->onCrossFailApply");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CROSS_FAIL);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(targetId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送专属拒绝专属电话消息
     *
     * @param channelName
     * @return
     */
    public CallMsgCmdBean onCrossFailChannel(String channelName) {
        // Channel counterpart of onCrossFailUser: same empty payload, broadcast to channelName.
        LiveLog.E("message --->onCrossFailChannel");
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_CROSS_FAIL_CHANNEL);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 红娘发送男嘉宾同步专属时间
     *
     * @param userId
     * @param time
     */
    public void exclusiveTime(String userId, long time) {
        // Logs, then sends the exclusive-time sync instant to userId.
        LiveLog.W(getClass(), "红娘发送男嘉宾同步时间");

        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_EXCLUSIVE_TIME);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());

        // time is copied unchanged and is not checked for sign or range.
        MatchExclusiveTimeMsgBean exclusiveTimeMsgBean = new MatchExclusiveTimeMsgBean();
        exclusiveTimeMsgBean.setTime(time);
        // The second value comes from ServerTimerManager rather than System.currentTimeMillis().
        // The payload therefore carries the given time together with a server-clock stamp taken at
        // send time.
        exclusiveTimeMsgBean.setServiceTime(ServerTimerManager.getInstance().getCurrentTimeMillis());
        callMsgCmdBean.setExtra(new Gson().toJson(exclusiveTimeMsgBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageInstantSend(userId, sendJsonStr, 1);
    }

    /**
     * 发送存在礼物更新的消息
     */
    public void onSendUpdateGiftMsg(String channelName) {
        // Announces a gift update to the given channel. The message id is the sender's local
        // millisecond clock as text.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_LOCAL_UPDATE_GIFT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // Two calls within the same millisecond produce equal message ids, so the id does not
        // separate messages sent that close together.
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);

    }


    /**
     * 发送换房请求的消息
     */
    public void onSendChangeRoomMsg(String targetId) {
        // The four change-room methods that follow differ only in type code. Each stamps a
        // millisecond message id and sends with targetId passed as the channel name.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
    }

    /**
     * 发送同意换房信息
     */
    public void onSendChangeRoomAgreeMsg(String targetId) {
        // Agree variant of the change-room request; same route and fields.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_AGREE);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
    }

    /**
     * 拒绝换人
     */
    public void onSendChangeRoomRejectMsg(String targetId) {
        // Reject variant; same route and fields as the change-room request.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_REJECT);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
    }

    /**
     * 余额不足换房
     */
    public void onSendChangeRoomNoBalanceMsg(String targetId) {
        // No-balance variant; same route and fields as the change-room request.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_NOBALANCE);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
    }

    /**
     * 主播离开
     */
    public void onSendMasterLeaveMsg(String targetId) {
        // Master-leave notice: same route and fields as the change-room messages, but with its own
        // type code.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_MASTER_LEAVE);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
    }

    /**
     * 发送高级弹幕消息
     */
    public CallMsgCmdBean onSendGroupSeniorMsg(String targetId, GiftSendBean giftSendBean) {
        // The senior barrage join message puts the gift bean in extra and returns the sent bean.
        // It carries no guard or VIP data.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(VideoMessageType.VIDEO_MSG_GROUP_SENIOR_JOIN);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setExtra(new Gson().toJson(giftSendBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送使用高级弹幕动画消息
     */
    public CallMsgCmdBean onSendGroupSeniorAnimationMsg(String targetId, String text, GiftSendBean giftSendBean, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        // The animation variant adds the text as the message plus guard and VIP data, with the
        // gift bean in extra, and has its own type code.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setMessage(text);
        callMsgCmdBean.setExtra(new Gson().toJson(giftSendBean));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(targetId, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 创建换伴求助消息
     */
    public CallMsgCmdBean onChangeRoomHelpMsg() {
        // Only the type is set: no sender identity, version code or message id, and nothing is
        // sent. The caller has to fill in and route the bean itself.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_HELP);
        return callMsgCmdBean;
    }

    /**
     * 发送房间皮肤发生修改的通知
     *
     * @param channelName
     */
    public CallMsgCmdBean onSendUpdateRoomSkinMsg(String channelName) {
        // Skin-change notice to channelName, with a millisecond message id; it returns the sent
        // bean.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_UPDATE_ROOM_SKIN);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送红包
     *
     * @param channelName
     * @param sendMsgInfo
     * @return
     */
    public CallMsgCmdBean onSendRedPacketMsg(String channelName, MatchRedPacketInfo sendMsgInfo, int isHonghu, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        // sendMsgInfo must be non-null. It is changed before it is serialized into extra.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        // isHonghu is written into the caller's sendMsgInfo as redType, so the caller's object
        // keeps that value after this returns.
        sendMsgInfo.setRedType(isHonghu);
        callMsgCmdBean.setExtra(new Gson().toJson(sendMsgInfo));
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

    /**
     * 发送奖励红包
     *
     * @param channelName
     * @param rewardUserBean
     * @return
     */
    public CallMsgCmdBean onRewardRedPacketMsg(String channelName, MatchNewUserBean rewardUserBean, int mScore, MatchGuardBean guardBean, VipStatusBean.Data vipBean) {
        // rewardUserBean must be non-null, because its name and id are read directly. mScore goes
        // out at the top level as redScore.
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(vipBean);
        callMsgCmdBean.setRedUserName(rewardUserBean.getName());

        // The type decides the prefix. Type 0 gives "user_" and any other value gives "girl_", so
        // with typeId 42 type 0 yields "user_42" and type 1 yields "girl_42".
        if (rewardUserBean.getType() == 0) {
            callMsgCmdBean.setRedUserId("user_" + rewardUserBean.getTypeId());
        } else {
            callMsgCmdBean.setRedUserId("girl_" + rewardUserBean.getTypeId());
        }

        callMsgCmdBean.setRedScore(mScore);

        // Guard and VIP data, the reward user and the score all go out in one channel message, and
        // that same bean is returned.
        String sendJsonStr = new Gson().toJson(callMsgCmdBean);
        CallWorkService.getInstance().messageChannelSend(channelName, sendJsonStr, 1);
        return callMsgCmdBean;
    }

}
