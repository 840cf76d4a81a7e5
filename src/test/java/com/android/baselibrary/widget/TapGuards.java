package com.android.baselibrary.widget;

import java.lang.reflect.Field;

/**
 * The app's double-tap guards (BaseCommon's statics, and the incoming call's double-join guard in
 * SingleInitiativeCallObserve, timed by the wall clock) outlive a test: the tests of a class share
 * one process. A test starts from a fresh app, whose guards remember no tap, so a tap at the end of
 * the test before (however fast the machine) can't swallow its first taps.
 */
public final class TapGuards {
    private TapGuards() {
    }

    public static void forget() {
        try {
            for (String name : new String[]{"lastClickTime", "lastClickNewTime", "lastClickDialogime", "lastViewId", "lastDialogName"}) {
                Field f = BaseCommon.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, f.getType() == String.class ? "" : f.getType() == int.class ? (Object) 0 : (Object) 0L);
            }
            Field join = Class.forName("com.melrivel.callkit.observe.SingleInitiativeCallObserve").getDeclaredField("lastJoinTime");
            join.setAccessible(true);
            join.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
