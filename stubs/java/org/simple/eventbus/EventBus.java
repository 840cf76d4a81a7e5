// Stand-in for org.simple.eventbus.EventBus (AndroidEventBus): register/unregister objects whose
// @Subscriber methods receive posted events by parameter type and tag, on the thread that the
// method's ThreadMode names. Written from the app's callers.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EventBus-async");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        Set<String> seen = new HashSet<>();
        List<Subscription> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                // A method overridden in a subclass is subscribed once, through the override.
                if (!seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")" + annotation.tag())) {
                    continue;
                }
                m.setAccessible(true);
                found.add(new Subscription(subscriber, m, boxed(m.getParameterTypes()[0]),
                        annotation.tag(), annotation.mode()));
            }
        }
        subscriptions.addAll(found);
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                s.active = false;
                subscriptions.remove(s);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                dispatch(s, event);
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private void dispatch(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                s.invoke(event);
                break;
            case ASYNC:
                asyncExecutor.execute(() -> s.invoke(event));
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.invoke(event);
                } else {
                    mainHandler().post(() -> s.invoke(event));
                }
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("androidx.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + method + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "subscriber " + method + " not callable", e);
            }
        }
    }
}
