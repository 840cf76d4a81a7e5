/*
 * Runs a one-to-one gift panel: it loads the gift list from a local cache or the server, shows it
 * in a GiftBottomView, and turns the panel's callbacks into paid send requests whose results go
 * back to a GiftManagerSendListener. The panel reports the chosen gift and count through
 * selectedGiftBean and selectedCount, and sendToGift then routes the gift to a normal or a
 * blind-box request; sendTurnMessage, sendLetterMessage and sendPartnerMessage send straight to a
 * given target. Each send vibrates, reads the target's name and avatar from the IM user cache into
 * shared fields, waits 100 ms on a Handler, serialises a GiftSendBean to JSON and posts it through
 * GiftService. On success the balance and intimacy are updated, the listener is notified and the
 * panel refreshed; on failure a block dialog, a coins or VIP dialog or a generic message appears.
 * Send subscriptions are kept so that cancelAllGiftRequest can dispose of them.
 */
package com.melrivel.gifts.old;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.melrivel.common.entity.conversation.LoveLetter;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.common.entity.gifts.SendGiftBean;
import com.melrivel.common.event.IntimacyRefreshEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.view.single.GiftBottomView;
import com.melrivel.gifts.view.single.GiftBottomViewLisener;
import com.melrivel.gifts.view.single.GiftDismissListener;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * [摘要说明]  礼物管理类
 * [详细描述]
 */
public class GiftManager extends BasePresenter implements GiftBottomViewLisener, GiftDismissListener {


    /**
     * Context used to build the panel, to get the vibrator service and to open the coin and VIP
     * dialogs and the router target.
     */
    private Context mContext;

    /**
     * Created once in the constructor and never reassigned, so isShowing, dismiss and the success
     * callbacks call it without a null check.
     */
    private GiftBottomView mGiftBottomView;
    /**
     * Last coin dialog opened; kept so that a second failure while it is still showing does not
     * stack another dialog.
     */
    private CustomMainDialog mCustomMainDialog;
    /**
     * Last VIP dialog opened; kept for the same guard as the coin dialog.
     */
    private CustomVipTipDialog mCustomVipDialog;
    /**
     * Receives the panel to display and hears when it is dismissed; if it is null, showGiftBoard
     * fills the panel but nothing displays it.
     */
    private GiftChatListener mGiftChatListener;
    /**
     * Gets send results, the block dialog request, recharge requests and, when mTargetId is null,
     * the target id; every use is null-checked, so sends still reach the server without it.
     */
    private GiftManagerSendListener mGiftManagerSendListener;
    private Vibrator vibrator;      //震动
    /**
     * Latest gift reported by the panel through selectedGiftBean; while it is null, sendToGift
     * logs and shows the failure toast.
     */
    private GiftItemBean mSelectedData;
    /**
     * Receiver id with a five-character prefix that the send methods strip with substring(5); a
     * "girl_" prefix also selects request type 1. Set by the constructor, by the three direct send
     * methods, or by fetchTargetId in showGiftBoard when it is null.
     */
    private String mTargetId;           //对方id
    /**
     * Refreshed from the IM user cache before every send; on a cache miss it becomes an empty
     * string and the sender's message text then has no name in it.
     */
    private String mTargetName;         //对方昵称
    /**
     * Refreshed together with mTargetName; empty string on a cache miss.
     */
    private String mTargetImage;        //对方头像
    /**
     * Subscriptions of the send requests only; every add happens inside the delayed runnables, and
     * cancelAllGiftRequest disposes of the entries and empties the list.
     */
    private List<Subscription> subscriptionList=new ArrayList<>();
    /**
     * Count chosen in the panel; showGiftView resets it to 1 each time the board is opened.
     */
    private int mCount=1;               //选中的个数
    /**
     * Fixed at construction; when false, sendToGift refuses sound gifts before any request is
     * made.
     */
    private boolean isVideoChat=false;
    /**
     * Defaults to VIDEO; once set to AUDIO, sendMessage refuses sound gifts.
     */
    private CallEnums.CallMediaType mediaType=CallEnums.CallMediaType.VIDEO; //判断是语音还是视频播放的礼物

    public void setCallMediaType(CallEnums.CallMediaType type){
        // Only sendMessage reads this value, so it affects sends that start from the panel, not
        // the direct send methods.
        mediaType=type;
    }

    /**
     * [摘要说明] 清空 mTargetId
     * */
    public void clearTargetId(){
        // With the id cleared, the next showGiftBoard asks the send listener for a target, and
        // sendMessage skips the request and shows the failure toast while it stays null.
        mTargetId=null;
    }

    /**
     * [摘要说明] 是否已显示
     * @return :
     * */
    public boolean isShowing(){
        // Delegates to the panel, which exists from construction on.
        return mGiftBottomView.isShowing();
    }

    /**
     * [摘要说明] 关闭当前显示布局
     * */
    public void dismiss(){
        // Closing the panel also reaches onDismiss through the dismiss listener registered in the
        // constructor, which tells the chat listener.
        mGiftBottomView.dismiss();
    }

    /**
     * [摘要说明] 设置礼物发送监听
     * @param l:
     * */
    public void setGiftManagerSendListener(GiftManagerSendListener l){
        this.mGiftManagerSendListener = l;
    }

    /**
     * [摘要说明] 设置礼物聊天监听
     * @param l:
     * */
    public void setGiftChatListener(GiftChatListener l){
        this.mGiftChatListener = l;
    }

