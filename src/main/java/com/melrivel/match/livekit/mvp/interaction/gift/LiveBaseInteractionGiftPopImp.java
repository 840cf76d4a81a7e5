/*
 * Opens the gift dialog and sends gifts from the turntable for a live room, taking the room id,
 * master flag and first-recharge state from a bound data context. bindDataContext must run first:
 * it stores the data context and Android context and fetches the vibrator, and without a data
 * context both public methods return at once. Each call maps the call mode to a business type
 * string, "1", "2" or "3". A turntable send goes through GiftNewManager, whose callbacks route
 * success to the caller's listener and failures to one of three dialogs, each kept in a field so a
 * second copy is not opened while one is showing.
 */
package com.melrivel.match.livekit.mvp.interaction.gift;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.garsatix.manager.black.dialog.BlackCancelDialog;
import com.garsatix.manager.router.RouterUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;

import java.util.List;

public class LiveBaseInteractionGiftPopImp<T extends LiveBaseDataContext> implements LiveBaseInteractionGiftPopProtocol, LiveBaseProtocol<LiveBaseInteractionGiftPopImp,T> {

    /**数据相关的上下文*/
    private T dataContext;

    /**
     * Fetched at bind time and null-checked before use, so a device without the service just skips
     * the buzz.
     */
    private Vibrator vibrator;
    /**context*/
    private Context context;
    /**
     * 金币不足
     */
    private CustomMainDialog mCustomMainDialog;
    /**
     * 非VIP约束提示
     */
    private CustomVipTipDialog mCustomVipDialog;
    /**
     * Kept so showBlackDialog can tell whether one is already on screen.
     */
    private BlackCancelDialog mBlackCancelDialog;


    /**
     * All three dialogs use this bound context, not the context argument of popGiftToShow.
     */
    public Context getContext(){
        return context;
    }


