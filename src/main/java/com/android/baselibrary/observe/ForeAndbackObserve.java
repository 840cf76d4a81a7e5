package com.android.baselibrary.observe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in front, from the activities' lifecycle: the last activity pausing means
 * the app is about to go to the background, the last one stopping that it went; the first one
 * starting again brings it to the foreground. Until an activity starts the app counts as in the
 * background.
 */
public class ForeAndbackObserve implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onWillBecameBackground();

        void onBecameBackground();
    }

    private static ForeAndbackObserve instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    private int resumedCount = 0;
    private boolean background = true;

    private Application application;

    /**
     * Registers the observer with the application once; later calls for the same application
     * keep it (a new application object gets a new observer).
     */
    public static synchronized ForeAndbackObserve init(Application application) {
        if (instance == null || instance.application != application) {
            instance = new ForeAndbackObserve();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static synchronized ForeAndbackObserve get() {
        if (instance == null) {
            throw new IllegalStateException("ForeAndbackObserve.init() was not called");
        }
        return instance;
    }

    public boolean isBackground() {
        return background;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && background) {
            background = false;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount = Math.max(0, resumedCount - 1);
        if (resumedCount == 0) {
            for (Listener listener : listeners) {
                listener.onWillBecameBackground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0 && !background) {
            background = true;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
