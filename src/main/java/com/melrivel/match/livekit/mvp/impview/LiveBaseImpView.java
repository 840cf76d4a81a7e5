/*
 * A RelativeLayout base for live-room pages that pairs a data context of type E with a helper of
 * type H holding the page's UI components. bindDataContext must run first: it stores the context,
 * gets the helper through TUtil.getT, and binds the helper to the same context. After that the
 * page drives the UI only through impView calls, each forwarding to one or more helper components,
 * and a few also write guard or VIP data into the context. Most of these calls check the helper
 * and the component for null and do nothing when either is missing.
 */
package com.melrivel.match.livekit.mvp.impview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.TUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.base.bean.CallMessageExtraHelperBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * @explain: 直播间直接和页面交互的view基类
 *
 */
public class LiveBaseImpView<T,E extends LiveBaseDataContext, H extends LiveBaseImpViewHelper>  extends RelativeLayout implements LiveBaseProtocol<T,E>, LiveImpViewCommonProtocol {

   /**
    * Read through getDataContext, which logs a warning when it is null.
    * impViewRefreshApplyStateByFree reads it directly and so skips that warning.
    */
   private E dataContext;//页面开启的数据上下文

   /**
    * Stays null until bindDataContext runs. Its component fields (nav bar, empty, input, screen,
    * chat, gift, reconnect, banner, video, party, red packet) are the targets of every impView
    * call.
    */
   protected H mViewHelper;//页面视图委派者

    public LiveBaseImpView(Context context) {
        super(context);
    }

    public LiveBaseImpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null after only logging a warning, so callers that dereference the result need a
     * bound context. Several methods below check it for null first; some do not.
     */
    public E getDataContext() {
        if(dataContext == null){
            LiveLog.W(getClass(),"LiveBaseImpView数据上下文被释放");
        }
        return dataContext;
    }

    public void setDataContext(E dataContext) {
        this.dataContext = dataContext;
    }

    @Override
    public T bindDataContext(E dataContext, Context context){
        setDataContext(dataContext);
        mViewHelper = (H) TUtil.getT(this,2);
        if(mViewHelper != null){
            mViewHelper.bindDataContext(dataContext,context);
        }
        return (T)this;
    }


    /****************************************************************
     ****************************************************************
     ****************************************************************
     **************************以 impView* 开头的代表页面直接调*******
     ****************************************************************
     ****************************************************************/

    /**
     * 第一次进入房间获取房间成功后刷新房间名称
     * @param roomName
     */
    @Override
    public void impViewRefreshRoomName(String roomName){
        // As with most impView methods below, a call made before binding, or when the helper lacks
        // the component, is silently dropped.
        if(mViewHelper != null && mViewHelper.navBarComponent != null){
            mViewHelper.navBarComponent.setNavBarName(roomName);
        }
    }

    /**
     * 隐藏右上角群聊
     */
    @Override
    public void impViewHiddenGroupInNavBar(){
        if(mViewHelper != null && mViewHelper.navBarComponent != null){
            mViewHelper.navBarComponent.onHiddenGroup();
        }
    }


    /**
     * 改变右上角群聊的状态
     */
    @Override
    public void impViewChangeStatusGroupInNavBar(boolean needHidden, int currentRongNumber){
        if(mViewHelper != null && mViewHelper.navBarComponent != null){
            mViewHelper.navBarComponent.onChangeStatusGroup(needHidden,currentRongNumber);
        }
    }


    /**
     * 刷新右上角群聊的群用户头像
     */
    @Override
    public void impViewRefreshGroupMembersInNavBar(List<MatchGroupHeadBean.HeadInfo> infos){
        if(mViewHelper != null && mViewHelper.navBarComponent != null){
            mViewHelper.navBarComponent.setGroupHead(infos);
        }
    }

    /**
     * 显示公告栏
     * @param sender
     * @param message
     */
    @Override
    public void impViewShowNoticeAlert(String sender, String message) {
        // This method has no null check, so it needs a bound helper whose noticeComponent is set.
        mViewHelper.noticeComponent.showAlertView(sender,message);
    }

    /**
     * 显示页面提示
     * @param promptMsg  提示信息
     * @param buttonText 按钮
     * @param backImage  背景图
     * @param remarkMsg  提示语
     */
    @Override
    public void impViewShowEmptyView(String promptMsg, String buttonText, String backImage, String remarkMsg){
        if(mViewHelper != null && mViewHelper.emptyComponent != null){
            // The component takes the remark before the background image, so the last two
            // arguments are passed in a different order from this method's parameters.
            mViewHelper.emptyComponent.showEmptyView(promptMsg,buttonText,remarkMsg,backImage);
        }
    }

