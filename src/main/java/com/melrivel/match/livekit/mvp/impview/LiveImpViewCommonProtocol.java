/*
 * Declares the operations a live room view offers for updating its parts. These cover speech
 * bubbles and small-screen messages, chat, input and keyboard state, mic apply states, banners,
 * empty and reconnect views, and nav bar group counts. They also cover VIP and guard info, gift
 * and sticker effects, and alerts that end the room. Almost every method is a void command; only
 * impViewGetApplyState, impViewReconnectState and impViewIsShowChatComponent return a value for
 * callers to read back. No call order or threading rule is stated, so each implementation decides
 * how these methods map onto its components.
 */
package com.melrivel.match.livekit.mvp.impview;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.faceunity.beautycontrolview.FURenderer;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livebean.MatchDialogBean;

import java.util.List;

/**
 * Implementations must supply every method, since none has a default body; a new method added here
 * breaks each implementing class until it is implemented.
 */
public interface LiveImpViewCommonProtocol {
    //============================== LiveBaseImpView公共接口 ========================//

    //添加告白语气泡
    void impViewAddSpeechMsg(String msgTxt);

    //添加小屏来访消息
    void impViewAddScreenHeader(String msgTxt);

    //添加小窗分享赚钱消息
    void impViewAddShareEarnMsg(String msgTxt);

    //添加小窗频道消息
    void impViewAddChannelMsg(CallMsgCmdBean bean);

    //添加小窗小助手消息
    void impViewAddHelperMsg(CallMsgCmdBean bean);

    //添加入场动画
    void impViewAddJoinAnimation(GiftSendBean bean);

    //更新IM消息数量
    void impViewUpdateInputIMMessageCount(int imMessageCount);

    //收起键盘
    void impViewCloseKeyboard();

    //隐藏告白气泡
    void impViewHiddenSpeechView();

    // 更新IM在线状态
    void impViewUpdateIMState(boolean isOnline);

    // 关闭聊天组件
    void impViewKillChatComponent();

    // 显示聊天组件
    void impViewShowChatComponent();

    // 隐藏聊天组件
    void impViewHiddenChatComponent();

    // 修改name
    void impViewRefreshRoomName(String name);

    // 修改申请状态为可下麦
    void impViewRefreshApplyStateBySuccess();

    // 修改申请状态为可上麦
    void impViewRefreshApplyStateByFree();

    // 修改申请状态为排队中
    void impViewRefreshApplyStateByDownWheat(boolean isAgain);

    // 修改申请状态为上麦中
    void impViewRefreshApplyStateByOnWheat();

    //隐藏轮播消息
    void impViewIsHiddenBanner(boolean isMsg);

    //禁言修改
    void impViewRefreshBandMsg(String msg, boolean isSelf);

    //隐藏空页面
    void impViewHiddenEmptyView();

    // 空页面构造
    void impViewShowEmptyView(String t, String c, String b, String r);

    // 更新会员信息
    void impViewRefreshScreenVipState(String uid, VipStatusBean.Data data);

    // 更新守护
    void impViewRefreshScreenGuard(String uid, MatchGuardBean guardBean);

    // 隐藏群聊数量控件
    void impViewHiddenGroupInNavBar();

    // 更新群聊数量
    void impViewRefreshGroupMembersInNavBar(List<MatchGroupHeadBean.HeadInfo> currentMemberList);

    // 关闭/显示群聊
    void impViewChangeStatusGroupInNavBar(boolean isGroupMode,int groupNum);

    // 隐藏重新连接
    void impViewHiddenReconnectComponent();

    // 展示重新连接
    void impViewShowReConnectView(String title, String content, int state);

    /**
     * Returns the apply state as a bare int with no declared range. The four
     * impViewRefreshApplyStateBy methods change the shown apply state, and which int codes match
     * them is left to the implementation and its callers.
     */
    int impViewGetApplyState();

    //更新守护
    void impViewSetMyGuardAndRefreshInputGuardInfo(MatchGuardBean guardBean);

    /**
     * Also a bare int, the same type as the state argument of impViewShowReConnectView; this
     * interface does not say whether the returned value is the last one passed there.
     */
    int impViewReconnectState();

    //隐藏我的守护
    void impViewSetMyGuardHidden(boolean isHidden);

    //显示输入框聊天按钮
    void impViewShowInPutComponentChatBtn();

    // 检查小屏
    void impViewCheckSmallScreen(CallEnums.CallModeType roomMode);

    // 更新会员信息并刷新输入框
    void impViewSetVipDataAndRefreshInputVipInfo(VipStatusBean.Data myVipInfo);

    // 显示超管类型断开的弹出框
    void impViewShowRoomHasKitOutView(String title, String content);

    // 显示大额礼物
    void impViewShowBigGiftView(GiftSendBean giftBean, boolean isSelf);

    // 显示中额礼物
    void impViewShowSmallGiftView(GiftSendBean giftBean, boolean isSelf);

    // 显示贴打赏礼物特效
    void impViewShowPraiseGiftView(String iconUrl, GiftSendBean giftBean);

    // 是否显示小小屏
    void impViewSmallScreenView(boolean isShow);

    // 显示输入框分享动画
    void impViewShowInputShareAnimation();
    //更新输入框回复对象
    void impViewUpdateInputReplyUser(MatchDialogBean user);

    // 显示贴纸礼物特效
   void  impViewShowStickerGiftView(GiftSendBean giftBean, FURenderer mFURenderer);

    // 显示破冰/踢人警告弹窗
    void  impViewShowNoticeAlert(String title, String content);

    // 断开连接,打开退出弹窗显示
    void  impViewShowRoomErrorView(String title);

    // 显示美颜按钮
    void  impViewIsShowBeautyBtn(boolean isShow);

    // 关闭该房间,并开启另一个房间
    void  impViewShowRoomHasExclusiveRoom(String title, String content, String modType);

    // 设置聊天是否为房主
    void  impViewSetChatIsMaster(boolean isGroupRoom);

    // 聊天组件是否显示
    boolean  impViewIsShowChatComponent();
}
