/*
 * Collects Runnables from any thread under the object lock and runs them later, in insertion
 * order, on the thread calling executeAndClear; addItemSetParamEvent wraps a parameter write as
 * such an event.
 */
package com.faceunity.beautycontrolview.module;

import com.faceunity.beautycontrolview.utils.LogUtils;
import com.faceunity.wrapper.faceunity;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染事件队列: 其他线程加入的事件, 在 GL 线程渲染前 (executeEvent) 按顺序执行
 */
public class RenderEventQueue {
    private static final String TAG = "RenderEventQueue";

    private final List<Runnable> mEvents = new ArrayList<>();

    public synchronized void add(Runnable runnable) {
        mEvents.add(runnable);
    }

    /**
     * 设置道具参数; value 为数字或字符串
     */
    public void addItemSetParamEvent(final int itemHandle, final String key, final Object value) {
        add(new Runnable() {
            @Override
            public void run() {
                // The value's type is checked when the event runs, not when it is added: a Number
                // goes through doubleValue, so Integer 1 is sent as 1.0, and other types are only
                // logged.
                if (value instanceof Number) {
                    faceunity.fuItemSetParam(itemHandle, key, ((Number) value).doubleValue());
                } else if (value instanceof String) {
                    faceunity.fuItemSetParam(itemHandle, key, (String) value);
                } else {
                    LogUtils.warn(TAG, "unsupported param %s: %s", key, value);
                }
            }
        });
    }

    public void executeAndClear() {
        List<Runnable> events;
        synchronized (this) {
            // Copying under the lock and running the copy outside it keeps other threads' add
            // calls from blocking while events run; events added meanwhile wait for the next call.
            events = new ArrayList<>(mEvents);
            mEvents.clear();
        }
        for (Runnable event : events) {
            event.run();
        }
    }
}
