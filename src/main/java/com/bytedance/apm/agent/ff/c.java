/*
 * Registers lifecycle callbacks that record activity names and a state flag into static fields.
 * a(String) then uses those fields to decide which code to pass to a.a.
 */
package com.bytedance.apm.agent.ff;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.apm.c_2;
import com.bytedance.apm.core.ActivityLifeObserver;

public final class c {
    private static String f;
    private static String e = "";
    private static boolean d = false;
    private static boolean c_3 = false;
    private static boolean b = true;
    private static boolean a_4 = true;

    public static void a() {
        // The anonymous d instance writes the static fields below, and a(String) reads them.
        ActivityLifeObserver.getInstance().register(new com.bytedance.services.apm.api.d() {
            @Override
            public final void a(final Activity activity) {
            }

            @Override
            public final void a(final Activity activity, final Bundle bundle) {
                // Records whether a non-null Bundle was delivered and sets d, which a(String)
                // reads when it chooses code 4 or 3.
                c.c_3 = (bundle != null);
                c.d = true;
            }

            @Override
            public final void b(final Activity activity) {
                // Rearms a(String) by setting b, and records this activity's short component name
                // in e.
                c.b = true;
                c.d = false;
                c.e = activity.getComponentName().toShortString();
            }

            @Override
            public final void c(final Activity activity) {
            }

            @Override
            public final void d(final Activity activity) {
                c.f = activity.getComponentName().toShortString();
            }
        });
    }

    public static void a(final String s) {
        // Runs once for each rearm of b. The first run ever also passes c_2.q() to a.a, because
        // a_4 is cleared.
        if (c.b) {
            c.b = false;
            a.a_4 = System.currentTimeMillis();
            a.b_3 = s;
            if (c.a_4) {
                c.a_4 = false;
                a.a(c_2.q());
            }
            // f starts null, so the codes are sent only after e and f hold the same component
            // name. With d set and no bundle the code is 4, with d unset it is 3, and with d set
            // and a bundle nothing is sent.
            if (!c.e.equals(c.f)) {
                return;
            }
            if (c.d && !c.c_3) {
                a.a(4);
            }
            else if (!c.d) {
                a.a(3);
            }
        }
    }
}
