/*
 * Base for live-stream sub-components that build their view lazily inside a parent ViewGroup and
 * pass events to a listener of type C. Subclasses build the view in createComponent, may attach it
 * with addSubComponentView, and expose it through componentView. The show, hide, front and remove
 * helpers all read componentView() and do nothing while it returns null. Resume, pause and destroy
 * handling is left to subclasses.
 */
package com.melrivel.match.livekit.common.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;

/**
 * 直播相关子组件基类
 */
public abstract class LiveBaseComponent<P extends LiveBaseParam,C> {

    /**
     * 父布局
     */
    protected ViewGroup rootView;

    /**
     * 用于创建 view
     */
    protected Context context;

    protected CallEnums.CallModeType modeType;

    /**
     * 相应事件交给对应容器或 Fragment 处理, 必须是对应的接口或者父类.
     */
    protected C listener;

    public LiveBaseComponent(ViewGroup rootView, Context context, C listener, CallEnums.CallModeType modeType) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
        this.modeType = modeType;
    }

    /**
     * 执行通过View实例化展示逻辑
     *
     * @param landscrape 是否是横屏直播
     */
    public boolean renderComponent(boolean landscrape, P param) {
        // Creation runs only while componentView() is null, so a repeat call after a successful
        // build returns false and keeps the existing view; the result tells the caller whether a
        // new view was made.
        if (componentView() == null) {
            createComponent(landscrape, param);
            return true;
        }
        return false;
    }

    /**
     * 创建子组件View相应的实例
     *
     * @param landscrape 是否是横屏直播
     */
    protected abstract void createComponent(boolean landscrape, P param);

    public abstract View componentView();

    /**
     * {@link LiveBaseComponent#createComponent(boolean, LiveBaseParam)}
     */
    protected final void addSubComponentView(View componentView, int viewId) {
        // A null view is skipped; otherwise it is added to rootView first and only then given the
        // id.
        if (componentView != null) {
            rootView.addView(componentView);
            componentView.setId(viewId);
        }
    }

    public void bringToFront() {
        if (componentView() != null) {
            componentView().bringToFront();
        }
    }

    public void showComponentView() {
        // An already-visible view is left as it is, so no redundant visibility change is made.
        if (componentView() != null && componentView().getVisibility() != View.VISIBLE) {
            componentView().setVisibility(View.VISIBLE);
        }
    }

    public void hiddenComponentView() {
        if (componentView() != null) {
            componentView().setVisibility(View.GONE);
        }
    }

    /**
     * 手动移除组件
     */
    public void removeComponentView() {
        if (componentView() != null) {
            // The view is hidden before it is detached, and it is removed from whatever parent it
            // has, which need not be rootView; a view with no parent is only hidden.
            componentView().setVisibility(View.GONE);
            ViewGroup p = (ViewGroup) componentView().getParent();
            if (p != null) {
                p.removeView(componentView());
            }
        }
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroyComponent();
}
