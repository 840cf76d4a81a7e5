/*
 * Hosts a lottery panel inside a call screen's root view group. The constructor inflates the
 * layout and adds its frame to the root. showLotteryView then re-adds the layout, loads the stored
 * lottery info for a draw id and marks the panel shown. Events raised by the panel for recharge
 * and low balance are forwarded to an optional ISingleLotteryModule. The isShow flag follows
 * showLotteryView, hiddenView and reShowLotteryView, so callers can query visibility without
 * inspecting views.
 */
package com.melrivel.callkit.module.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsatix.mediator.centercall.lottery.LotteryStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.lottery.weigth.SingleLotteryView;
import com.melrivel.calllib.config.CallEnums;

public class SingleLotteryModule extends SingleBaseModule implements SingleLotteryView.OnLotteryListener {

    private FrameLayout mainView;
    private View mainRootView;
    private SingleLotteryView lotteryView;

    private boolean isShow;
    private ISingleLotteryModule iSingleLotteryPopView;

    /**
     * The listener can be set before or after construction. It is handed to the panel here if the
     * panel exists, and again on every showLotteryView, so a late setter still reaches it.
     */
    public void setISingleLotteryModule(ISingleLotteryModule iSingleLotteryPopView) {
        this.iSingleLotteryPopView = iSingleLotteryPopView;
        if (lotteryView != null) {
            lotteryView.setiMatchLotteryPopView(iSingleLotteryPopView);
        }
    }


    public SingleLotteryModule(Context context, ViewGroup rootView, CallEnums.CallMediaType callMediaType, boolean isFreeCall) {
        super(context, rootView, callMediaType, isFreeCall);
        initUI();
    }

    /**
     * Runs from the constructor, so lotteryView and mainView are set before any other method. The
     * layout is inflated without attaching, and only mainView is added to the root here.
     */
    public void initUI() {
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.single_lottery_module_layout, rootView(), false);
        mainView = mainRootView.findViewById(R.id.root_lottery_module_view);

        lotteryView = mainRootView.findViewById(R.id.single_lottery_view);
        lotteryView.setOnOnLotteryListener(this);
        rootView().addView(mainView);
    }


    public void showLotteryView(String luck_draw_id) {
        // The child count is read once; this is sound only because the loop breaks right after the
        // single removal. At most one occurrence of the frame is removed before the layout is
        // added again.
        for (int i = 0, count = rootView().getChildCount(); i < count; i++) {
            if (rootView().getChildAt(i) == mainView) {
                rootView().removeView(mainView);
                break;
            }
        }
        rootView().addView(mainRootView);
        lotteryView.setiMatchLotteryPopView(iSingleLotteryPopView);
        // The panel receives the info stored for this id together with the id itself; the lookup
        // result is passed through without a check.
        lotteryView.setLotteryInfo(LotteryStorage.getInstance().getLotteryInfo(luck_draw_id), luck_draw_id);
        lotteryView.setShowView(true);
        mainView.setVisibility(View.VISIBLE);
        isShow = true;
    }

    /**
     * Hides and flags the panel but leaves it attached to the root; the next showLotteryView
     * removes and re-adds it.
     */
    public void hiddenView() {
        isShow = false;
        lotteryView.hiddenView();
        lotteryView.setShowView(false);
        mainView.setVisibility(View.GONE);
    }

    public void refreshBalance() {
        if (lotteryView != null) {
            lotteryView.refreshBalance();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Called back by the panel. Unlike showLotteryView, it does not reload lottery info or touch
     * the view hierarchy; it only restores visibility and the flag.
     */
    @Override
    public void reShowLotteryView() {
        if (lotteryView != null) {
            lotteryView.setShowView(true);
            mainView.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    @Override
    public void onRecharge() {
        if (iSingleLotteryPopView != null) {
            iSingleLotteryPopView.showRecharge();
        }
    }

    @Override
    public void onShowNotBalanceDialog() {
        if (iSingleLotteryPopView != null) {
            iSingleLotteryPopView.showNotBalanceDialog();
        }
    }

    /**
     * Only the panel is told to release. The listener reference and the attached views stay as
     * they are.
     */
    public void onDestroy() {
        if (lotteryView != null) {
            lotteryView.onDestroy();
        }
    }

}
