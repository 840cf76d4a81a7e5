/*
 * Base for effect modules: setRotationMode queues the rotation change on mRenderEventQueue rather
 * than calling the library at once, and executeEvent runs whatever is queued, so changes apply on
 * the thread that calls executeEvent.
 */
package com.faceunity.beautycontrolview.module;

import com.faceunity.wrapper.faceunity;

/**
 * 特效模块的共同部分: 道具句柄和渲染事件队列
 */
public abstract class AbstractEffectModule implements IEffectModule {
    protected int mItemHandle;
    protected RenderEventQueue mRenderEventQueue;

    @Override
    public void setRotationMode(final int rotationMode) {
        // While mRenderEventQueue is null, for example after destroy, the rotation change is
        // dropped, not kept for later.
        if (mRenderEventQueue != null) {
            mRenderEventQueue.add(new Runnable() {
                @Override
                public void run() {
                    faceunity.fuSetDefaultRotationMode(rotationMode);
                }
            });
        }
    }

    @Override
    public void executeEvent() {
        if (mRenderEventQueue != null) {
            mRenderEventQueue.executeAndClear();
        }
    }

    @Override
    public void destroy() {
        mRenderEventQueue = null;
        mItemHandle = 0;
    }
}
