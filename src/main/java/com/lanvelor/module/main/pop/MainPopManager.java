/*
 * Handles pop-ups for a main screen. It shows a first-register money dialog once, after a delay,
 * and routes recharge actions to an IMRechargeModule built from the same context. The static
 * helpers build, show and return the other home dialogs without needing an instance. The handler
 * and the weak dialog reference are shared state between showMainMoneyPopView and
 * hiddenMainMoneyPopView, so the hide call both cancels a pending show and closes a dialog already
 * shown.
 */
package com.lanvelor.module.main.pop;

import android.content.Context;
import android.os.Handler;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.garsatix.uikit.income.HomeGirlIncomeNewDialog;
import com.garsatix.uikit.income.HomeGirlIncomeNewTwoDialog;
import com.garsatix.uikit.regress.HomeRegressRoomDialog;
import com.garsatix.uikit.regress.HomeRegressUserDialog;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.MainFirstMakeMoneyDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.recharge.IMRechargeModule;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainPopManager {
    private Context mContext;
    private Handler mHandler;
    private IMRechargeModule rechargeModule;
    /**
     * A weak reference, so this manager does not keep a shown dialog alive after the dialog's
     * owner releases it.
     */
    private WeakReference<MainFirstMakeMoneyDialog> mainFirstMakeMoneyDialog;

    public MainPopManager(Context context) {
        this.mContext = context;
        // A Handler built with no arguments binds to the current thread's Looper, so the manager
        // must be constructed on a thread that has one.
        mHandler = new Handler();
        rechargeModule = new IMRechargeModule(mContext);
    }

    public void showMainMoneyPopView() {
        // The flag is cleared before scheduling, so the money dialog is attempted at most once per
        // registration, even if the show never happens.
        if (UserStorage.getInstance().isFirstRegister()) {
            UserStorage.getInstance().setFirstRegister(false);
            if (mHandler != null) {
                // The user type is checked when the 3000 ms delay fires, not when the show is
                // scheduled. Only MARK_USER users see the dialog.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && mContext != null) {
                            MainFirstMakeMoneyDialog dialog = AppCommon.showMainFirstMoneyDialog(mContext);
                            if (dialog != null) {
                                mainFirstMakeMoneyDialog = new WeakReference<>(dialog);
                            }
                        }
                    }
                }, 3000);
            }
        }
    }

    public void hiddenMainMoneyPopView() {
        // Passing null removes every pending callback and message. Nulling the handler means a
        // later showMainMoneyPopView still clears the first-register flag but posts nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Dismisses the money dialog only if it was shown and has not yet been collected.
        if (mainFirstMakeMoneyDialog != null && mainFirstMakeMoneyDialog.get() != null) {
            mainFirstMakeMoneyDialog.get().dismiss();
        }
    }

    /**
     * 显示充值弹窗
     */
    public void showRechargeDialog() {
        if (rechargeModule != null) {
            // Opens the recharge module's dialog with an empty string and false as its arguments.
            rechargeModule.showRechargeDialog("", false);
        }
    }

    /**
     * 刷新余额
     */
    public void onRefreshRecharge() {
        if (rechargeModule != null) {
            rechargeModule.onRefreshBalance();
        }
    }

    /**
     * The dialog is returned after show so the caller can keep it and dismiss it later. The other
     * static helpers follow the same build, show, return pattern.
     */
    public static HomeDayDialog showHomeDayDialog(Context context, List<UserToDayBean.UserDayBean> info, HomeDayDialog
            .CustomDialogButtonClickLisener lisener) {
        HomeDayDialog dialog = new HomeDayDialog.Builder(context).setUserInfo(info).setCustomDialogButtonClickLisener
                (lisener).create();
        dialog.show();
        return dialog;
    }

    public static HomeGirlIncomeNewDialog showGirlIncomeNewDialog(Context context, ActiveGirlBean info,
                                                                  HomeGirlIncomeNewDialog.OnGirlIncomeListener
                                                                          listener) {
        HomeGirlIncomeNewDialog dialog = new HomeGirlIncomeNewDialog.Builder(context).setGirlInfo(info)
                .setOnGirlIncomeListener(listener).create();
        dialog.show();
        return dialog;
    }

    public static HomeGirlIncomeNewTwoDialog showGirlIncomeNewTwoDialog(Context context, ActiveGirlBean info,
                                                                        HomeGirlIncomeNewTwoDialog
                                                                                .OnGirlIncomeListener listener) {
        HomeGirlIncomeNewTwoDialog dialog = new HomeGirlIncomeNewTwoDialog.Builder(context).setGirlInfo(info)
                .setOnGirlIncomeListener(listener).create();
        dialog.show();
        return dialog;
    }

    public static HomeRegressUserDialog showRegressDialog(Context context, HomeRegressUserDialog.OnRegressClickListener
            listener) {
        HomeRegressUserDialog dialog = new HomeRegressUserDialog.Builder(context).setOnRegressClickListener(listener)
                .create();
        dialog.show();
        return dialog;
    }

    public static HomeRegressRoomDialog showRegressRoomDialog(Context context, RegressRewardBean.Data rewardInfo,
                                                              HomeRegressRoomDialog.OnRegressRoomClickListener
                                                                      listener) {
        HomeRegressRoomDialog dialog = new HomeRegressRoomDialog.Builder(context).setRegressRewardInfo(rewardInfo)
                .setOnRegressRoomClickListener(listener).create();
        dialog.show();
        return dialog;
    }
}
