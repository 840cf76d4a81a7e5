package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvelor.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The message banner. Its own class (own JVM): main pages of earlier tests would stay
 * subscribed to the chat event and show the banner on their own, finished, page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBannerJobTest {

    /**
     * While the app is in the background a new message (carrying its sender's info, as the
     * sending app attaches it) shows in a banner over other apps; its tap opens the chat.
     */
    @Test
    public void aMessageInTheBackgroundShowsABannerThatOpensTheChat() throws Exception {
        Shell.login("13800000004");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        ShadowSettings.setCanDrawOverlays(true);
        main.pause().stop();
        TextMessage text = TextMessage.obtain("在吗");
        text.setUserInfo(new UserInfo("girl_2", "安然", Uri.parse("http://127.0.0.1/a.png")));
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, "girl_2", "girl_2", text);

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View[] banner = new View[1];
        Shell.waitFor(() -> (banner[0] = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(v -> v.findViewById(R.id.chat_msg_view) != null).findFirst().orElse(null)) != null);
        assertEquals("安然", ((TextView) banner[0].findViewById(R.id.user_name_view)).getText().toString());
        assertEquals("发来消息：在吗", ((TextView) banner[0].findViewById(R.id.chat_msg_view)).getText().toString());
        com.android.baselibrary.widget.TapGuards.forget(); // the banner's double-tap guard would take this tap for a second one
        banner[0].findViewById(R.id.chat_root_view).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("girl_2", chat.getData().getQueryParameter("targetId"));
    }
}