    /**
     * 隐藏页面显示提示
     */
    @Override
    public void impViewHiddenEmptyView(){
        if(mViewHelper != null && mViewHelper.emptyComponent != null){
            mViewHelper.emptyComponent.hiddenEmptyView();
        }
    }

    /**
     * 显示房间进入失败的错误提示
     * @param channelMsg
     */
    @Override
    public void impViewShowRoomErrorView(String channelMsg) {
        if(mViewHelper != null && mViewHelper.emptyComponent != null){
            // roomId is null once the data context has been released; the view is still shown.
            mViewHelper.emptyComponent.showFailedView(getDataContext() != null ? getDataContext().roomId : null,channelMsg);
        }
        // Viewers who are not the master get ViewPager scrolling turned on after the failed view
        // is shown. For the master the scroll setting is left as it was.
        if(getDataContext() != null && getDataContext().getViewPager() != null && !getDataContext().isMaster ){
            AsyncBaseLogs.makeELog(getClass(),"设置是否可以滚动:true");
            getDataContext().getViewPager().setScroll(true);
        }
    }

    /**
     * Same flow as the failed-room view: shows the kicked-out view with the context's roomId, then
     * re-enables paging for non-master viewers.
     */
    @Override
    public void impViewShowRoomHasKitOutView(String channelId, String toUserId) {
        if(mViewHelper != null && mViewHelper.emptyComponent != null){
            // Same as the failed view: roomId is null once the data context has been released.
            mViewHelper.emptyComponent.showKitOutView(getDataContext() != null ? getDataContext().roomId : null,channelId,toUserId);
        }
        if(getDataContext() != null && getDataContext().getViewPager() != null && !getDataContext().isMaster ){
            AsyncBaseLogs.makeELog(getClass(),"设置是否可以滚动:true");
            getDataContext().getViewPager().setScroll(true);
        }
    }

    /**
     * 显示已有主播在专属房间
     * @param channelId
     */
    @Override
    public void impViewShowRoomHasExclusiveRoom(String channelId, String giftTitle, String giftImage) {
        // Unlike the two error views above, this view leaves the ViewPager scroll state alone.
        if(mViewHelper != null && mViewHelper.emptyComponent != null){
            mViewHelper.emptyComponent.showExclusiveRoomView(channelId, giftTitle, giftImage);
        }
    }

