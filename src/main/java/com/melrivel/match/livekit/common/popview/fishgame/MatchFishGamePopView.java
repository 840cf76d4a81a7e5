/*
 * Hosts a FishGameView inside an inflated container and relays the game's requests to an
 * IMatchFishGamePopView host. showTurnView builds or reuses the game view, puts it in the
 * container and makes it visible; hiddenView empties the container, drops the game view and tells
 * the host. The isShow flag follows these two calls, and refreshBalance reaches the game only
 * while a game view exists. The host should be set before showing, since game events that arrive
 * with no host are ignored.
 */
package com.melrivel.match.livekit.common.popview.fishgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsatix.mediator.centercall.fishgame.FishGameView;
import com.garsatix.mediator.centercall.fishgame.listener.OnFishGameListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;

public class MatchFishGamePopView extends FrameLayout {

    private FrameLayout mainView;
    private IMatchFishGamePopView iMatchFishGamePopView;
    private FishGameView fishGameView;

    private boolean isShow;

    public MatchFishGamePopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_fish_module_layout, this);
    }

    public MatchFishGamePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_fish_module_layout, this);
    }

    private void initUI(CallEnums.CallModeType mode,String uid) {
        mainView = findViewById(R.id.root_fish_module_view);
        // Created only when absent, so a second showTurnView before hiddenView keeps the earlier
        // game view and the uid it was built with.
        if(fishGameView==null){
            fishGameView = new FishGameView(getContext(),uid);
        }
        if(mainView!=null){
            // Clearing first keeps the container to a single child when the same game view is
            // added again.
            mainView.removeAllViews();
            mainView.addView(fishGameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        fishGameView.showTipDialog(true);
        fishGameView.setOnGameListener(new OnFishGameListener() {
            @Override
            public void onRecharge() {
                if(iMatchFishGamePopView!=null){
                    iMatchFishGamePopView.showRecharge();
                }
            }

            @Override
            public void onShowNotBalanceDialog() {
                if(iMatchFishGamePopView!=null){
                    iMatchFishGamePopView.showNotBalanceDialog();
                }
            }

            @Override
            public void showGiftBag() {
                if(iMatchFishGamePopView!=null){
                    iMatchFishGamePopView.showBagGiftView();
                }
            }

            @Override
            public void onDismiss() {
                if(iMatchFishGamePopView!=null){
                    iMatchFishGamePopView.dismiss();
                }
            }
        });
    }

    public void setIMatchFishGamePopView(IMatchFishGamePopView matchFishGamePopView){
        this.iMatchFishGamePopView = matchFishGamePopView;
    }

    public void showTurnView(CallEnums.CallModeType modeType,String code) {
        initUI(modeType,code);
        // Relies on the layout holding root_fish_module_view, since initUI leaves mainView null
        // otherwise.
        mainView.setVisibility(VISIBLE);
        isShow = true;
    }

    public void hiddenView() {
        isShow = false;
        if(mainView!=null){
            mainView.removeAllViews();
            if(fishGameView!=null){
                fishGameView.showTipDialog(false);
                // Dropping the reference makes the next showTurnView build a fresh game view for
                // the uid it is given.
                fishGameView = null;
            }
            mainView.setVisibility(GONE);
        }
        // The host is told even when the container was not found.
        if(iMatchFishGamePopView!=null){
            iMatchFishGamePopView.hiddenFishGameView();
        }
    }

    public void refreshBalance(){
        if(fishGameView!=null){
            fishGameView.onRefreshBalance();
        }
    }

    public boolean isShow() {
        return isShow;
    }

}
