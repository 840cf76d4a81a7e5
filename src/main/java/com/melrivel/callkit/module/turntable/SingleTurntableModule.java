/*
 * Hosts a turntable view inside the call's root container. The constructor inflates the layout and
 * adds the inner frame to the root. showTurnView removes that frame if it is attached, adds the
 * inflated layout, fills the view with the stored user fields and the shared turntable data, and
 * marks it shown. hiddenView and the listener callbacks toggle visibility and the isShow flag.
 * updateUserInfo has to run before showTurnView, or the user fields sent to the view are null.
 */
package com.melrivel.callkit.module.turntable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.turntable.weight.SingleTurntableViewV2;
import com.melrivel.calllib.config.CallEnums;

public class SingleTurntableModule extends SingleBaseModule implements SingleTurntableViewV2.OnTurnTableListener {

    private View mainRootView;
    private FrameLayout mainView;
    private SingleTurntableViewV2 turntableView;
    private ISingleTurntableModule iMatchTurntableModule;
    private String userId;
    private String userName;
    private String userHead;
    /**
     * Reflects the last show or hide done through this module; reShowTurnView sets it only when
     * the turntable view exists.
     */
    private boolean isShow = false;


    public SingleTurntableModule(Context context, ViewGroup viewGroup, CallEnums.CallMediaType callMediaType, boolean audio) {
        super(context, viewGroup, callMediaType, audio);
        initUI();
    }

    public void initUI() {
        // Inflated against the root for layout params but not attached, so nothing joins the
        // hierarchy until addView.
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.single_turntable_module_layout, rootView(), false);
        mainView = mainRootView.findViewById(R.id.root_turn_module_view);
        turntableView = mainRootView.findViewById(R.id.match_turn_view);
        // Registering this module means the view's reshow and hide requests come back to
        // reShowTurnView and onHiddenTurnView.
        turntableView.setOnTurnTableListener(this);
        rootView().addView(mainView);
    }

    /**
     * Can be called before or after a show: the view gets the interface now and again on each
     * showTurnView.
     */
    public void setIMatchTurntableModule(ISingleTurntableModule module) {
        iMatchTurntableModule = module;
        if (turntableView != null) {
            turntableView.setIMatchTrurntableModule(iMatchTurntableModule);
        }
    }

    /**
     * The values are only stored here; they reach the view at the next showTurnView.
     */
    public void updateUserInfo(String userId, String userName, String userHead) {
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
    }

    public void showTurnView() {
        // Scans the root's children so mainView is removed only when it is actually attached; the
        // loop stops at the first match.
        for (int i = 0; i < rootView().getChildCount(); i++) {
            if (rootView().getChildAt(i) == mainView) {
                rootView().removeView(mainView);
                break;
            }
        }
        rootView().addView(mainRootView);
        final TurnRoomUserInfo bean = new TurnRoomUserInfo();
        bean.setUserId(userId);
        bean.setUserName(userName);
        bean.setUserHead(userHead);
        // The user type is always set to 0 by this module.
        bean.setUserType(0);
        turntableView.setIMatchTrurntableModule(iMatchTurntableModule);
        turntableView.setUserInfo(bean);
        // Turntable data is read from the TurnStorage singleton at show time, so later changes
        // need another show.
        turntableView.setTurnInfo(TurnStorage.getInstance().getTurnInfo());
        turntableView.setShowView(true);
        mainView.setVisibility(View.VISIBLE);
        isShow = true;
    }

    public void sendGiftSuccess() {
        if (turntableView != null) {
            turntableView.sendGiftSuccess();
        }
    }

    /**
     * Clears the flag, has the view hide its contents and leave its shown state, then collapses
     * the frame with GONE so it takes no layout space.
     */
    public void hiddenView() {
        isShow = false;
        turntableView.hiddenView();
        turntableView.setShowView(false);
        mainView.setVisibility(View.GONE);
    }

    public boolean isShow(){
        return isShow;
    }


    @Override
    public void reShowTurnView() {
        if (turntableView != null) {
            turntableView.setShowView(true);
            mainView.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    @Override
    public void onHiddenTurnView() {
        hiddenView();
    }
}
