/*
 * Lifecycle contract for a live-room screen. It creates, renders and removes component views, and
 * exposes separate root layouts for the normal and keyboard states. It also mirrors the Activity's
 * resume, pause and result callbacks and shows or hides a loading HUD.
 */
package com.melrivel.match.livekit.mvp.protocol.lifecycle;

import android.content.Intent;
import android.widget.RelativeLayout;

/***
 *
 *
 * 所有实现的界面都需要实现该方法
 */
public interface LiveImpViewLifeCycleProtocol {

    void onCreateComponent();

    /***
     * 界面初始化之前做业务调用也可以新增组件
     */
    void onRenderPartOfComponent();

    /***
     * 移除组件(相对于加载组件来说的,用于切换组件)
     */
    void onRemoveComponentView();

    /***
     * 获取不是键盘状态的根View
     * @return
     */
    RelativeLayout getRootFirstView();

    /***
     * 获取键盘状态下的根View
     * @return
     */
    RelativeLayout getRootSecondView();

    /**
     * Launcher 进来的Activity life cycle
     */
    void onAResume();

    /**
     * Launcher 进来的Activity life cycle
     */
    void onAPause();

    void onDestroyComponent();

    void showHudLoading(String message);

    void hiddenHudLoading();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
