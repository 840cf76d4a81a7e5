/*
 * Shows and hides a fish game overlay inside a call screen's root view and passes the game's
 * callbacks on to an optional IFishGameModuleListener. The container is inflated and added to the
 * root view at construction. showView moves it to the top of the root view, builds or reuses a
 * FishGameView for the given key and sets isShow. hiddenView discards the game view, removes the
 * container and clears the flag. The isShow flag makes repeated show or hide calls no-ops.
 */
package com.melrivel.callkit.module.fishgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.mediator.centercall.fishgame.FishGameView;
import com.garsatix.mediator.centercall.fishgame.listener.OnFishGameListener;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.fishgame.listener.IFishGameModuleListener;
import com.melrivel.calllib.config.CallEnums;

public class FishGameModule extends SingleBaseModule {
    private View mainRootView;
    private FrameLayout mainView;
    /**
     * True only between a successful showView and the next hiddenView. It guards against adding or
     * resetting the game twice.
     */
    private boolean isShow = false;

    private FishGameView fishGameView;

    private IFishGameModuleListener moduleListener;

    public FishGameModule(Context context, ViewGroup rootView, CallEnums.CallMediaType callMediaType, boolean isCallIn) {
        super(context, rootView, callMediaType, isCallIn);
        initUI();
    }

    public void setIFishGameModuleListener(IFishGameModuleListener moduleListener){
        this.moduleListener = moduleListener;
    }

    private void initUI(){
        // The layout is inflated without attaching it, and only the inner container is added to
        // the root view. From here on that container is the node that showView and hiddenView
        // move.
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.fish_game_module_layout, rootView(), false);
        mainView = (FrameLayout)mainRootView.findViewById(R.id.root_fish_module_view);
        rootView().addView(mainView);
    }

    /**
     * An existing game view is reused, so the key is only used when a new FishGameView is created.
     * Removing all children first keeps the game view from being added twice to the container.
     */
    private void initFishGame(String agora_key){
        if(null == fishGameView){
            fishGameView = new FishGameView(context(), agora_key);
        }
        if (null != mainView){
            mainView.removeAllViews();
            mainView.addView(fishGameView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        fishGameView.showTipDialog(true);
        // Each game callback is forwarded only when a module listener is set.
        fishGameView.setOnGameListener(new OnFishGameListener() {
            @Override
            public void onRecharge() {
                if (null != moduleListener) {
                    moduleListener.showRecharge();
                }
            }

            @Override
            public void onShowNotBalanceDialog() {
                if(null != moduleListener){
                    moduleListener.showNotBalanceDialog();
                }
            }

            @Override
            public void showGiftBag() {
                if(null != moduleListener){
                    moduleListener.showBagGiftView();
                }
            }

            @Override
            public void onDismiss() {
                if(null != moduleListener){
                    moduleListener.onHiddenFishGameView();
                }
            }
        });
    }

    /**
     * Does nothing while no game view exists, for example before the first showView or after
     * hiddenView.
     */
    public void onRefreshBalance(){
        if(null != fishGameView) {
            AsyncBaseLogs.makeELog(getClass(), "刷新余额");
            fishGameView.onRefreshBalance();
        }

    }

    /**
     * Dropping the game view makes the next showView build a new FishGameView with whatever key it
     * is given.
     */
    private void resetView(){
        if(null != mainView){
            mainView.removeAllViews();

            if (null != fishGameView) {
                fishGameView.showTipDialog(false);
                fishGameView = null;
            }

        }
    }

    public boolean isShow(){
        return isShow;
    }

    public void hiddenView(){
        if(null != mainView && isShow){
            AsyncBaseLogs.makeELog(getClass(), "hiddenView");
            resetView();
            mainView.setVisibility(View.GONE);
            // The container is removed from the root view as well as hidden. showView adds it
            // back.
            rootView().removeView(mainView);
            isShow = false;
        }
    }



    public void showView(String agora_key){
        if(null != mainView && !isShow){
            // The container was already added at construction. It is removed if present and added
            // again, so it ends up as the last and topmost child, appearing only once.
            int childCount = rootView().getChildCount();
            for(int i= 0; i< childCount; i++){
                if(rootView().getChildAt(i) == mainView){
                    rootView().removeView(mainView);
                    break;
                }
            }
            rootView().addView(mainView);
            mainView.setVisibility(View.VISIBLE);
            initFishGame(agora_key);
            isShow = true;
        }
    }
}
