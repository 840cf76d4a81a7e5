/*
 * Hosts the lottery wheel overlay and binds the inner MatchLotteryView each time showTurnView
 * runs. It forwards the inner view's recharge and low-balance events to an IMatchLotteryPopView
 * host. The isShow flag tracks whether the overlay is visible. hiddenView needs a prior
 * showTurnView, because only initUI assigns lotteryView and mainView.
 */
package com.melrivel.match.livekit.common.popview.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garsatix.mediator.centercall.lottery.LotteryStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.lottery.widget.MatchLotteryView;

public class MatchLotteryPopView extends FrameLayout implements MatchLotteryView.OnLotteryListener {

    private IMatchLotteryPopView iMatchLotteryPopView;
    private FrameLayout mainView;
    private MatchLotteryView lotteryView;
    /**
     * True from showTurnView or reShowLotteryView until hiddenView; read through isShow().
     */
    private boolean isShow = false;

    public MatchLotteryPopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_lottery_module_layout, this);
    }

    public MatchLotteryPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_lottery_module_layout, this);
    }

    private void initUI(CallEnums.CallModeType modelType){
        mainView = findViewById(R.id.root_lottery_module_view);
        lotteryView = findViewById(R.id.match_lottery_view);
        lotteryView.setOnOnLotteryListener(this);
        lotteryView.setModeType(modelType);
    }

    /**
     * The host may be set before the first showTurnView, while lotteryView is still null. It is
     * therefore stored here and passed to the inner view again in showTurnView.
     */
    public void setIMatchLotteryPopView(IMatchLotteryPopView iMatchLotteryPopView) {
        this.iMatchLotteryPopView = iMatchLotteryPopView;
        if (lotteryView != null){
            lotteryView.setiMatchLotteryPopView(iMatchLotteryPopView);
        }
    }

    /**
     * Re-runs initUI on every call, so the listener and mode are set again. Then the lottery info
     * held in LotteryStorage under luckDrawId is handed to the inner view.
     */
    public void showTurnView(CallEnums.CallModeType modelType,String luckDrawId){
        initUI(modelType);
        lotteryView.setiMatchLotteryPopView(iMatchLotteryPopView);
        lotteryView.setLotteryInfo(LotteryStorage.getInstance().getLotteryInfo(luckDrawId),luckDrawId);
        lotteryView.setShowView(true);
        mainView.setVisibility(VISIBLE);
        isShow = true;
    }

    /**
     * Hides the inner view and the overlay first, then notifies the host through
     * hiddenLotteryView.
     */
    public void hiddenView(){
        isShow = false;
        lotteryView.hiddenView();
        lotteryView.setShowView(false);
        mainView.setVisibility(GONE);
        if (iMatchLotteryPopView != null){
            iMatchLotteryPopView.hiddenLotteryView();
        }
    }

    public void refreshBalance(){
        if(lotteryView != null){
            lotteryView.refreshBalance();
        }
    }

    public boolean isShow(){
        return isShow;
    }


    @Override
    public void reShowLotteryView() {
        if (lotteryView != null){
            lotteryView.setShowView(true);
            mainView.setVisibility(VISIBLE);
            isShow = true;
        }
    }

    @Override
    public void onRecharge() {
        if (iMatchLotteryPopView != null){
            iMatchLotteryPopView.showRecharge();
        }
    }

    @Override
    public void onShowNotBalanceDialog() {
        if (iMatchLotteryPopView != null){
            iMatchLotteryPopView.showNotBalanceDialog();
        }
    }

    public void onDestroy(){
        if (lotteryView != null){
            lotteryView.onDestroy();
        }
    }
}
