package com.android.baselibrary.util;

import org.simple.eventbus.EventBus;

/**
 * The app's events go through the default EventBus, each with a tag that its subscribers name.
 */
public class EventBusUtil {

    public static void registerEvent(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterEvent(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEventByEventBus(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }
}
