package com.garsatix.manager.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.garsatix.chatim.recent.RecentVisitorActivity;
import com.garsatix.manager.R;
import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.pop.PopWebManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

/**
 * A link from a chat message opens the in-app web page (by its intent action); the page gets
 * the app's header and, once loaded, the user's token (a page of another site gets none); a route that the page asks for opens that
 * screen with the route's parameters, and so does a link on the page into the app (the app's scheme).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @Test
    public void aLinkOpensThePageWhichHandsOverTheTokenAndOpensRoutes() throws Exception {
        ManagerSession.login("13800000005");
        String url = Backend.start() + "h5/activity";

        // as TextItemProvider opens a link
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INTENT_ACTIVITY", url);
        bundle.putInt("KEY_TYPE_ACTIVITY", 0);
        Intent intent = new Intent("com.garsatix.manager.intent.action.webview");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtras(bundle);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(HelpWebActivity.class.getName(), target.activityInfo.name);

        HelpWebActivity page = Robolectric.buildActivity(HelpWebActivity.class, intent).setup().get();
        BridgeWebView web = page.findViewById(R.id.b_webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().containsKey("client"));

        // the page has loaded: the token goes to the page's handler
        shadow.getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        String sent = shadow.getLastLoadedUrl();
        assertTrue(sent, sent.contains("\"handlerName\":\"getUserToken\"")
                && sent.contains(UserStorage.getInstance().getToken()));

        // the page asks for an app screen
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "iszjs://__QUEUE_MESSAGE__/");
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "iszjs://return/_fetchQueue/[{\"handlerName\":\"jumpAction\","
                + "\"data\":\"{\\\"action\\\":\\\"https://chat/recent_visitor_list_activity?from=web\\\"}\",\"callbackId\":\"c1\"}]");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RecentVisitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("web", next.getStringExtra("from"));

        // a link on the page into the app: the VIEW intent goes to the activity that answers the
        // app's scheme, which hands it to the router
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, BaseApplication.getScheme() + "mine/vip_activity");
        Intent link = shadowOf(page).getNextStartedActivity();
        ResolveInfo router = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull(link.getDataString(), router);
        Activity routed = Robolectric.buildActivity(Class.forName(router.activityInfo.name).asSubclass(Activity.class), link).setup().get();
        assertTrue(routed.isFinishing());
        assertEquals("com.lanvelor.module.mine.page.VipActivity", shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page of another site, as the call's end message opens its help, gets no token once loaded. */
    @Test
    public void aPageOfAnotherSiteGetsNoToken() throws Exception {
        ManagerSession.login("13800000005");
        String url = "https://docs.example/call-help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpWebActivity.class);
        intent.putExtra("KEY_INTENT_ACTIVITY", url);
        HelpWebActivity page = Robolectric.buildActivity(HelpWebActivity.class, intent).setup().get();
        BridgeWebView web = page.findViewById(R.id.b_webView);
        ShadowWebView shadow = shadowOf(web);

        shadow.getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadow.getLastLoadedUrl().contains(UserStorage.getInstance().getToken()));
    }

    /** A link on the pop web page to an app that isn't installed is taken without opening anything: the pop stays open. */
    @Test
    public void theWebPopStaysOpenWhenALinkNamesAnAppThatIsNotInstalled() throws Exception {
        ManagerSession.login("13800000005");
        String url = Backend.start() + "h5/activity";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PopWebManager.getInstance().showWebPop(page, url, 0.6);
        BridgeWebView web = page.findViewById(R.id.b_webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());

        // no app answers the link's scheme
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "appscheme://open?id=1"));
        assertNotNull(page.findViewById(R.id.b_webView));
    }
}
