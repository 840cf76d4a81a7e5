/*
 * Static entry points that build and show the payment dialogs. The three recharge dialogs share
 * one weak reference: each show call first dismisses the recharge dialog that is currently
 * showing, then builds the new one, shows it and records it. The VIP dialog is not tracked this
 * way; it is skipped instead when BaseCommon.isFastDoubleDialogClick returns true for its class
 * name with 800.
 */
package com.garsatix.uikit.paydialog;

import android.app.Dialog;
import android.content.Context;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.widget.BaseCommon;
import com.garsatix.uikit.paydialog.recharge.FirstRechargeDialog;
import com.garsatix.uikit.paydialog.recharge.ImRechargeDialog;
import com.garsatix.uikit.paydialog.recharge.LiveRechargeDialog;
import com.garsatix.uikit.paydialog.vip.VipDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class PayDialogKit {


    /**
     * Held weakly, so this static field does not by itself keep a dialog, or the Context it was
     * built with, alive.
     */
    private static WeakReference<Dialog> rechargeDialog;

    //数字币充值弹窗
    public static ImRechargeDialog showImRechargeDialog(Context mContext, List<RechargeBean.ChannelBean> list, int moneyType,
                                                                        boolean isFirstRecharge, boolean isVip, ImRechargeDialog.OnPayClickListener listener) {
        // Dismissing first keeps an older recharge dialog from staying open beneath the new one.
        dismissRechargeDialog();
        ImRechargeDialog dialog = new ImRechargeDialog.Builder(mContext)
                .setPayList(list).setShowVip(isVip)
                .setBalance(moneyType).setOnPayClickListener(listener).create();
        dialog.show();
        // Recorded only after show(), so a later dismissRechargeDialog call can close this dialog.
        rechargeDialog = new WeakReference<Dialog>(dialog);
        return dialog;
    }


    //人民币充值弹窗
    public static LiveRechargeDialog showLiveRechargeDialog(Context mContext, String title, List<RechargeBean.ChannelBean> list, int moneyType,
                                                            long currentTime,int lastTime, LiveRechargeDialog.OnPayClickListener listener) {
        dismissRechargeDialog();
        LiveRechargeDialog.Builder builder = new LiveRechargeDialog.Builder(mContext);
        LiveRechargeDialog dialog = builder
                .setPayList(list).setTitle(title)
                .setBalance(moneyType)
                .setStartTime(currentTime,lastTime)
                .setOnPayClickListener(listener).create();
        // The builder is handed back to the dialog after create(), so the dialog keeps access to
        // its builder.
        dialog.setBuilder(builder);
        dialog.show();
        rechargeDialog = new WeakReference<Dialog>(dialog);
        return dialog;
    }

    //VIP充值弹窗
    public static void showVipDialog(Context mContext, List<VipInfoBean.PayChannel> payList, VipDialog.VipDialogLisenter man)
    {
        // When the check returns true, nothing is created or shown and the method returns without
        // effect.
        if (!BaseCommon.isFastDoubleDialogClick(VipDialog.class.getName(), 800)) {
            new VipDialog.Builder(mContext)
                    .setmVipDialogLisenter(man)
                    .setPayChannelList(payList)
                    .create()
                    .show();
        }
    }


    //首充充值弹窗
    public static FirstRechargeDialog showFirstRechargeDialog(Context mContext, FirstRechargeBean.Data data, FirstRechargeDialog.OnPayClickListener listener) {
        dismissRechargeDialog();
        FirstRechargeDialog dialog = new FirstRechargeDialog.Builder(mContext)
                .setFirstRechaege(data)
                .setOnPayClickListener(listener).create();
        dialog.show();
        rechargeDialog = new WeakReference<Dialog>(dialog);
        return dialog;
    }

    public static void dismissRechargeDialog() {
        // The reference is cleared only when the dialog was still showing. If it was already
        // dismissed or collected, the stale reference remains until the next show call replaces
        // it.
        if (rechargeDialog != null && rechargeDialog.get() != null && rechargeDialog.get().isShowing()) {
            rechargeDialog.get().dismiss();
            rechargeDialog = null;
        }
    }
}