    /**
     * 关闭键盘
     */
    @Override
    public void impViewCloseKeyboard() {
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.closeKeyboard();
        }
    }

    /**
     * 设置我的守护等级状态并刷新view
     * @param guardBean
     */
    @Override
    public void impViewSetMyGuardAndRefreshInputGuardInfo(MatchGuardBean guardBean) {
        // The guard is written into the data context before the input component is refreshed, even
        // when no input component exists. This line needs a bound context.
        getDataContext().setMyGuardBean(guardBean);
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.setGuardBean(guardBean);
        }
    }

    /**
     * 设置我的守护是否处于隐身
     * @param isHidden
     */
    @Override
    public void impViewSetMyGuardHidden(boolean isHidden){
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.setMyHiddenGuard(isHidden);
        }
    }

    /**
     * 输入组件开始回粉分享动画
     */
    @Override
    public void impViewShowInputShareAnimation() {
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.startShareAnimation();
        }
    }

    /**
     * 刷新输入组件的消息数
     * @param msgNumber
     */
    @Override
    public void impViewUpdateInputIMMessageCount(int msgNumber) {
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.updateChatNum(msgNumber);
        }
    }

    /**
     * 更新输入回复用户信息
     * @param replyUser
     */
    @Override
    public void impViewUpdateInputReplyUser(MatchDialogBean replyUser) {
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.updateReplyUser(replyUser);
        }
    }

    /**
     * 设置我的VIP等级以及信息，并刷新输入组件ui
     * @param vipInfo
     */
    @Override
    public void impViewSetVipDataAndRefreshInputVipInfo(VipStatusBean.Data vipInfo) {
        // Like the guard setter, the VIP info goes into the data context first, whether or not an
        // input component is present, and needs a bound context.
        getDataContext().setVipInfo(vipInfo);
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.setVipBean(vipInfo);
        }

    }

    /**
     * 显示输入组件聊天按钮
     */
    @Override
    public void impViewShowInPutComponentChatBtn() {
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.showChatView(true);
        }
    }

    /**
     * 美颜按钮是否显示
     */
    @Override
    public void impViewIsShowBeautyBtn(boolean isMaster){
        if(mViewHelper != null && mViewHelper.inputComponent != null){
            mViewHelper.inputComponent.showBeautyBtn(isMaster);
        }
    }

    /**
     * 刷新IM连接状态
     * @param imState
     */
    @Override
    public void impViewUpdateIMState(boolean imState) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.refreshRtmState(imState);
        }
    }

    /**
     * 对聊天适配器进行header的适配
     * @param headTag
     */
    @Override
    public void impViewAddScreenHeader(String headTag) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.addChatHeader(headTag);
        }
    }

    /**
     * 刷新屏幕面板的聊天守护
     * @param channelId
     * @param guardBean
     */
    @Override
    public void impViewRefreshScreenGuard(String channelId, MatchGuardBean guardBean) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.refreshChatApdater(channelId,guardBean);
        }
    }

    /**
     * 刷新屏幕头像列表vip状态
     * @param channelId
     * @param vipBean
     */
    @Override
    public void impViewRefreshScreenVipState(String channelId, VipStatusBean.Data vipBean) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.refreshChatVipApdater(channelId,vipBean);
        }

    }

    /**
     * 新增频道公聊消息
     * @param cmdBean
     */
    @Override
    public void impViewAddChannelMsg(CallMsgCmdBean cmdBean){
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.addChannelMsg(cmdBean);
        }
    }

    /**
     * 显示禁言消息
     * @param channelId
     * @param isBanded
     */
    @Override
    public void impViewRefreshBandMsg(String channelId, boolean isBanded){
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.refreshBandMsg(channelId,isBanded);
        }
    }

    /**
     * 显示自己发送的分享助力消息
     */
    @Override
    public void impViewAddShareEarnMsg(String roomId){
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            // An empty or null roomId adds nothing. Otherwise a share-earn message is built from
            // the current user's id, nickname and avatar in UserStorage, with the roomId as its
            // text.
            if(!TextUtils.isEmpty(roomId)){
                CallMsgCmdBean bean = new CallMsgCmdBean(CallBaseMessageCmd.CALL_MSG_SHARE_EARN);
                bean.setUserId(UserStorage.getInstance().getRongYunUserId());
                bean.setUserName(UserStorage.getInstance().getNickName());
                bean.setUserHead(UserStorage.getInstance().getHeaderImg());
                bean.setMessage(roomId);
                if(mViewHelper.inputComponent != null){
                    // Guard and VIP badges are copied from the input component only when it holds
                    // them, so the message shows the same badges as the user's own input bar.
                    if(mViewHelper.inputComponent.getGuardBean() != null){
                        bean.setGuardBean(mViewHelper.inputComponent.getGuardBean());
                    }
                    if(mViewHelper.inputComponent.getVipBean() != null){
                        bean.setVipBean(mViewHelper.inputComponent.getVipBean());
                    }
                }
                bean.setMessage(roomId);
                mViewHelper.screenComponent.addChannelMsg(bean);
            }
        }

    }

    /**
     * 新增频道公聊消息
     * @param cmdBean
     */
    @Override
    public void impViewAddHelperMsg(CallMsgCmdBean cmdBean){
        // The extra field is parsed as JSON with Gson; a null or empty extra adds nothing, and
        // malformed JSON makes Gson throw. The screen component is used without a null check, so a
        // bound helper is needed.
        if(!TextUtils.isEmpty(cmdBean.getExtra())){
            CallMessageExtraHelperBean bean = new Gson().fromJson(cmdBean.getExtra(),CallMessageExtraHelperBean.class);
            if(!TextUtils.isEmpty(bean.getContent())){
                // A to_id of 0 posts the content for everyone. Any other to_id posts it only when
                // both the current user's type and uid match. For example, to_type 1 and to_id 42
                // reaches only the user of type 1 with uid 42.
                if(bean.getTo_id() == 0){
                    cmdBean.setMessage(String.valueOf(bean.getContent()));
                    mViewHelper.screenComponent.addChannelMsg(cmdBean);
                }else{
                    if(UserStorage.getInstance().getUserType().getType() == bean.getTo_type()
                            && UserStorage.getInstance().getUid() == bean.getTo_id()){
                        cmdBean.setMessage(String.valueOf(bean.getContent()));
                        mViewHelper.screenComponent.addChannelMsg(cmdBean);
                    }
                }
            }

        }

    }

    /**
     * 添加用户进场动画
     */
    @Override
    public void impViewAddJoinAnimation(GiftSendBean giftSendBean) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.addJoinAnimation(giftSendBean);
        }
    }

    /**
     * 添加说话消息
     *
     * @param channelId
     */
    @Override
    public void impViewAddSpeechMsg(String channelId) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.addSpeechMsg(channelId);
        }
    }

    /**
     * 隐藏正在说话的UI
     */
    @Override
    public void impViewHiddenSpeechView() {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.hiddenSpeechView();
        }
    }


    /**
     * 小屏拉流过程中，由于图标隐藏改变了图标位置,需要重新设置申请视图
     * @param isLeft
     */
    @Override
    public void impViewSmallScreenView(boolean isLeft) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            // True moves the apply view into its small-screen position; false puts it back in its
            // default place.
            if(isLeft){
                mViewHelper.screenComponent.setSmallScreenApplyView();
            }else{
                mViewHelper.screenComponent.resetApplyView();
            }
        }
    }

    @Override
    public void impViewCheckSmallScreen(CallEnums.CallModeType typeEnums) {
        if(mViewHelper != null && mViewHelper.redPacketComponent != null){
            // In match mode the Y position comes from the video component; in party mode it comes
            // from the party component. screenComponent.checkSmallScreen turns that Y into the red
            // packet's small-screen flag. Any other mode changes nothing.
            if(typeEnums == CallEnums.CallModeType.MATCH_MODEL){
                mViewHelper.redPacketComponent.setSmallScreen(mViewHelper.screenComponent.checkSmallScreen(mViewHelper.videoComponent.getLocationScreenY()));
            }else if(typeEnums == CallEnums.CallModeType.PARTY_MODE){
                mViewHelper.redPacketComponent.setSmallScreen(mViewHelper.screenComponent.checkSmallScreen(mViewHelper.partyComponent.getLocationScreenY()));
            }
        }
    }

    /**
     * 异步计算过后进行角色的调整
     * @param isMaster
     */
    @Override
    public void impViewSetChatIsMaster(boolean isMaster) {
        if(mViewHelper != null && mViewHelper.chatComponent != null){
            mViewHelper.chatComponent.setIsMaster(isMaster);
        }
    }

    /**
     * 获取瞬时聊天组件状态
     */
    @Override
    public boolean impViewIsShowChatComponent() {
        // Reports false when there is no helper or the chat component has been killed.
        if(mViewHelper != null && mViewHelper.chatComponent != null){
            return mViewHelper.chatComponent.isShow();
        }
        return false;
    }

    /**
     * 显示瞬时聊天入口
     */
    @Override
    public void impViewShowChatComponent() {
        if(mViewHelper != null && mViewHelper.chatComponent != null){
            mViewHelper.chatComponent.showChatView(true);
        }
    }

    /**
     * 隐藏瞬时聊天
     */
    @Override
    public void impViewHiddenChatComponent() {
        if(mViewHelper != null && mViewHelper.chatComponent != null){
            mViewHelper.chatComponent.showChatView(false);
        }
    }

    /**
     * 销毁瞬时聊天
     */
    @Override
    public void impViewKillChatComponent() {
        if(mViewHelper != null && mViewHelper.chatComponent != null){
            // The component is destroyed and then the field is cleared. After that, every chat
            // call here becomes a no-op until a new component is assigned to the helper.
            mViewHelper.chatComponent.killDestroy();
            mViewHelper.chatComponent = null;
        }
    }

    /**
     * 显示小礼物消息
     */
    @Override
    public void impViewShowSmallGiftView(GiftSendBean giftSendBean,boolean isMyGift) {
        if(mViewHelper != null && mViewHelper.giftComponent != null){
            mViewHelper.giftComponent.loadSmallGiftAnimation(giftSendBean,isMyGift);
        }
    }

    /**
     * 显示大礼物消息
     */
    @Override
    public void impViewShowBigGiftView(GiftSendBean giftSendBean, boolean isAnchor) {
        AsyncBaseLogs.makeELog("播放动画");
        if(mViewHelper != null && mViewHelper.giftComponent != null){
            // The gift's own big animation plays first. For an anchor, a second big animation is
            // then started from the bean that GiftNewManager.getDatingSendBean derives from the
            // same gift.
            mViewHelper.giftComponent.startBigGiftAnimation(giftSendBean);
        }
        if(isAnchor){
            GiftSendBean dating = GiftNewManager.getInstance().getDatingSendBean(giftSendBean);
            if(mViewHelper != null && mViewHelper.giftComponent != null){
                mViewHelper.giftComponent.startBigGiftAnimation(dating);
            }
        }
    }

    /**
     * 显示礼物特效
     */
    @Override
    public void impViewShowStickerGiftView(GiftSendBean emoticonMessage, FURenderer furRenderer) {
        if(mViewHelper != null && mViewHelper.giftComponent != null){
            mViewHelper.giftComponent.startStickerAnimation(emoticonMessage,furRenderer);
        }
    }

    /**
     * 显示点赞礼物特效
     */
    @Override
    public void impViewShowPraiseGiftView(String msg, GiftSendBean commonMessage) {
        if(mViewHelper != null && mViewHelper.giftComponent != null){
            // Only the receiver's name and image are taken from the message, so commonMessage must
            // be non-null whenever the gift component exists.
            mViewHelper.giftComponent.doubleHitAnimation(msg,commonMessage.getReceiverName(),commonMessage.getReceiverImage());
        }
    }

    /**
     * 显示信令重连界面
     */
    @Override
    public void impViewShowReConnectView(String title, String destroyClass, int returnState){
        if(mViewHelper != null && mViewHelper.reconnectComponent != null){
            // destroyClass and returnState are passed through to the reconnect component
            // unchanged.
            mViewHelper.reconnectComponent.showReConnectView(title,destroyClass,returnState);
        }
    }

    /**
     * 隐藏信令重链界面
     */
    @Override
    public void impViewHiddenReconnectComponent(){
        if(mViewHelper != null && mViewHelper.reconnectComponent != null){
            mViewHelper.reconnectComponent.hiddenReConnectView();
        }
    }

    /**
     * 获取信息重连的状态
     */
    @Override
    public int impViewReconnectState(){
        // Returns 0 when no reconnect component is available, so callers cannot tell that case
        // apart from a component that itself reports 0.
        if(mViewHelper != null && mViewHelper.reconnectComponent != null){
            return mViewHelper.reconnectComponent.reconnectState();
        }
       return 0;
    }


    /**
     * 隐藏banner
     */
    @Override
    public void impViewIsHiddenBanner(boolean isHidden) {
        if(mViewHelper != null && mViewHelper.bannerComponent != null){
            // The flag is inverted because the banner component takes "show" while this method
            // takes "hidden".
            mViewHelper.bannerComponent.showBanner(!isHidden);
        }
    }

    /**
     * 申请状态下由于上麦,匹配进行的状态重置
     */
    @Override
    public void impViewRefreshApplyStateByOnWheat() {
        // Going on the mic resets the apply state in the screen component first and then in the
        // video component.
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.applyOnWheatState();
        }
        if(mViewHelper != null && mViewHelper.videoComponent != null){
            mViewHelper.videoComponent.applyOnWheatState();
        }
    }

    @Override
    public void impViewRefreshApplyStateByDownWheat(boolean isMaster) {
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.applyDownWheatState(isMaster);
        }
        if(mViewHelper != null && mViewHelper.videoComponent != null){
            mViewHelper.videoComponent.applyDownWheatState(isMaster);
        }
    }

    /**
     * 申请状态下选中后申请成功
     */
    @Override
    public void impViewRefreshApplyStateBySuccess() {
        // A successful apply updates the video component before the screen component, the reverse
        // of the on-mic order.
        if(mViewHelper != null && mViewHelper.videoComponent != null){
            mViewHelper.videoComponent.applySuccessed();
        }
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            mViewHelper.screenComponent.applySuccessed();
        }
    }

    /**
     * 申请状态下回到初始状态
     */
    @Override
    public void impViewRefreshApplyStateByFree() {
        if(mViewHelper != null && mViewHelper.videoComponent != null){
            mViewHelper.videoComponent.applyFree();
        }
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            // The on-mic card count is refreshed from the data context before the screen returns
            // to the free state. The field is read directly, so this line needs a bound context.
            mViewHelper.screenComponent.updateCardNum(dataContext.getOnWheatCardNum());
            mViewHelper.screenComponent.applyFree();
        }
    }

    /**
     * 获取上麦申请状态
     */
    @Override
    public int impViewGetApplyState() {
        // Returns 0 when no screen component is available.
        if(mViewHelper != null && mViewHelper.screenComponent != null){
            return mViewHelper.screenComponent.getApplyState();
        }
        return 0;
    }


}
