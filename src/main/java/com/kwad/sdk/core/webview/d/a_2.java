/*
 * Answers a web bridge call with a snapshot of SDK, host app and device values. The handler's a
 * method ignores its string argument and passes the result of a.Fk to the callback. a.Fk gathers
 * every value afresh on each call from fixed literals, from the service obtained through
 * ServiceProvider for f, and from static helper classes, so nothing is cached and the handler
 * keeps no state.
 */
package com.kwad.sdk.core.webview.d;

import android.content.Context;

import com.kwad.sdk.core.webview.c.c;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.a.f;
import com.kwad.sdk.utils.ag;
import com.kwad.sdk.utils.av;
import com.kwad.sdk.utils.bh;
import com.kwad.sdk.utils.k;
import com.kwad.sdk.utils.y;

// Bridge handler for "getDeviceInfo": replies with SDK, app and device details.
public final class a_2 implements com.kwad.sdk.core.webview.c.a {
    /**
     * The string argument is never read, and each call builds a new snapshot, so context-dependent
     * values reflect the moment of the call.
     */
    @Override
    public final void a(String str, c callback) {
        callback.a(a.Fk());
    }

    @Override
    public final String getKey() {
        return "getDeviceInfo";
    }

    /**
     * Left empty because the handler holds no fields or registrations to release.
     */
    @Override
    public final void onDestroy() {
    }

    /**
     * Plain holder whose public fields carry the reply; Fk sets every one of them except axq,
     * which can be left at its null default.
     */
    public static final class a extends com.kwad.sdk.core.response.a.a {
        public String Wf;
        public int Wg;
        public String appId;
        public String appName;
        public String appVersion;
        public String Wk;
        public int Wl;
        public String aCC;
        public String axq;
        public String aqb;
        public String axE;
        public String aCE;
        public String avB;
        public String Wo;
        public String Wp;
        public String axl;
        public String Wj;
        public String model;
        public String Wi;
        public String aqc;
        public int Wn;
        public String Wm;
        public int Wh;
        public int Wr;
        public int Wq;
        public String Wd;
        public int We;
        public String aCB;
        public int Ws;
        public int Wt;
        public String axr;
        public boolean aCD;

        /**
         * The context is fetched once and reused for every helper that takes one, while the f
         * service is looked up again for each value read from it.
         */
        public static a Fk() {
            Context context;
            a deviceInfo = new a();
            // Wd, We, avB and aCE are fixed literals, so they change only when this code is
            // edited; Wh and Wl are likewise constant 1.
            deviceInfo.Wd = "3.3.51.2";
            deviceInfo.We = 3035102;
            deviceInfo.avB = "5.1.0";
            deviceInfo.aCE = "1.3";
            deviceInfo.Wf = ServiceProvider.get(f.class).getApiVersion();
            deviceInfo.Wg = ServiceProvider.get(f.class).getApiVersionCode();
            deviceInfo.Wh = 1;
            context = ServiceProvider.get(f.class).getContext();
            deviceInfo.appVersion = k.bR(context);
            deviceInfo.appName = ServiceProvider.get(f.class).getAppName();
            deviceInfo.appId = ServiceProvider.get(f.class).getAppId();
            deviceInfo.aCB = "";
            deviceInfo.axr = y.Jy();
            // The component lookup can return null, in which case axq stays null in the reply; no
            // other field depends on it.
            com.kwad.sdk.components.f component = com.kwad.sdk.components.c.f(com.kwad.sdk.components.f.class);
            if (component != null) {
                deviceInfo.axq = component.od();
            }
            // The result of ag.ck is converted with String.valueOf, so Wi carries its text form
            // rather than the raw value.
            deviceInfo.Wi = String.valueOf(ag.ck(context));
            deviceInfo.Wj = bh.KU();
            deviceInfo.model = bh.KL();
            deviceInfo.Wk = bh.KN();
            deviceInfo.Wl = 1;
            deviceInfo.Wm = bh.getOsVersion();
            deviceInfo.Wn = bh.KX();
            deviceInfo.Wo = bh.getLanguage();
            deviceInfo.Wp = bh.getLocale();
            deviceInfo.aCD = ServiceProvider.get(f.class).getIsExternal();
            deviceInfo.aCC = av.getDeviceId();
            deviceInfo.Wq = bh.getScreenWidth(context);
            deviceInfo.Wr = bh.getScreenHeight(context);
            deviceInfo.aqb = av.cv(context);
            deviceInfo.aqc = av.getOaid();
            deviceInfo.axl = av.cw(context);
            deviceInfo.axE = av.cx(context);
            deviceInfo.Ws = com.kwad.sdk.d.a.a.getStatusBarHeight(context);
            // Wt gets the helper's result for 50.0F computed with the same context as the status
            // bar height above.
            deviceInfo.Wt = com.kwad.sdk.d.a.a.a(context, 50.0F);
            return deviceInfo;
        }
    }
}