    /**
     * [摘要说明] 构造方法
     * @param mContext:
     * @param targetId :
     * @param isVideoChat:
     * */
    public GiftManager(Context mContext, String targetId,boolean isVideoChat) {
        // The target may be null here; showGiftBoard then fetches one from the send listener
        // before the board is shown.
        this.mTargetId = targetId;
        this.mContext = mContext;
        this.isVideoChat=isVideoChat;
        this.mGiftBottomView=new GiftBottomView(mContext);
        // Registers this manager as both the panel's action listener and its dismiss listener, so
        // sendToGift, gotoRecharge, selectedCount, selectedGiftBean and onDismiss are the panel's
        // callbacks into this class.
        this.mGiftBottomView.setGiftBottomViewLisener(this);
        this.mGiftBottomView.setGiftDismissListener(this);
        // Lets the panel be closed by back or an outside touch, which also ends in onDismiss.
        this.mGiftBottomView.setCancelable(true);
        // The system vibrator gives a 30 ms buzz at the start of every send method.
        this.vibrator=(Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     *设置盲盒大图的对象  通过指定图片
     * */
    private GiftSendBean getBlindItem(GiftSendBean sendBean,GiftItemBean blindItemBean){
        // Builds the display bean for one prize of a blind box: sender and receiver ids, names,
        // avatars, app code and room id come from the parent bean, while id, name, price, image,
        // animation, frames, sticker and sound fields come from the prize. Count is fixed at "1"
        // and the head image at circular. A null prize gives null, so the caller's list can hold
        // null entries.
        if(blindItemBean!=null){
            GiftSendBean blindSendBean=new GiftSendBean();
            blindSendBean.setBlind(true);
            // The parent's gift name was set from the blind box itself, so it is kept as blindName
            // while setGiftName below takes the prize's name.
            blindSendBean.setBlindName(sendBean.getGiftName());//盲盒名称

            blindSendBean.setGiftId(String.valueOf(blindItemBean.getGiftId()));
            blindSendBean.setGiftName(blindItemBean.getName());
            // Each prize stands for one item, whatever count the box was sent with; showCount
            // below is 1 for the same reason.
            blindSendBean.setGiftCount("1");
            blindSendBean.setGiftImage(blindItemBean.getImgUrl());
            blindSendBean.setGiftPrice(String.valueOf(blindItemBean.getPrice()));
            blindSendBean.setSendUid(sendBean.getSendUid());
            blindSendBean.setReceiverUid(sendBean.getReceiverUid());
            blindSendBean.setSendImage(sendBean.getSendImage());
            blindSendBean.setSendName(sendBean.getSendName());
            blindSendBean.setReceiverName(sendBean.getReceiverName());
            blindSendBean.setReceiverImage(sendBean.getReceiverImage());
            // Copies the parent's app version code so every prize carries the same code as the
            // message that produced it.
            blindSendBean.setCode(sendBean.getCode());
            blindSendBean.setAnimationUrl(blindItemBean.getAnimationUrl());
            blindSendBean.setSendRoomId(sendBean.getSendRoomId());
            //特效类
            blindSendBean.setGirlHeadFrame(blindItemBean.getGirlHeadFrame());//女生头像框
            blindSendBean.setGirlNameTxt(blindItemBean.getGirlNameTxt());//女生id下字
            blindSendBean.setUserHeadFrame(blindItemBean.getUserHeadFrame());//男生头像框
            blindSendBean.setUserNameTxt(blindItemBean.getUserNameTxt());//男生id下字
            blindSendBean.setViewType(blindItemBean.getViewType());//道具类型
            blindSendBean.setShowCount(1);
            //礼物特效类
            blindSendBean.setShowType(blindItemBean.getShowType());//礼物类型
            // Prizes are drawn circular regardless of the prize's headViewType, unlike the normal
            // send path.
            blindSendBean.setCircle(true);
            blindSendBean.setPlaySound(blindItemBean.getPlaySound());
            //贴纸空间
            blindSendBean.setStickerDataUrl(blindItemBean.getStickerDataUrl());
            blindSendBean.setStickerImgUrl(blindItemBean.getStickerImgUrl());
            blindSendBean.setStickerSs(blindItemBean.getStickerSs());
            //语音类
            blindSendBean.setSoundGift(blindItemBean.getSoundGift());
            blindSendBean.setSoundGiftTxt(blindItemBean.getSoundGiftTxt());
            return blindSendBean;
        }
        return null;
    }

    /**
     * [摘要说明] 更新全部的礼物
     * */
    public void showGiftView(final int index) {
        // Each opening starts from a count of 1, whatever was chosen last time.
        mCount=1;
        // Once the list is cached under "sp_gift_object_1", it is shown from the cache and never
        // requested again here. If the request fails or the network errors, only a message is shown.
        GiftNewBean giftNew = AppSPUtils.getObject("sp_gift_object_1",GiftNewBean.class);
        if (giftNew!=null){
            showGiftBoard(giftNew,index);
        }else {
            try {
                // On success the list is stored under the same cache key before the board is
                // shown, so later openings take the cached branch; the index is passed unchanged
                // to showGiftBoard either way.
                requestDateNew(GiftService.getInstance().getGiftListMore(),"DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        GiftNewBean bean = (GiftNewBean) o;
                        AppSPUtils.putObject("sp_gift_object_1",bean);
                        showGiftBoard(bean,index);
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean bean = (BaseBean) o;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        // A network error only shows a toast; the board is not shown and nothing
                        // is cached.
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                });
            } catch (OpensnsException e) {
                // A failure while building the request only prints the stack trace; no board and
                // no message appear.
                e.printStackTrace();
            }
        }

    }

    /**
     * [摘要说明] 发送礼物消息
     * @param data:
     * @param count :
     * */
    private void sendMessage(GiftItemBean data, int count) {
        // The buzz comes before any check, so a send that is then refused still vibrates.
        vibrator.vibrate(30);
        // Fills the shared name and avatar fields that the delayed request reads 100 ms later,
        // when it builds its texts and bean.
        UserInfo info = IMUserCacheManager.getUserInfoFromCache(mTargetId);
        if (info!=null){
            mTargetName=info.getName();
            mTargetImage=info.getPortraitUri().toString();
        }else {
            mTargetName="";
            mTargetImage="";
        }

        //如果对方消息体不为空可发送消息
        if (mTargetId!=null && data!=null){
            //判断声音礼物是不是视频通话
            if(data.getSoundGift()==1&&mediaType== CallEnums.CallMediaType.AUDIO){
                ToastUtil.showToast("该礼物暂不支持语音通话");
                return;
            }
            if(data.isBlind()){//是否为盲盒礼物
                // Blind boxes go through their own request, which sends gift id 0 and lets the
                // server pick the prizes.
                sendBlindImage(data,count);
            }else{//非盲盒礼物照以前的走
                sendNormalGift(data,count);
            }
            return;
        }

        // Reached only when the target id or the gift is null.
        ToastUtil.showToast("发送礼物失败");
    }

    /**
     *  普通礼物请求方法
     * */
    private void sendNormalGift(final GiftItemBean giftBean,final int count) {
        // Strips the five-character prefix now, before the delay: for a target "girl_123" the
        // receiver id sent is "123".
        final String receiver_id = mTargetId.substring(5);
        // A Handler built without a Looper binds to the calling thread's Looper, so the Runnable
        // runs on that same thread 100 ms later and reads mTargetName and mTargetImage at that
        // moment.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sender-side text: with target name N, count 3 and gift name G it reads
                    // 您送给N3个G; on a cache miss the name part is empty.
                    final String give_name="您送给" +
                            mTargetName +
                            String.valueOf(count) +"个"+ giftBean.getName();

                    // Receiver-side text, built from the current user's nickname, the count and
                    // the gift name.
                    final String get_name=UserStorage.getInstance().getNickName()+"送给您" + String.valueOf(count)+"个"+ giftBean.getName();
                    //初始化实体类
                    final  GiftSendBean sendBean=new GiftSendBean();
                    sendBean.setViewType(giftBean.getViewType());//道具类型
                    sendBean.setUserHeadFrame(giftBean.getUserHeadFrame());//发送人头像框
                    sendBean.setUserNameTxt(giftBean.getUserNameTxt());//发送人id下字
                    sendBean.setGirlHeadFrame(giftBean.getGirlHeadFrame());//收件人头像框
                    sendBean.setGirlNameTxt(giftBean.getGirlNameTxt());//收件人id下字
                    //贴纸空间
                    sendBean.setStickerDataUrl(giftBean.getStickerDataUrl());
                    sendBean.setStickerImgUrl(giftBean.getStickerImgUrl());
                    sendBean.setStickerSs(giftBean.getStickerSs());

                    // The count goes into the bean twice: as a string for the message and as an
                    // int for the display.
                    sendBean.setGiftCount(String.valueOf(count));
                    sendBean.setShowCount(count);
                    //礼物特效类
                    sendBean.setShowType(giftBean.getShowType());//礼物类型

                    sendBean.setGiftId(String.valueOf(giftBean.getGiftId()));
                    sendBean.setGiftImage(giftBean.getImgUrl());
                    sendBean.setGiftName(giftBean.getName());
                    sendBean.setReceiverName(mTargetName);
                    sendBean.setReceiverImage(mTargetImage);
                    sendBean.setSendName(UserStorage.getInstance().getNickName());
                    sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                    sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                    // The receiver uid keeps the full prefixed id, while the request itself uses
                    // the stripped receiver_id.
                    sendBean.setReceiverUid(mTargetId);
                    sendBean.setGiftPrice(String.valueOf(giftBean.getPrice()));
                    sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
                    // headViewType 0 selects a circular head image; every other value selects a
                    // non-circular one.
                    if (giftBean.getHeadViewType()==0){
                        //图片显示为圆形
                        sendBean.setCircle(true);
                    }else {
                        sendBean.setCircle(false);
                    }
                    // The animation URL is copied only when present, so a null leaves the bean's
                    // own default in place.
                    if (giftBean.getAnimationUrl()!=null){
                        sendBean.setAnimationUrl(giftBean.getAnimationUrl());
                    }
                    //普通礼物播放方式
                    sendBean.setPlaySound(giftBean.getPlaySound());
                    //声音礼物专有的东西
                    sendBean.setSoundGift(giftBean.getSoundGift());
                    sendBean.setSoundGiftTxt(giftBean.getSoundGiftTxt());

                    Gson gson=new Gson();
                    // The JSON is fixed here, so the lucky gift and sound text set in the success
                    // callback reach the listener's bean but are not in what was sent to the
                    // server.
                    final String jsonStr = gson.toJson(sendBean);
                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物","TargetId:"+mTargetId+"====name:"+giftBean.getName());
                    // Type 1 for ids beginning with "girl_", 0 for any other prefix; it travels
                    // with the request next to the stripped id.
                    final int type = mTargetId.startsWith("girl_") ? 1: 0;
                    // Arguments are count, gift id, receiver id, type, the two texts, the JSON and
                    // two empty strings; the blind-box path fills the first of those with the box
                    // id and the letter path fills the second with the letter text.
                    Subscription subscription = requestDateNoLog(GiftService.getInstance().sendSingleGift(count,giftBean.getGiftId(),receiver_id,type,give_name,get_name,jsonStr,"",""), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物成功","name:"+giftBean.getName());
                            SendGiftBean bean = (SendGiftBean) o;

                            //刷新亲密度
                            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                                EventBusUtil.postEventByEventBus(new IntimacyRefreshEvent(bean.getData().getIntimacy()),"IntimacyRefreshEvent");
                            }
                            //更新金币余额
                            UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                            // A lucky win counts only when the server sends a lucky gift with a
                            // non-empty gift list; it is attached to sendBean before the listener
                            // sees it, and the bag tab is reloaded from the server.
                            if (bean.getData().getLucky_gift()!=null&&bean.getData().getLucky_gift().getGift_list().size()>0){
                                //如果有中奖的礼物
                                //set到sendBean中
                                sendBean.setLuckyGift(bean.getData().getLucky_gift());
                                //刷新背包礼物
                                refreshBagGift();
                            }
                            if(mGiftManagerSendListener!=null){
                                // For an ordinary gift (soundGift 0) the listener gets two calls
                                // in order, server success then render; a sound gift gets a single
                                // audio callback carrying the server's sound id instead.
                                if(sendBean.getSoundGift()==0){//原生礼物
                                    //成功暗号
                                    mGiftManagerSendListener.onSendGiftServerSuccess(give_name,sendBean);
                                    //礼物渲染
                                    mGiftManagerSendListener.sendGift(give_name,sendBean);
                                }else{//如果返回是空的不替换服务器没有传语音文字
                                    // The server's sound word replaces the gift's own text only
                                    // when it is non-empty; otherwise the text taken from the gift
                                    // item stays.
                                    if(!TextUtils.isEmpty(bean.getData().getSound_word())){
                                        sendBean.setSoundGiftTxt(bean.getData().getSound_word());//替换声音礼物播放的文字
                                    }

                                    mGiftManagerSendListener.onGiftManagerSendAudioSuccess(give_name,sendBean,bean.getData().getGift_sound_id());
                                }
                            }

                            // The panel is refreshed after the listener calls: price text from the
                            // saved balance, and the bag entry for this gift and count.
                            mGiftBottomView.refreshPriceText();
                            mGiftBottomView.refreshGiftBagCount(giftBean,count);

                        }

                        @Override
                        public void onFaild(Object o) {
                            // The failure object can be null; then only a log line is written and
                            // the user sees nothing.
                            if (o!=null){
                                BaseBean bean = (BaseBean) o;
                                // Code 22000 asks the listener for its block dialog instead of a
                                // message; every other code goes to the showMsgFailed override
                                // below, which picks the coin or VIP dialog.
                                if (bean.getCode()==22000){
                                    //表示被对方拉黑，不能发送礼物
                                    if(mGiftManagerSendListener!=null){
                                        mGiftManagerSendListener.onShowBlackDialog();
                                    }
                                }else {
                                    showMsgFailed(bean);
                                }
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物失败","name:"+giftBean.getName()+" error:"+bean.getCode());
                            }else {
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物失败","name:"+giftBean.getName());
                            }
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                            AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物网络失败","name:"+giftBean.getName());
                        }
                    });

                    // Tracked so cancelAllGiftRequest can dispose of it; a null subscription is
                    // simply not tracked.
                    if (subscription!=null){
                        subscriptionList.add(subscription);
                    }

                } catch (OpensnsException e) {
                    // A failure while building the request only prints the stack trace; after the
                    // vibration the user gets no message.
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     *  盲盒礼物请求方法
     * */
    private void sendBlindImage(final GiftItemBean inBean,final int count) {
        // Same prefix stripping as the normal path, done before the 100 ms delay.
        final String receiver_id = mTargetId.substring(5);
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Texts use the blind box's own name and the chosen count; the prizes are not
                    // known until the server replies.
                    final String give_name="您送给" +
                            mTargetName +
                            String.valueOf(count) +"个"+ inBean.getName();

                    final String get_name=UserStorage.getInstance().getNickName()+"送给您" + String.valueOf(count)+"个"+ inBean.getName();
                    //初始化实体类
                    final  GiftSendBean sendBean=new GiftSendBean();
                    sendBean.setViewType(inBean.getViewType());//道具类型
                    sendBean.setUserHeadFrame(inBean.getUserHeadFrame());//发送人头像框
                    sendBean.setUserNameTxt(inBean.getUserNameTxt());//发送人id下字
                    sendBean.setGirlHeadFrame(inBean.getGirlHeadFrame());//收件人头像框
                    sendBean.setGirlNameTxt(inBean.getGirlNameTxt());//收件人id下字
                    //贴纸空间
                    sendBean.setStickerDataUrl(inBean.getStickerDataUrl());
                    sendBean.setStickerImgUrl(inBean.getStickerImgUrl());
                    sendBean.setStickerSs(inBean.getStickerSs());

                    sendBean.setGiftCount(String.valueOf(count));
                    sendBean.setShowCount(count);
                    //礼物特效类
                    sendBean.setShowType(inBean.getShowType());//礼物类型

                    sendBean.setGiftId(String.valueOf(inBean.getGiftId()));
                    sendBean.setGiftImage(inBean.getImgUrl());
                    sendBean.setGiftName(inBean.getName());
                    sendBean.setReceiverName(mTargetName);
                    sendBean.setReceiverImage(mTargetImage);
                    sendBean.setSendName(UserStorage.getInstance().getNickName());
                    sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                    sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                    sendBean.setReceiverUid(mTargetId);
                    sendBean.setGiftPrice(String.valueOf(inBean.getPrice()));
                    sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
                    if (inBean.getHeadViewType()==0){
                        //图片显示为圆形
                        sendBean.setCircle(true);
                    }else {
                        sendBean.setCircle(false);
                    }

                    if (inBean.getAnimationUrl()!=null){
                        sendBean.setAnimationUrl(inBean.getAnimationUrl());
                    }
                    //普通礼物播放方式
                    sendBean.setPlaySound(inBean.getPlaySound());
                    //声音礼物专有的东西
                    sendBean.setSoundGift(inBean.getSoundGift());
                    sendBean.setSoundGiftTxt(inBean.getSoundGiftTxt());

                    Gson gson=new Gson();
                    final String jsonStr = gson.toJson(sendBean);
                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物-盲盒","TargetId:"+mTargetId+"====name:"+inBean.getName());
                    final int type = mTargetId.startsWith("girl_") ? 1: 0;
                    // The box goes out with gift id 0 and the box's own id as the eighth argument;
                    // the server's chosen prizes come back in blind_gift_list.
                    Subscription subscription = requestDateNoLog(GiftService.getInstance().sendSingleGift(count,0,receiver_id,type,give_name,get_name,jsonStr,String.valueOf(inBean.getGiftId()),""), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物成功-盲盒","name:"+inBean.getName());
                            SendGiftBean bean = (SendGiftBean) o;

                            //刷新亲密度
                            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                                EventBusUtil.postEventByEventBus(new IntimacyRefreshEvent(bean.getData().getIntimacy()),"IntimacyRefreshEvent");
                            }

                            //更新金币余额
                            UserStorage.getInstance().saveBlance(bean.getData().getBalance());

                            // Unlike the normal path, the panel is refreshed before the listener
                            // runs, and no lucky-gift check is made here.
                            mGiftBottomView.refreshPriceText();
                            mGiftBottomView.refreshGiftBagCount(inBean,count);
                            // The listener is told only when the server returns a prize list;
                            // otherwise this success updates just the balance, intimacy and panel.
                            if(bean.getData().getBlind_gift_list()!=null){
                                List<GiftSendBean> list=new ArrayList<>();
                                for (int i=0;i<bean.getData().getBlind_gift_list().size();i++){
                                    // Each returned prize becomes its own display bean built from
                                    // the parent; a null prize adds a null entry, so the list size
                                    // always matches the server list.
                                    list.add(getBlindItem(sendBean,bean.getData().getBlind_gift_list().get(i)));
                                }
                                if(mGiftManagerSendListener!=null){
                                    if(sendBean.getSoundGift()==0){//原生礼物
                                        // An ordinary box passes the box name, the sender text and
                                        // the prize beans; onSendGiftServerSuccess and sendGift
                                        // are not called on this path.
                                        mGiftManagerSendListener.onGiftManagerSendBlindSuccess(inBean.getName(),give_name,list);
                                    }else{//如果返回是空的不替换服务器没有传语音文字
                                        if(!TextUtils.isEmpty(bean.getData().getSound_word())){
                                            sendBean.setSoundGiftTxt(bean.getData().getSound_word());//替换声音礼物播放的文字
                                        }
                                        // A sound box reports the box's own bean, not the prize
                                        // list, together with the server's sound id.
                                        mGiftManagerSendListener.onGiftManagerSendAudioSuccess(give_name,sendBean,bean.getData().getGift_sound_id());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                            if (o!=null){
                                BaseBean bean = (BaseBean) o;
                                if (bean.getCode()==22000){
                                    //表示被对方拉黑，不能发送礼物
                                    if(mGiftManagerSendListener!=null){
                                        mGiftManagerSendListener.onShowBlackDialog();
                                    }
                                }else {
                                    showMsgFailed(bean);
                                }
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物失败-盲盒","name:"+inBean.getName()+" error:"+bean.getCode());
                            }else {
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物失败-盲盒","name:"+inBean.getName());
                            }
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                            AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物网络失败-盲盒","name:"+inBean.getName());
                        }
                    });

                    // Tracked like the normal send so cancelAllGiftRequest can dispose of it.
                    if (subscription!=null){
                        subscriptionList.add(subscription);
                    }

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * [摘要说明] 发送礼物消息
     * @param targetId:目标id(注意传的是融云id哦～)
     * @param data:
     * @param count :
     * */
    public void sendTurnMessage(final String targetId, final GiftItemBean data, final int count) {
        // Overwrites the shared target before the null check, so later panel sends through
        // sendMessage also go to this id.
        this.mTargetId=targetId;
        vibrator.vibrate(30);
        // Looks up the given id rather than the old field; the shared name and avatar are
        // overwritten for every later send.
        UserInfo info = IMUserCacheManager.getUserInfoFromCache(targetId);
        if (info!=null){
            mTargetName=info.getName();
            mTargetImage=info.getPortraitUri().toString();
        }else {
            mTargetName="";
            mTargetImage="";
        }

        //如果对方消息体不为空可发送消息
        if (targetId!=null && data!=null){
            // No sound-gift, call-type or blind-box check runs on this path; every gift is sent as
            // a normal gift with its own id.
            final String receiver_id = targetId.substring(5);
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same text pattern as the normal path: target name, count and gift name,
                        // read when the Runnable runs.
                        final String give_name="您送给" +
                                mTargetName +
                                String.valueOf(count) +"个"+ data.getName();

                        final String get_name=UserStorage.getInstance().getNickName()+"送给您" + String.valueOf(count) + "个" + data.getName();
                        //初始化实体类
                        GiftSendBean sendBean=new GiftSendBean();
                        sendBean.setViewType(data.getViewType());//道具类型
                        sendBean.setUserHeadFrame(data.getUserHeadFrame());//发送人头像框
                        sendBean.setUserNameTxt(data.getUserNameTxt());//发送人id下字
                        sendBean.setGirlHeadFrame(data.getGirlHeadFrame());//收件人头像框
                        sendBean.setGirlNameTxt(data.getGirlNameTxt());//收件人id下字
                        //贴纸空间
                        sendBean.setStickerDataUrl(data.getStickerDataUrl());
                        sendBean.setStickerImgUrl(data.getStickerImgUrl());
                        sendBean.setStickerSs(data.getStickerSs());

                        sendBean.setGiftCount(String.valueOf(count));
                        sendBean.setShowCount(count);
                        //礼物特效类
                        sendBean.setShowType(data.getShowType());//礼物类型

                        sendBean.setGiftId(String.valueOf(data.getGiftId()));
                        sendBean.setGiftImage(data.getImgUrl());
                        sendBean.setGiftName(data.getName());
                        sendBean.setReceiverName(mTargetName);
                        sendBean.setReceiverImage(mTargetImage);
                        sendBean.setSendName(UserStorage.getInstance().getNickName());
                        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                        sendBean.setReceiverUid(targetId);
                        sendBean.setGiftPrice(String.valueOf(data.getPrice()));
                        sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
                        if (data.getHeadViewType()==0){
                            //图片显示为圆形
                            sendBean.setCircle(true);
                        }else {
                            sendBean.setCircle(false);
                        }
                        if (data.getAnimationUrl()!=null){
                            sendBean.setAnimationUrl(data.getAnimationUrl());
                        }
                        //普通礼物播放方式
                        sendBean.setPlaySound(data.getPlaySound());
                        //声音礼物专有的东西
                        sendBean.setSoundGift(data.getSoundGift());
                        sendBean.setSoundGiftTxt(data.getSoundGiftTxt());

                        Gson gson=new Gson();
                        final String jsonStr = gson.toJson(sendBean);
                        AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物","name:"+data.getName());
                        final int type = targetId.startsWith("girl_") ? 1: 0;
                        final GiftSendBean finalSendBean = sendBean;
                        // Same arguments as sendNormalGift, with the explicit target's stripped id
                        // and type.
                        Subscription subscription = requestDateNoLog(GiftService.getInstance().sendSingleGift(count,data.getGiftId(),receiver_id,type,give_name,get_name,jsonStr,"",""), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物成功","name:"+data.getName());
                                SendGiftBean bean = (SendGiftBean) o;

                                //刷新亲密度
                                if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                                    EventBusUtil.postEventByEventBus(new IntimacyRefreshEvent(bean.getData().getIntimacy()),"IntimacyRefreshEvent");
                                }

                                //更新金币余额
                                UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                                // Lucky win is handled as in the normal path: attached to the bean
                                // and followed by a bag reload.
                                if (bean.getData().getLucky_gift()!=null&&bean.getData().getLucky_gift().getGift_list().size()>0){
                                    //如果有中奖的礼物
                                    //set到sendBean中
                                    finalSendBean.setLuckyGift(bean.getData().getLucky_gift());
                                    //刷新背包礼物
                                    refreshBagGift();
                                }
                                // Both server-success and render calls are made for every gift
                                // here, including sound gifts; the audio callback is never used on
                                // this path.
                                if(mGiftManagerSendListener!=null){
                                    //成功暗号
                                    mGiftManagerSendListener.onSendGiftServerSuccess(give_name,finalSendBean);
                                    //礼物渲染
                                    mGiftManagerSendListener.sendGift(give_name,finalSendBean);

                                }

                                mGiftBottomView.refreshPriceText();
                                // Refreshes the bag entry with the count that was sent.
                                mGiftBottomView.refreshGiftBagCount(data,count);

                            }

                            @Override
                            public void onFaild(Object o) {
                                if (o!=null){
                                    BaseBean bean = (BaseBean) o;
                                    if (bean.getCode()==22000){
                                        //表示被对方拉黑，不能发送礼物
                                        if(mGiftManagerSendListener!=null){
                                            mGiftManagerSendListener.onShowBlackDialog();
                                        }
                                    }else {
                                        showMsgFailed(bean);
                                    }
                                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物失败","name:"+data.getName()+" error:"+bean.getCode());
                                }else {
                                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物失败","name:"+data.getName());
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送礼物网络失败","name:"+data.getName());
                            }
                        });

                        // Tracked so cancelAllGiftRequest can dispose of it.
                        if (subscription!=null){
                            subscriptionList.add(subscription);
                        }

                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            },100);
            return;
        }

        ToastUtil.showToast("发送礼物失败");
    }


    /**
     * [摘要说明] 发送情书消息
     * @param targetId:目标id(注意传的是融云id哦～)
     * @param data:礼物对象
     * @param loveLetter:情书对象
     * @param letterText:文字内容
     * */
    public void sendLetterMessage(final String targetId, final GiftItemBean data, final LoveLetter loveLetter, final String letterText) {
        // Overwrites the shared target as sendTurnMessage does.
        this.mTargetId=targetId;
        vibrator.vibrate(30);
        UserInfo info = IMUserCacheManager.getUserInfoFromCache(targetId);
        if (info!=null){
            mTargetName=info.getName();
            mTargetImage=info.getPortraitUri().toString();
        }else {
            mTargetName="";
            mTargetImage="";
        }

        //如果对方消息体不为空可发送消息
        if (targetId!=null && data!=null){
            final String receiver_id = targetId.substring(5);
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A letter always counts as one gift, so both texts and the bean use 1
                        // whatever count the panel holds.
                        final String give_name="您送给" +
                                mTargetName +
                                String.valueOf(1) +"个"+ data.getName();

                        final String get_name=UserStorage.getInstance().getNickName()+"送给您" + String.valueOf(1) + "个" + data.getName();
                        //初始化实体类
                        GiftSendBean sendBean=new GiftSendBean();
                        sendBean.setViewType(data.getViewType());//道具类型
                        sendBean.setUserHeadFrame(data.getUserHeadFrame());//发送人头像框
                        sendBean.setUserNameTxt(data.getUserNameTxt());//发送人id下字
                        sendBean.setGirlHeadFrame(data.getGirlHeadFrame());//收件人头像框
                        sendBean.setGirlNameTxt(data.getGirlNameTxt());//收件人id下字
                        //贴纸空间
                        sendBean.setStickerDataUrl(data.getStickerDataUrl());
                        sendBean.setStickerImgUrl(data.getStickerImgUrl());
                        sendBean.setStickerSs(data.getStickerSs());

                        sendBean.setGiftCount(String.valueOf(1));
                        sendBean.setShowCount(1);
                        //礼物特效类
                        sendBean.setShowType(data.getShowType());//礼物类型

                        sendBean.setGiftId(String.valueOf(data.getGiftId()));
                        sendBean.setGiftImage(data.getImgUrl());
                        sendBean.setGiftName(data.getName());
                        sendBean.setReceiverName(mTargetName);
                        sendBean.setReceiverImage(mTargetImage);
                        sendBean.setSendName(UserStorage.getInstance().getNickName());
                        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                        sendBean.setReceiverUid(targetId);
                        sendBean.setGiftPrice(String.valueOf(data.getPrice()));
                        sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
                        if (data.getHeadViewType()==0){
                            //图片显示为圆形
                            sendBean.setCircle(true);
                        }else {
                            sendBean.setCircle(false);
                        }
                        if (data.getAnimationUrl()!=null){
                            sendBean.setAnimationUrl(data.getAnimationUrl());
                        }
                        //普通礼物播放方式
                        sendBean.setPlaySound(data.getPlaySound());
                        //声音礼物专有的东西
                        sendBean.setSoundGift(data.getSoundGift());
                        sendBean.setSoundGiftTxt(data.getSoundGiftTxt());
                        // The letter flag, its base data and its text are set before serialising,
                        // so all three are in the JSON sent to the server.
                        sendBean.setLetter(true);//设置为情书
                        sendBean.setLetterInfo(loveLetter);//设置情书的基础数据
                        sendBean.setLetterText(letterText);

                        Gson gson=new Gson();
                        final String jsonStr = gson.toJson(sendBean);
                        AsyncBaseLogs.makeLog(getClass(),"请求1v1发送情书礼物","name:"+data.getName());
                        final int type = targetId.startsWith("girl_") ? 1: 0;
                        final GiftSendBean finalSendBean = sendBean;
                        // Count 1, and the letter text is sent a second time as the last request
                        // argument besides being inside the JSON.
                        Subscription subscription = requestDateNoLog(GiftService.getInstance().sendSingleGift(1,data.getGiftId(),receiver_id,type,give_name,get_name,jsonStr,"",letterText), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送情书礼物成功","name:"+data.getName());
                                SendGiftBean bean = (SendGiftBean) o;

                                //刷新亲密度
                                if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                                    EventBusUtil.postEventByEventBus(new IntimacyRefreshEvent(bean.getData().getIntimacy()),"IntimacyRefreshEvent");
                                }

                                //更新金币余额
                                UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                                if (bean.getData().getLucky_gift()!=null&&bean.getData().getLucky_gift().getGift_list().size()>0){
                                    //如果有中奖的礼物
                                    //set到sendBean中
                                    finalSendBean.setLuckyGift(bean.getData().getLucky_gift());
                                    //刷新背包礼物
                                    refreshBagGift();
                                }
                                if(mGiftManagerSendListener!=null){
                                    //成功暗号
                                    mGiftManagerSendListener.onSendGiftServerSuccess(give_name,finalSendBean);
                                    //礼物渲染
                                    mGiftManagerSendListener.sendGift(give_name,finalSendBean);

                                }

                                mGiftBottomView.refreshPriceText();
                                // Refreshes the bag entry for this gift with a count of 1.
                                mGiftBottomView.refreshGiftBagCount(data,1);

                            }

                            @Override
                            public void onFaild(Object o) {
                                if (o!=null){
                                    BaseBean bean = (BaseBean) o;
                                    if (bean.getCode()==22000){
                                        //表示被对方拉黑，不能发送礼物
                                        if(mGiftManagerSendListener!=null){
                                            mGiftManagerSendListener.onShowBlackDialog();
                                        }
                                    }else {
                                        showMsgFailed(bean);
                                    }
                                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送情书礼物失败","name:"+data.getName()+" error:"+bean.getCode());
                                }else {
                                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送情书礼物失败","name:"+data.getName());
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送情书礼物网络失败","name:"+data.getName());
                            }
                        });

                        // Tracked so cancelAllGiftRequest can dispose of it.
                        if (subscription!=null){
                            subscriptionList.add(subscription);
                        }

                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            },100);
            return;
        }

        // Reached only when the target id or the gift is null; the toast names the letter rather
        // than a gift.
        ToastUtil.showToast("发送情书失败");
    }

    /**
     * [摘要说明] 发送真爱陪伴消息
     * @param targetId:目标id(注意传的是融云id哦～)
     * @param data:
     * */
    public void sendPartnerMessage(final String targetId, final GiftItemBean data) {
        // Overwrites the shared target as the other direct send methods do.
        this.mTargetId=targetId;
        vibrator.vibrate(30);
        UserInfo info = IMUserCacheManager.getUserInfoFromCache(targetId);
        if (info!=null){
            mTargetName=info.getName();
            mTargetImage=info.getPortraitUri().toString();
        }else {
            mTargetName="";
            mTargetImage="";
        }

        //如果对方消息体不为空可发送消息
        if (targetId!=null && data!=null){
            final String receiver_id = targetId.substring(5);
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both texts are just the gift name, with no names or count, unlike the
                        // other send paths.
                        final String give_name=data.getName();

                        final String get_name=data.getName();
                        //初始化实体类
                        GiftSendBean sendBean=new GiftSendBean();
                        sendBean.setViewType(data.getViewType());//道具类型
                        sendBean.setUserHeadFrame(data.getUserHeadFrame());//发送人头像框
                        sendBean.setUserNameTxt(data.getUserNameTxt());//发送人id下字
                        sendBean.setGirlHeadFrame(data.getGirlHeadFrame());//收件人头像框
                        sendBean.setGirlNameTxt(data.getGirlNameTxt());//收件人id下字
                        //贴纸空间
                        sendBean.setStickerDataUrl(data.getStickerDataUrl());
                        sendBean.setStickerImgUrl(data.getStickerImgUrl());
                        sendBean.setStickerSs(data.getStickerSs());

                        // A partner send always counts as one.
                        sendBean.setGiftCount(String.valueOf(1));
                        sendBean.setShowCount(1);
                        //礼物特效类
                        sendBean.setShowType(data.getShowType());//礼物类型

                        sendBean.setGiftId(String.valueOf(data.getGiftId()));
                        sendBean.setGiftImage(data.getImgUrl());
                        sendBean.setGiftName(data.getName());
                        sendBean.setReceiverName(mTargetName);
                        sendBean.setReceiverImage(mTargetImage);
                        sendBean.setSendName(UserStorage.getInstance().getNickName());
                        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                        sendBean.setReceiverUid(targetId);
                        sendBean.setGiftPrice(String.valueOf(data.getPrice()));
                        sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
                        if (data.getHeadViewType()==0){
                            //图片显示为圆形
                            sendBean.setCircle(true);
                        }else {
                            sendBean.setCircle(false);
                        }
                        if (data.getAnimationUrl()!=null){
                            sendBean.setAnimationUrl(data.getAnimationUrl());
                        }
                        //普通礼物播放方式
                        sendBean.setPlaySound(data.getPlaySound());
                        //声音礼物专有的东西
                        sendBean.setSoundGift(data.getSoundGift());
                        sendBean.setSoundGiftTxt(data.getSoundGiftTxt());
                        // The partner flag is set before serialising, so it is part of the JSON
                        // sent to the server.
                        sendBean.setPartner(true);//标注真爱陪伴专用

                        Gson gson=new Gson();
                        final String jsonStr = gson.toJson(sendBean);
                        AsyncBaseLogs.makeLog(getClass(),"请求1v1发送真爱陪伴礼物","name:"+data.getName());
                        final int type = targetId.startsWith("girl_") ? 1: 0;
                        final GiftSendBean finalSendBean = sendBean;
                        // Count 1 with the gift's own id; the two trailing arguments stay empty.
                        Subscription subscription = requestDateNoLog(GiftService.getInstance().sendSingleGift(1,data.getGiftId(),receiver_id,type,give_name,get_name,jsonStr,"",""), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送真爱陪伴礼物成功","name:"+data.getName());
                                SendGiftBean bean = (SendGiftBean) o;

                                //刷新亲密度
                                if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                                    EventBusUtil.postEventByEventBus(new IntimacyRefreshEvent(bean.getData().getIntimacy()),"IntimacyRefreshEvent");
                                }

                                //更新金币余额
                                UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                                if (bean.getData().getLucky_gift()!=null&&bean.getData().getLucky_gift().getGift_list().size()>0){
                                    //如果有中奖的礼物
                                    //set到sendBean中
                                    finalSendBean.setLuckyGift(bean.getData().getLucky_gift());
                                    //刷新背包礼物
                                    refreshBagGift();
                                }
                                if(mGiftManagerSendListener!=null){
                                    //成功暗号
                                    mGiftManagerSendListener.onSendGiftServerSuccess(give_name,finalSendBean);
                                    //礼物渲染
                                    mGiftManagerSendListener.sendGift(give_name,finalSendBean);

                                }

                                // Refreshes the bag entry for this gift with a count of 1.
                                mGiftBottomView.refreshPriceText();
                                mGiftBottomView.refreshGiftBagCount(data,1);

                            }

                            @Override
                            public void onFaild(Object o) {
                                if (o!=null){
                                    BaseBean bean = (BaseBean) o;
                                    if (bean.getCode()==22000){
                                        //表示被对方拉黑，不能发送礼物
                                        if(mGiftManagerSendListener!=null){
                                            mGiftManagerSendListener.onShowBlackDialog();
                                        }
                                    }else {
                                        showMsgFailed(bean);
                                    }
                                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送真爱陪伴礼物失败","name:"+data.getName()+" error:"+bean.getCode());
                                }else {
                                    AsyncBaseLogs.makeLog(getClass(),"请求1v1发送真爱陪伴礼物失败","name:"+data.getName());
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                                AsyncBaseLogs.makeLog(getClass(),"请求1v1发送真爱陪伴礼物网络失败","name:"+data.getName());
                            }
                        });

                        // Tracked so cancelAllGiftRequest can dispose of it.
                        if (subscription!=null){
                            subscriptionList.add(subscription);
                        }

                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            },100);
            return;
        }

        // Reached only when the target id or the gift is null.
        ToastUtil.showToast("开通陪伴失败");
    }


    /**
     * [摘要说明] 显示礼物
     *
     * @param giftNew:
     * @param index   :
     */
    private void showGiftBoard(GiftNewBean giftNew, int index) {
        // With no target yet, the send listener supplies one through fetchTargetId before the
        // board opens; without a listener it stays null and panel sends fail with the toast.
        if (mTargetId==null){
            if (mGiftManagerSendListener!=null){
                mTargetId=mGiftManagerSendListener.fetchTargetId();
            }
        }
        // Fills the panel from the gift list first, so it has content before the bag request below
        // replies.
        mGiftBottomView.refreshValues(giftNew,index,false);
        // The bag request is asynchronous, so the panel can be shown before its bag tab is filled.
        refreshKnapsackGift(giftNew,index);
        if (mGiftChatListener!=null){
            // Showing is left to the chat listener; without one the panel is filled but not
            // displayed.
            mGiftChatListener.showGiftView(mGiftBottomView);
        }
    }

    private void showDialog(){
        // Returns early while the previous coin dialog is still on screen, so repeated failures
        // open only one.
        if(mCustomMainDialog!=null){
            if(mCustomMainDialog.isShowing()){
                return;
            }
        }
        // Any button click dismisses the dialog; type 1 also records a recharge analytics event
        // and then asks the send listener to open recharge.
        mCustomMainDialog=AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足购买礼物", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int type) {
                dialog.dismiss();
                if(type==1){
                    MobclickAgent.onEvent(mContext,"recharge_gift_click");
                    if(mGiftManagerSendListener!=null){
                        mGiftManagerSendListener.gotoRecharge();
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void showNeedVipDialog(String text) {
        // Returns early while the previous VIP dialog is still on screen.
        if(mCustomVipDialog!=null){
            if(mCustomVipDialog.isShowing()){
                return;
            }
        }
        // The server's message text becomes the dialog text; type 1 opens the VIP screen through
        // the router after dismissing.
        mCustomVipDialog=AppCommon.showNeedVIPGiftDialog(mContext, text, new CustomVipTipDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomVipTipDialog dialog, int type) {
                dialog.dismiss();
                if(type==1){
                    dialog.dismiss();
                    RouterUtil.openActivityByRouter(mContext,"duochat://mine/vip_activity?click_from=1v1_msg");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    @Override
    public void sendToGift() {
        // Needs a gift chosen earlier through selectedGiftBean; the count used is the latest one
        // from selectedCount, or 1 after showGiftView.
        if(mSelectedData!=null){
            // Sends the result of clone() rather than the stored selection.
            GiftItemBean data=(GiftItemBean)mSelectedData.clone();
            // Sound gifts are refused whenever this manager was created with isVideoChat false,
            // before sendMessage runs its own audio-call check.
            if(data.getSoundGift()==1&&isVideoChat==false){
                ToastUtil.showToast("该礼物只支持在视频通话或直播间送出");
                return;
            }
            sendMessage(data,mCount);
        }else {
            AsyncBaseLogs.makeLog(getClass(),"发送礼物失败");
            ToastUtil.showToast("发送礼物失败");
        }
    }

    @Override
    public void gotoRecharge() {
        // The panel's recharge request is forwarded unchanged to the send listener, if one is set.
        if(mGiftManagerSendListener!=null){
            mGiftManagerSendListener.gotoRecharge();
        }
    }

    @Override
    public void selectedCount(int count) {
        // Stored until the next send or until showGiftView resets it to 1.
        this.mCount=count;
    }

    @Override
    public void selectedGiftBean(GiftItemBean data) {
        // Stored as given; sendToGift sends a clone of it.
        this.mSelectedData=data;
    }

    @Override
    public void onDestroy() {

    }

    public void cancelAllGiftRequest(){
        // Disposes of each tracked send that is not yet disposed, then empties the list; list and
        // bag requests were never added, so they are not cancelled here.
        if (subscriptionList.size()>0){
            for (Subscription temp:subscriptionList){
                if (!temp.isDisposed()){
                    temp.dispose();
                }
            }
            subscriptionList.clear();
        }
    }

    @Override
    protected void showMsgFailed(BaseBean bean) {
        // Only a SendGiftBean with code 10000 opens the coin dialog and code 20800 the VIP dialog
        // with the server's message; the 20820 and 20810 branches, every other code and every
        // other bean type all go to the base class handling.
        if (bean instanceof SendGiftBean){
            SendGiftBean sendGiftBean = (SendGiftBean) bean;
            if (sendGiftBean.getCode()==10000){
                //金币不足
                showDialog();
            }else if (sendGiftBean.getCode()==20800){
                //普通会员限制
                showNeedVipDialog(bean.getMsg());
            }else if (sendGiftBean.getCode()==20820){
                super.showMsgFailed(bean);
            }else if (sendGiftBean.getCode()==20810){
                super.showMsgFailed(bean);
            }else {
                super.showMsgFailed(bean);
            }
        }else {
            super.showMsgFailed(bean);
        }
    }

    public void refreshKnapsackGift(final GiftNewBean bean, final int index){
        try {
            // Reloads the bag for a board just filled from the gift list; the request is not
            // tracked in subscriptionList, and its failures are ignored.
            requestDateNew(GiftService.getInstance().getGiftBag(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GiftBagBean data = (GiftBagBean) o;
                    // Passes the gift list and index along with the bag data, so the panel can
                    // rebuild its bag tab against the same board.
                    if(mGiftBottomView!=null){
                        mGiftBottomView.refreshBagValues(bean,data,index);
                    }
                }
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void refreshBagGift(){
        try {
            // Reloads only the bag data; it is called after a lucky win and is not tracked for
            // cancellation.
            requestDateNew(GiftService.getInstance().getGiftBag(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GiftBagBean data = (GiftBagBean) o;
                    if(mGiftBottomView!=null){
                        mGiftBottomView.refreshBagValues(data);
                    }
                }
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowDataCard() {

    }

    @Override
    public void onDismiss() {
        // The panel's dismissal is passed on so the chat listener can remove it; nothing happens
        // without a listener.
        if(mGiftChatListener!=null){
            mGiftChatListener.dismissGiftView();
        }
    }
}