    /**
     * context must be non-null here because getSystemService is called on it directly. Returns
     * this so LiveBaseInteraction can create and bind the helper in one expression.
     */
    @Override
    public LiveBaseInteractionGiftPopImp bindDataContext(T dataContext, Context context) {
        this.dataContext = dataContext;
        this.context = context;
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    @Override
    public void popGiftToShow(Context context, String roomId, String userId, final String headImg, final int minimum, final String extra,
                              boolean isPerson, boolean isMulti, CallEnums.CallModeType callModeType, final GiftListDialog.GiftListDialogListener giftListDialogListener) {
        // Without a data context there is no room id or master flag to pass on, so nothing is
        // opened.
        if(dataContext == null){return;}
        // Mapping example: AUDIO_MODE gives "2", PARTY_MODE gives "3", and any other mode,
        // including null, keeps "1".
        String bizType = "1";
        if (callModeType == CallEnums.CallModeType.AUDIO_MODE) {
            bizType = "2";
        } else if (callModeType == CallEnums.CallModeType.PARTY_MODE) {
            bizType = "3";
        }
        // Falls back to the context stored by bindDataContext when the caller passes none.
        if(context == null){
            context = getContext();
        }
        // 打开礼物弹窗
        LivePopViewManager.getInstance().showGiftDialog(context,dataContext.roomId,dataContext.isMaster,bizType,roomId,userId,headImg,minimum,extra,isPerson,isMulti,callModeType,dataContext.hasFirstRecharge,dataContext.firstRechargeBean,giftListDialogListener);
    }

    @Override
    public void popGiftToSendTurnTable(TurnRoomUserInfo userbean, String mToUserId, String mTurnmatchId, int i, GiftItemBean giftItemBean, boolean isRoomGirl, CallEnums.CallModeType callModeType, final GiftListDialog.GiftListDialogListener giftListDialogListener) {
        if(dataContext == null){return;}
        // A 30 ms vibration is given before the send request, whether or not the send later
        // succeeds.
        if(vibrator != null){
            vibrator.vibrate(30L);
        }
        String bizType = "1";
        if (callModeType == CallEnums.CallModeType.AUDIO_MODE) {
            bizType = "2";
        } else if (callModeType == CallEnums.CallModeType.PARTY_MODE) {
            bizType = "3";
        }
        // The target flag is 1 when the receiver id starts with "girl_" and 0 otherwise, e.g.
        // "girl_42" gives 1 and "user_7" gives 0. mToUserId and userbean must be non-null, since
        // both are dereferenced before the request is made.
        GiftNewManager.getInstance().requestSendMessage(dataContext.roomId, bizType, mTurnmatchId, dataContext.isMaster, mToUserId, mToUserId.startsWith("girl_") ? 1 : 0, userbean.getUserName(), userbean.getUserHead(), isRoomGirl, false, giftItemBean, i, "", new GiftNewManager.GiftNewManagerSendGiftListener() {
            @Override
            public void onGiftNewManagerSendGiftSuccess(GiftSendBean sb, boolean isRandomMessage, MatchGuardBean guardBean, GiftItemBean bean, int combo, int tempShowType, String tempShowTxt) {
                // With no listener the success result is dropped.
                if(giftListDialogListener != null){
                    // A tempShowType of 0 or more takes the speech gift path, e.g. 0 goes to
                    // onGiftDialogToSendSpeechGiftSuccess while -1 goes to
                    // onGiftDialogToSendGiftSuccess. A non-empty tempShowTxt is copied onto the
                    // send bean first, so the listener sees it.
                    if(tempShowType > -1){
                        if(!TextUtils.isEmpty(tempShowTxt)){
                            sb.setSoundGiftTxt(tempShowTxt);
                        }
                        giftListDialogListener.onGiftDialogToSendSpeechGiftSuccess(sb,isRandomMessage,guardBean,tempShowType);
                    }else{
                        giftListDialogListener.onGiftDialogToSendGiftSuccess(sb,isRandomMessage,guardBean);
                    }
                }
            }

            @Override
            public void onShowNoBalanceDialog() {
                showDialog(giftListDialogListener);
            }

            @Override
            public void onShowBlackDialog(String userId) {
                showBlackDialog(userId);
            }

            @Override
            public boolean onUserIsWheat(String uid) {
                // With no listener the user is reported as false.
                if(giftListDialogListener != null){
                    return giftListDialogListener.onGiftDialogUserIsWheat(uid);
                }
                return false;
            }

            @Override
            public boolean onRoomIsLink() {
                // With no listener the room is reported as not linked.
                if(giftListDialogListener != null){
                    return giftListDialogListener.onGiftDialogRoomIsLink();
                }
                return false;
            }

            @Override
            public void onGiftNewManagerSendBlindSuccess(String s, String s1, List<GiftSendBean> list, boolean b, MatchGuardBean matchGuardBean, GiftItemBean giftItemBean, int i) {

            }

            @Override
            public void onShowNeedVip(String content) {
                showNeedVipDialog(content);
            }
        });
    }

    /**
     * 没有余额的弹窗
     */
    private void showDialog(final GiftListDialog.GiftListDialogListener giftListDialogListener) {
        // Returns early while the previous dialog is still showing, so repeated failed sends do
        // not stack dialogs.
        if(mCustomMainDialog != null && mCustomMainDialog.isShowing()){
            return;
        }
        mCustomMainDialog = AppCommon.showNotBuyGiftDialog(getContext(), "你的金币不足购买礼物", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int button) {
                // The dialog is closed for any button; only button 1 (recharge) also records an
                // analytics event and asks the listener to open the recharge page.
                dialog.dismiss();
                if (button == 1) {//充值
                    MobclickAgent.onEvent(getContext(), "recharge_gift_click");
                    if(giftListDialogListener != null){
                        giftListDialogListener.onGiftDialogToOpenRecharge(getContext());
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Builds the dialog for the given user id unless one is already showing.
     */
    private void showBlackDialog(String userUid) {
        if (mBlackCancelDialog != null && mBlackCancelDialog.isShowing()) {
            return;
        }

        mBlackCancelDialog = new BlackCancelDialog.Builder(getContext())
                .setUserId(userUid)
                .create();
        mBlackCancelDialog.show();
    }

    private void showNeedVipDialog(String mTips) {
        // Same guard as the other dialogs: at most one VIP tip dialog is shown at a time.
        if (mCustomVipDialog != null && mCustomVipDialog.isShowing()) {
            return;
        }
        mCustomVipDialog = AppCommon.showNeedVIPGiftDialog(getContext(), mTips, new CustomVipTipDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomVipTipDialog dialog, int button) {
                dialog.dismiss();
                // Button 1 opens the VIP page through the router; other buttons only close the
                // dialog.
                if (button == 1) {
                    //VIP开通
                    dialog.dismiss();
                    RouterUtil.openActivityByRouter(getContext(),"duochat://mine/vip_activity?click_from=vip_live");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }
}
