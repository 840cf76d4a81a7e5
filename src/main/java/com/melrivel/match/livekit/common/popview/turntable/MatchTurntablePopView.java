/*
 * Hosts the turntable wheel widget inside a FrameLayout that inflates its module layout into
 * itself. showTurnView binds the child views for a call mode, passes the host callback and the
 * stored turn info to the wheel, and makes the module visible. hiddenView reverses that and tells
 * the host, and reShowTurnView restores visibility when the wheel asks. showTurnView must run
 * before hiddenView, because mainView and turntableView stay null until initUI. isShow records
 * which of these ran last.
 */
package com.melrivel.match.livekit.common.popview.turntable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.turntable.widget.MatchTurntableViewV2;

public class MatchTurntablePopView extends FrameLayout implements MatchTurntableViewV2.OnTurnTableListener {

    private FrameLayout mainView;

    private IMatchTurntablePopView iMatchTurntablePopView;

    private MatchTurntableViewV2 turntableView;

    private Context mContext ;

    /**
     * True after showTurnView or reShowTurnView, false after hiddenView.
     */
    private boolean isShow ;

    public MatchTurntablePopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_turntable_module_layout,this);
    }

    public MatchTurntablePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_turntable_module_layout,this);
    }

    private void initUI(CallEnums.CallModeType callModeType){
        mainView = findViewById(R.id.root_turn_module_view);
        turntableView = findViewById(R.id.match_turn_view);
        turntableView.setOnTurnTableListener(MatchTurntablePopView.this);
        turntableView.setModeType(callModeType);
    }

    /**
     * If this is called before the first showTurnView, the wheel doesn't exist yet; the stored
     * callback is handed to it in showTurnView.
     */
    public void setIMatchTurntablePopView(IMatchTurntablePopView iMatchTurntablePopView){
        this.iMatchTurntablePopView = iMatchTurntablePopView;
        if (turntableView != null){
            turntableView.setIMatchTurntablePopView(iMatchTurntablePopView);
        }
    }

    public void showTurnView(CallEnums.CallModeType callModeType){

        // initUI runs on every show, so each show can apply a different call mode to the wheel.
        initUI(callModeType);

        turntableView.setIMatchTurntablePopView(iMatchTurntablePopView);
        // Turn info is reloaded from the shared store on every show, but not in reShowTurnView.
        turntableView.setTurnInfo(TurnStorage.getInstance().getTurnInfo());
        turntableView.setShowView(true);
        mainView.setVisibility(View.VISIBLE);

        isShow = true;
    }

    public void sendGiftSuccess(){
        if (turntableView != null){
            turntableView.sendGiftSuccess();
        }
    }

    /**
     * Not null-guarded, so it fails if showTurnView has never run.
     */
    public void hiddenView(){
        isShow = false;
        turntableView.hiddenView();
        turntableView.setShowView(false);
        mainView.setVisibility(View.GONE);
        if (iMatchTurntablePopView != null){
            iMatchTurntablePopView.hiddenTurnView();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void reShowTurnView() {
        if (turntableView != null){
            turntableView.setShowView(true);
            mainView.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    public void onDestroy(){
        if (turntableView != null)
        turntableView.onDestroy();
    }
}
