/*
 * Shows a bottom-aligned, full-screen dialog where the user picks a gift and sends it to a target
 * user in a room. The Builder stores room and target settings through chained setters, then
 * create() wires a GiftListPresenter, adds the gift view and starts the gift, balance, user-info
 * and first-recharge requests. The Builder is both the presenter's view and the gift view's
 * listener, so it carries request results into the view and keeps the chosen gift, count and tab.
 * Sending goes through GiftNewManager, either the blind-box path or the normal path, and the
 * outcome reaches the host through GiftListDialogListener and an EventBus GiftSendSucEvent. The
 * dialog keeps a weak reference to the gift view so that dismiss() can call its onDestroy.
 */
package com.melrivel.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.manager.black.dialog.BlackCancelDialog;
import com.garsatix.manager.router.RouterUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.event.GiftSendSucEvent;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.presenter.GiftListPresenter;
import com.melrivel.gifts.presenter.IGiftListView;
import com.melrivel.gifts.view.IGiftListViewListener;
import com.melrivel.gifts.view.IGiftListViewProtocol;
import com.melrivel.gifts.view.live.GiftListLiveView;

import java.lang.ref.WeakReference;
import java.util.List;
import com.melrivel.gifts.enums.GiftViewTabType;
import com.melrivel.gifts.enums.GiftViewType;

public class GiftListDialog extends Dialog {

    /**
     * Set only by the themed constructor; when it stays null, dismiss() skips the finishing check
     * and always closes.
     */
    private Activity activity;
    /**
     * Weak, so the dialog does not keep the gift view alive; dismiss() checks both the reference
     * and its referent before calling onDestroy.
     */
    private WeakReference<IGiftListViewProtocol> iGiftListViewProtocol;
    /**
     * Main-looper handler used only for the delayed animation swap in show(); dismissIntercept
     * clears it so a pending swap cannot run after a close has begun.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public GiftListDialog(Context context) {
        super(context);
    }

    /**
     * The context is cast to Activity, so this constructor throws ClassCastException for any
     * context that is not an Activity; the Builder always uses this constructor.
     */
    public GiftListDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    public void setGiftListViewProtocol(WeakReference<IGiftListViewProtocol> iGiftListViewProtocol) {
        this.iGiftListViewProtocol = iGiftListViewProtocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sizes the window to fill the screen with bottom gravity and the up-down animation for the
     * entrance, then swaps to the no-up-down style 152 ms later, once the entrance has had time to
     * play.
     */
    @Override
    public void show() {
        super.show();
        // The attributes are set after super.show(), so they apply to a window that already exists
        // and has its decor view.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setWindowAnimations(R.style.dialog_up_down_style);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The window can be gone by the time the 152 ms delay ends, so the swap is skipped
                // then.
                if (getWindow() != null) {
                    getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
                }
            }
        },152);
    }

    /**
     * Closes with the exit animation: it cancels the pending swap from show(), puts the up-down
     * style back, and calls dismiss() 100 ms later. If getWindow() is null, nothing is posted and
     * the dialog stays open.
     */
    public void dismissIntercept() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(getWindow()!=null){
            getWindow().setWindowAnimations(R.style.dialog_up_down_style);
            // A separate handler is used, so the removeCallbacksAndMessages call above does not
            // cancel this delayed dismiss; a second dismissIntercept call before it runs posts a
            // second dismiss.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },100);
        }
    }

    /**
     * While the owning activity is finishing, this returns without closing or calling onDestroy on
     * the gift view; otherwise it tears down the gift view before closing the window.
     */
    @Override
    public void dismiss() {
        if (this.activity != null && this.activity.isFinishing()) {
            return;
        } else {
            if (iGiftListViewProtocol != null && iGiftListViewProtocol.get() != null) {
                iGiftListViewProtocol.get().onDestroy();
            }
            super.dismiss();
        }
    }

    /**
     * Back goes through the animated close path instead of an immediate dismiss.
     */
    @Override
    public void onBackPressed() {
        AsyncBaseLogs.makeLog(getClass(),"关闭礼物列表");
        dismissIntercept();
    }

    /**
     * Builds the dialog and then stays its controller. Presenter callbacks arrive through
     * IGiftListView, gift-view events arrive through IGiftListViewListener, and confirm prompts
     * plus send results are forwarded to GiftListDialogListener.
     */
    public static class Builder implements IGiftListView, IGiftListViewListener {

        private GiftListDialog dialog;
        private View contentView;
        private Context mContext;

        private CallEnums.CallModeType modeType;
        private FrameLayout rootView;
        private IGiftListViewProtocol iGiftListViewProtocol;
        /**
         * Compared with GiftViewType.GIFT_LIST_LIVE_TYPE in initUI to decide which gift view is
         * built.
         */
        private int viewType;
        /**
         * Starting tab; onGiftChangeTab overwrites it, and onGiftRefreshData reads it to choose
         * how the backpack list is refreshed.
         */
        private int tabType;
        private GiftListDialogListener iGiftListDialogListener;

        private GiftListPresenter mPresenter;

        private String roomId;
        private String roomType;
        private boolean isMaster;
        private String agoraTargetId;
        private String targetName;
        private String targetHead;
        private String linkRoomId;
        private boolean isSendMaster;
        private boolean isOtherMaster;
        private FirstRechargeBean firstRechargeInfo;
        //选择礼物
        private int giftCount = 10;
        /**
         * Set only by onGiftSelectedGiftBean; sendNomal reads it with no null check, so a gift
         * must be selected before onGiftToSend.
         */
        private GiftItemBean currentGiftBean;
        //提示弹窗
        private CustomMainDialog mCustomMainDialog;
        private BlackCancelDialog mBlackCancelDialog;
        private CustomVipTipDialog mCustomVipDialog;
        private boolean requestFirstRecharge = false;

        /**
         * The dialog starts non-cancelable while it is built; create() turns cancel back on.
         */
        public Builder(Context context) {
            this.mContext = context;
            // The GiftDialog theme picks the two-argument constructor, which also stores the
            // Activity for dismiss().
            dialog = new GiftListDialog(mContext, R.style.GiftDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_gift_list, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setGiftListDialogListener(GiftListDialogListener iGiftListDialogListener) {
            this.iGiftListDialogListener = iGiftListDialogListener;
            return this;
        }

        public Builder setCallModelType(CallEnums.CallModeType type) {
            this.modeType = type;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setMaster(boolean isMaster) {
            this.isMaster = isMaster;
            return this;
        }

        public Builder setRoomType(String roomType) {
            this.roomType = roomType;
            return this;
        }

        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setTabType(int tabType) {
            this.tabType = tabType;
            return this;
        }

        public Builder setAgoraTargetId(String agoraTargetId) {
            this.agoraTargetId = agoraTargetId;
            return this;
        }

        public Builder setTargetName(String targetName) {
            this.targetName = targetName;
            return this;
        }

        public Builder setTargetHead(String targetHead) {
            this.targetHead = targetHead;
            return this;
        }

        public Builder setLinkRoomId(String linkRoomId) {
            this.linkRoomId = linkRoomId;
            return this;
        }

        public Builder setSendMaster(boolean isSendMaster) {
            this.isSendMaster = isSendMaster;
            return this;
        }

        public Builder setOtherMaster(boolean isOtherMaster) {
            this.isOtherMaster = isOtherMaster;
            return this;
        }

        public Builder setRequestFirstRecharge(boolean requestFirstRecharge) {
            this.requestFirstRecharge = requestFirstRecharge;
            return this;
        }

        public Builder setFirstRechargeInfo(FirstRechargeBean firstRechargeInfo) {
            this.firstRechargeInfo = firstRechargeInfo;
            return this;
        }

        /**
         * The order matters. The presenter gets its view before any request, initUI builds the
         * gift view that initRequest and the callbacks rely on, and the requests run only after
         * both.
         */
        public GiftListDialog create() {
            mPresenter = new GiftListPresenter();
            mPresenter.setIView(this);
            initUI();
            initActions();
            initRequest();
            // Sets the same inflated view again as the content view, replacing the layout added in
            // the constructor.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // The gift view is handed to the dialog only as a weak reference, for the onDestroy
            // call in dismiss().
            if (iGiftListViewProtocol != null) {
                dialog.setGiftListViewProtocol(new WeakReference<IGiftListViewProtocol>(iGiftListViewProtocol));
            }
            return dialog;
        }

        /**
         * Builds the gift view, gives it the view type, tab, this listener and any first-recharge
         * info, then adds it to the root frame at full size with bottom gravity.
         */
        private void initUI() {
            rootView = (FrameLayout) contentView.findViewById(R.id.gift_root_view);
            // The live type is the only viewType for which this method builds a gift view.
            if (viewType == GiftViewType.GIFT_LIST_LIVE_TYPE) {
                iGiftListViewProtocol = new GiftListLiveView(mContext);
            }
            iGiftListViewProtocol.initData(viewType, tabType, this);
            iGiftListViewProtocol.setFirstRecharge(firstRechargeInfo);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
            ((View)iGiftListViewProtocol).setLayoutParams(params);
            rootView.addView((View) iGiftListViewProtocol);
            // The data card is hidden when the host context's class name contains
            // MatchGuardActivity, and shown in every other case where the view has one.
            if(mContext.getClass().getName().contains("MatchGuardActivity") && iGiftListViewProtocol.getDataCard() != null){
                iGiftListViewProtocol.getDataCard().setVisibility(View.GONE);
            }else if (iGiftListViewProtocol.getDataCard() != null) {
                iGiftListViewProtocol.getDataCard().setVisibility(View.VISIBLE);
            }
        }

        /**
         * A tap on the root frame that reaches its own click listener closes the dialog. The gift
         * view's onDestroy is called here directly and again through dismiss() when the delayed
         * dismiss runs.
         */
        private void initActions() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("gift","外部点击");
                    if (iGiftListViewProtocol != null) {
                        iGiftListViewProtocol.onDestroy();
                    }
                    // The close is logged with the target only when both its id and name are
                    // known.
                    if(agoraTargetId != null && targetName != null){
                        AsyncBaseLogs.makeLog(getClass(),"关闭礼物列表："+agoraTargetId+"  name："+targetName);
                    }
                    dialog.dismissIntercept();
                }
            });
        }

        /**
         * Starts the gift list and balance loads in parallel; their results come back through
         * onGiftRefreshData and onGiftRefreshBalance.
         */
        private void initRequest() {
            mPresenter.requestGiftData(roomId, roomType);
            mPresenter.requestBalanceData();

            // When name or head is missing, the values are requested by agoraTargetId.
            // Otherwise the given values are pushed straight to the view and stored.
            if (targetName == null || targetHead == null) {
                mPresenter.refreshUserInfo(agoraTargetId);
            } else {
                onGiftRefreshUserInfo(targetName, targetHead);
            }
            // Selects the starting tab in the view before the gift data arrives.
            if(iGiftListViewProtocol != null) {
                iGiftListViewProtocol.refreshTab(tabType);
            }
            // First-recharge info is fetched only when the host asked for it; otherwise whatever
            // setFirstRechargeInfo gave is kept.
            if(requestFirstRecharge){
                mPresenter.requestFirstRecharge(roomType);
            }
        }

        @Override
        public void showDialogLoading(String str) {
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.showLoading();
        }

        @Override
        public void hideDialogLoading() {
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.hiddenLoading();
        }

        @Override
        public void showNetError(String str, int code) {
            // A network error only hides the loading state; no message is shown here.
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.hiddenLoading();
        }

        /**
         * Loads the gift list into the view, then refreshes the backpack. The flag passed to
         * requestRefreshKnapsackGift is true only when the current tab is the backpack, and the
         * other tabs also call refreshValues(false). data and data.getData() are used without null
         * checks.
         */
        @Override
        public void onGiftRefreshData(GiftNewBean data) {
            if (iGiftListViewProtocol != null) {
                iGiftListViewProtocol.setGiftBean(data.getGiftAndBlind(), data.getData().getPrivilege_gift());
                if (tabType != GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
                    iGiftListViewProtocol.refreshValues(false);
                    mPresenter.requestRefreshKnapsackGift(false);
                } else {
                    mPresenter.requestRefreshKnapsackGift(true);
                }
            }
        }

        @Override
        public void onGiftRefreshBalance() {
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.refreshBalance();
        }

        /**
         * Stores the name and head so that the data-card callback and later sends use the latest
         * values, then updates the header in the view.
         */
        @Override
        public void onGiftRefreshUserInfo(String targetName, String targetHead) {
            this.targetName = targetName;
            this.targetHead = targetHead;
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.refreshUserInfo(targetName, targetHead);
        }

        @Override
        public void onGiftRefreshBagValuesData(GiftBagBean data) {
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.refreshBagValues(data);
        }

        /**
         * Stored as well as pushed to the view, so onGiftPageToFirstRecharge passes the latest
         * info to the listener.
         */
        @Override
        public void onFirstRechargeRefreshData(FirstRechargeBean firstRechargeInfo) {
            this.firstRechargeInfo = firstRechargeInfo;
            if (iGiftListViewProtocol != null)
                iGiftListViewProtocol.setFirstRecharge(firstRechargeInfo);
        }

        /**
         * The listener is called at once, while the dialog's own dismiss runs about 100 ms later
         * through dismissIntercept.
         */
        @Override
        public void onGiftOpenDataCard() {
            if (this.dialog != null)
                this.dialog.dismissIntercept();
            if (iGiftListDialogListener != null) {
                iGiftListDialogListener.onGiftDialogToOpenDataCard(agoraTargetId, targetName, targetHead);
            }
        }

        @Override
        public void onGiftPageToRecharge() {
            if (this.dialog != null)
                this.dialog.dismissIntercept();
            if (iGiftListDialogListener != null) {
                iGiftListDialogListener.onGiftDialogToOpenRecharge(mContext);
            }
        }

        @Override
        public void onGiftPageToFirstRecharge() {
            if (this.dialog != null)
                this.dialog.dismissIntercept();
            if (iGiftListDialogListener != null) {
                iGiftListDialogListener.onGiftDialogToOpenFirstRecharge(mContext,firstRechargeInfo);
            }
        }

        /**
         * Only stored here; it takes effect on the next send.
         */
        @Override
        public void onGiftSelectedCount(int count) {
            giftCount = count;
        }

        /**
         * Kept so that a later onGiftRefreshData refreshes the backpack for the tab now shown.
         */
        @Override
        public void onGiftChangeTab(int tab) {
            this.tabType = tab;
        }

        @Override
        public void onGiftSelectedGiftBean(GiftItemBean giftBean) {
            this.currentGiftBean = giftBean;
        }

        /**
         * Shows the blind-box result image in a separate dialog; when that dialog closes, the gift
         * view refreshes its first-pay entry.
         */
        @Override
        public void onGiftPopBlind(String gainUrl) {
            GiftBlindDialog mBlindDialog = new GiftBlindDialog.Builder(mContext)
                    .setImgUrl(gainUrl)
                    .create();
            mBlindDialog.setGiftBlindDialogListener(new GiftBlindDialog.GiftBlindDialogListener() {
                @Override
                public void onDismiss() {
                    if (iGiftListViewProtocol != null)
                        iGiftListViewProtocol.refreshFirstPayEnter();
                }
            });
            mBlindDialog.show();
        }

        /**
         * Both call modes take the same send path.
         */
        @Override
        public void onGiftToSend() {
            if (modeType == CallEnums.CallModeType.PARTY_MODE) {
                sendNomal();
            } else {
                sendNomal();
            }
        }

        /**
         * Prompt shown when the balance is too low; a prompt that is already visible blocks a
         * second one.
         */
        private void showDialog() {
            //余额不足弹窗
            if (mCustomMainDialog != null && mCustomMainDialog.isShowing()) {
                return;
            }
            mCustomMainDialog = AppCommon.showNotBuyGiftDialog(mContext,
                    "你的金币不足购买礼物",
                    "可是TA在等你",
                    new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                        @Override
                        public void click(CustomMainDialog dialog, int style) {
                            dialog.dismiss();
                            // Style 1 logs the recharge_gift_click event, closes the gift list and
                            // asks the listener to open recharge; any other style only closes the
                            // prompt.
                            if (style == 1) {
                                MobclickAgent.onEvent(mContext, "recharge_gift_click");
                                Builder.this.dialog.dismissIntercept();
                                if (iGiftListDialogListener != null) {
                                    iGiftListDialogListener.onGiftDialogToOpenRecharge(mContext);
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }

        /**
         * Shows the block-cancel dialog for the given user, unless one is already showing.
         */
        private void showBlackDialog(String userId){
            if (mBlackCancelDialog != null && mBlackCancelDialog.isShowing()) {
                return;
            }
            mBlackCancelDialog = new BlackCancelDialog.Builder(mContext)
                    .setUserId(userId)
                    .create();
            mBlackCancelDialog.show();
        }

        /**
         * Shows the VIP-needed prompt, unless one is already showing. Style 1 closes the gift list
         * and opens the VIP screen through the router.
         */
        private void showNeedVipDialog(String agoraTargetId){
            if (mCustomVipDialog != null && mCustomVipDialog.isShowing()) {
                return;
            }
            mCustomVipDialog = AppCommon.showNeedVIPGiftDialog(mContext, agoraTargetId, new CustomVipTipDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomVipTipDialog dialog, int style) {
                    dialog.dismiss();
                    if (style == 1) {
                        Builder.this.dialog.dismissIntercept();
                        RouterUtil.openActivityByRouter(mContext, "duochat://mine/vip_activity?click_from=vip_live");
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }

        /**
         * Sends currentGiftBean times giftCount to agoraTargetId. Blind gifts go through openBlind
         * with the gift id as a string, and other gifts go through requestSendMessage with an
         * empty string there. agoraTargetId must be non-null, because startsWith is called on it.
         */
        private void sendNomal() {
            if (currentGiftBean.isBlind()) {
                // An id such as "girl_42" passes 1 as the target flag; any id without the "girl_"
                // prefix passes 0.
                GiftNewManager.getInstance().openBlind(roomId, roomType, linkRoomId, isMaster,
                        agoraTargetId, agoraTargetId.startsWith("girl_") ? 1 : 0, targetName, targetHead,
                        isSendMaster, isOtherMaster, currentGiftBean, giftCount, String.valueOf(currentGiftBean.getGiftId()), new GiftNewManager.GiftNewManagerSendGiftListener() {
                            // Left empty because this request reports through
                            // onGiftNewManagerSendBlindSuccess.
                            @Override
                            public void onGiftNewManagerSendGiftSuccess(GiftSendBean data, boolean isCanFree, MatchGuardBean mMatchGuardBean, GiftItemBean giftBean, int giftCount,int speechIndex,String sendTxt) {

                            }

                            @Override
                            public void onShowNeedVip(String id) {
                                showNeedVipDialog(id);
                            }

                            // Refreshes the balance and the backpack count of the sent gift, tells
                            // the host the key, count, price and opened gifts, then posts
                            // GiftSendSucEvent.
                            @Override
                            public void onGiftNewManagerSendBlindSuccess(String key, String bagPic, List<GiftSendBean> giftSendBeanList, boolean isCanFree, MatchGuardBean mMatchGuardBean, GiftItemBean giftBean, int giftCount) {
                                if (iGiftListViewProtocol != null) {
                                    iGiftListViewProtocol.refreshBalance();
                                    iGiftListViewProtocol.refreshGiftBagCount(giftBean, giftCount);
                                }
                                if(iGiftListDialogListener != null){
                                    // The price is read from the giftBean passed in, the gift that
                                    // was sent, not from the currentGiftBean field, which may
                                    // change while the request is pending.
                                    iGiftListDialogListener.onGiftDialogToSendBlindSuccess(key,giftCount,giftBean.getPrice(),bagPic,giftSendBeanList,isCanFree,mMatchGuardBean);
                                }
                                EventBusUtil.postEventByEventBus(new GiftSendSucEvent(),"GiftSendSucEvent");
                            }

                            @Override
                            public void onShowNoBalanceDialog() {
                                showDialog();
                            }

                            @Override
                            public void onShowBlackDialog(String id) {
                                showBlackDialog(id);
                            }

                            @Override
                            public boolean onUserIsWheat(String userId) {
                                // With no host listener, the target is treated as false here, and
                                // so is the room-link check below.
                                return iGiftListDialogListener != null && iGiftListDialogListener.onGiftDialogUserIsWheat(userId);
                            }

                            @Override
                            public boolean onRoomIsLink() {
                                return iGiftListDialogListener != null && iGiftListDialogListener.onGiftDialogRoomIsLink();
                            }
                        });
            } else {
                GiftNewManager.getInstance().requestSendMessage(roomId, roomType, linkRoomId, isMaster,
                        agoraTargetId, agoraTargetId.startsWith("girl_") ? 1 : 0, targetName, targetHead,
                        isSendMaster, isOtherMaster, currentGiftBean, giftCount, "", new GiftNewManager.GiftNewManagerSendGiftListener() {
                            // Refreshes the balance and backpack count, then tells the host. A
                            // speech gift goes to the speech callback, and any other gift to the
                            // plain success callback. Both post GiftSendSucEvent, but only when a
                            // host listener is set.
                            @Override
                            public void onGiftNewManagerSendGiftSuccess(GiftSendBean data, boolean isCanFree, MatchGuardBean mMatchGuardBean, GiftItemBean giftBean, int giftCount,int speechIndex,String sendTxt) {
                                // A lucky gift that returned at least one gift item triggers a
                                // backpack reload, since the items it gives are new.
                                if (data != null && data.getLuckyGift() != null && data.getLuckyGift().getGift_list().size() > 0) {
                                    mPresenter.requestRefreshKnapsackGift(false);
                                }
                                if (iGiftListViewProtocol != null) {
                                    iGiftListViewProtocol.refreshBalance();
                                    iGiftListViewProtocol.refreshGiftBagCount(giftBean, giftCount);
                                }
                                if(iGiftListDialogListener != null){
                                    // A speechIndex of 0 or more marks a speech gift; for example
                                    // 2 goes to onGiftDialogToSendSpeechGiftSuccess with index 2,
                                    // while -1 goes to the plain callback.
                                    if(speechIndex > -1){
                                        // The send text is copied onto data only when it is
                                        // non-empty, so an empty text leaves any text already on
                                        // data in place.
                                        if(!TextUtils.isEmpty(sendTxt)) {
                                            data.setSoundGiftTxt(sendTxt);
                                        }
                                        iGiftListDialogListener.onGiftDialogToSendSpeechGiftSuccess(data,isCanFree,mMatchGuardBean,speechIndex);
                                        EventBusUtil.postEventByEventBus(new GiftSendSucEvent(), "GiftSendSucEvent");
                                    }else {
                                        iGiftListDialogListener.onGiftDialogToSendGiftSuccess(data, isCanFree, mMatchGuardBean);
                                        EventBusUtil.postEventByEventBus(new GiftSendSucEvent(), "GiftSendSucEvent");
                                    }
                                }
                            }

                            // Left empty because requestSendMessage reports through
                            // onGiftNewManagerSendGiftSuccess.
                            @Override
                            public void onGiftNewManagerSendBlindSuccess(String key, String bagPic, List<GiftSendBean> giftSendBeanList, boolean isCanFree, MatchGuardBean mMatchGuardBean, GiftItemBean giftBean, int giftCount) {

                            }

                            @Override
                            public void onShowNeedVip(String id) {
                                showNeedVipDialog(id);
                            }

                            @Override
                            public void onShowNoBalanceDialog() {
                                showDialog();
                            }

                            @Override
                            public void onShowBlackDialog(String id) {
                                showBlackDialog(id);
                            }

                            @Override
                            public boolean onUserIsWheat(String userId) {
                                return iGiftListDialogListener != null && iGiftListDialogListener.onGiftDialogUserIsWheat(userId);
                            }

                            @Override
                            public boolean onRoomIsLink() {
                                return iGiftListDialogListener != null && iGiftListDialogListener.onGiftDialogRoomIsLink();
                            }
                        });
            }
        }
    }

    /**
     * Callbacks the host gives the Builder. The two boolean checks answer the send manager during
     * a send, the open calls follow dismissIntercept, and the success calls report finished sends.
     */
    public interface GiftListDialogListener {
        /**
         * Asked by the send manager during a send; the Builder returns false when no listener is
         * set.
         */
        boolean onGiftDialogUserIsWheat(String userId);

        boolean onGiftDialogRoomIsLink();

        /**
         * Receives the target id, name and head as last stored by the Builder.
         */
        void onGiftDialogToOpenDataCard(String userId, String userName, String userPic);

        void onGiftDialogToOpenRecharge(Context context);

        void onGiftDialogToOpenFirstRecharge(Context context,FirstRechargeBean firstRechargeInfo);

        /**
         * Called for a normal gift whose speechIndex is below 0.
         */
        void onGiftDialogToSendGiftSuccess(GiftSendBean data, boolean isCanFree, MatchGuardBean mMatchGuardBean);

        void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean data, boolean isCanFree, MatchGuardBean mMatchGuardBean,int speechIndex);

        /**
         * giftPrice is the price of one unit of the sent gift, taken from the gift bean the
         * manager returns.
         */
        void onGiftDialogToSendBlindSuccess(String key, int giftCount, int giftPrice, String bagPic, List<GiftSendBean> giftSendBeanList, boolean isCanFree, MatchGuardBean mMatchGuardBean);

    }

}
