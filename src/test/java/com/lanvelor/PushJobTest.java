/*
 * Drives the push paths end to end. tapPush builds the VIEW intent of a tapped IM push and starts
 * ConversationListActivity with it, admin pushes go through SealNotificationReceiver, and a room
 * invitation is handed to RongIMClient as a received MatchMessage. Each test logs a seeded account
 * in through Shell. It then uses Shell.open and Shell.waitFor to follow the started activities
 * while requests answer on other threads.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.activity.ActivityStackManager;
import com.google.gson.JsonObject;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.push.manager.rong.SealNotificationReceiver;
import com.lanvelor.push.ractivity.ConversationListActivity;
import com.lanvelor.splash.WelComeActivity;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.common.entity.match.MatchCreatBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

/** A tapped push notification opens its page; a room invitation shows on the main page and joins the room. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /** The tap on an IM push as the push channel delivers it: rong://<package>/conversationlist?isFromPush=true with its options. */
    private static Activity tapPush(String objectName, String conversationType, String targetId) {
        // The URI carries only the page and isFromPush=true. The message type, conversation type
        // and target travel in the options extra.
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.pelvobex.duochat/conversationlist?isFromPush=true"));
        // The options JSON nests the message under rc: objectName is the message type,
        // conversationType is passed by the callers as "1", tId is the target user and id is a
        // fixed push id. The values are inserted as they are, so callers pass plain ids.
        tap.putExtra("options", "{\"rc\":{\"objectName\":\"" + objectName + "\",\"conversationType\":\"" + conversationType
                + "\",\"tId\":\"" + targetId + "\",\"id\":\"push-1\"}}");
        // setup runs create, start and resume, so the returned page has already handled the tap.
        return Robolectric.buildActivity(ConversationListActivity.class, tap).setup().get();
    }

    /** The tap on a private message's push opens the main page, which opens the chat with the sender. */
    @Test
    public void aTappedMessagePushOpensTheChatWithItsSender() throws Exception {
        Shell.login("13800000004");
        Activity push = tapPush("RC:TxtMsg", "1", "girl_2");
        // The push page does not stay open; it hands over to the main page.
        assertTrue(push.isFinishing());
        // Shell.open waits until the push page has started MainActivity, passing over any other
        // intents it started, and then builds that page. The test gives the page window focus
        // before it looks for the chat.
        Activity main = Shell.open(push, MainActivity.class).windowFocusChanged(true).get();
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peek only looked at. The chat is
        // addressed by a URI path plus the targetId taken from tId.
        Uri chat = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("girl_2", chat.getQueryParameter("targetId"));
    }

    /** The tap on a push that the admin sent opens rong://<package>/push_message?..; its page goes on to the main page. */
    @Test
    public void aTappedAdminPushOpensTheMainPage() throws Exception {
        Shell.login("13800000004");
        PushNotificationMessage admin = new PushNotificationMessage();
        admin.setSourceType(PushNotificationMessage.PushSourceType.FROM_ADMIN);
        admin.setObjectName("RC:TxtMsg");
        admin.setTargetId("admin");
        admin.setPushContent("今晚八点相亲活动");
        admin.setPushData("{}");
        // true means the receiver handled the tap. It starts its page from the application
        // context, which is why the intent is read from the application's shadow.
        assertTrue(new SealNotificationReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), PushType.RONG, admin));

        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/push_message", tap.getData().getPath());
        // Resolving through the manifest's intent filters checks that some activity answers the
        // push_message URI; a null result fails the test with the URI as the message.
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0);
        assertNotNull(tap.getDataString(), page);
        // Starts the class that the resolution found rather than a fixed class.
        Activity push = Robolectric.buildActivity(Class.forName(page.activityInfo.name).asSubclass(Activity.class), tap).setup().get();
        assertTrue(push.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    /** An admin push that names no message type (a plain notice) opens the push page too when tapped. */
    @Test
    public void aTappedAdminNoticeWithoutAMessageTypeOpensThePushPage() throws Exception {
        Shell.login("13800000004");
        PushNotificationMessage notice = new PushNotificationMessage();
        notice.setSourceType(PushNotificationMessage.PushSourceType.FROM_ADMIN);
        notice.setTargetId("admin");
        notice.setPushContent("今晚八点相亲活动");
        // Unlike the previous test, neither objectName nor pushData is set here.
        assertTrue(new SealNotificationReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), PushType.RONG, notice));

        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/push_message", tap.getData().getPath());
        // The notice text reaches the push page as the pushContent query parameter.
        assertEquals("今晚八点相亲活动", tap.getData().getQueryParameter("pushContent"));
    }

    /** Without a login a push tap opens the splash (which routes to the login); a visit push opens the visitors list. */
    @Test
    public void aPushOpensTheSplashWhenLoggedOutAndAVisitPushTheVisitors() throws Exception {
        // Clearing the stored user and finishing every activity makes the tap arrive as if the app
        // were logged out and not running.
        UserStorage.getInstance().clear();
        ActivityStackManager.getAppManager().finishAllActivity();
        Activity push = tapPush("RC:TxtMsg", "1", "girl_2");
        assertEquals(WelComeActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());

        Shell.login("13800000004");
        // The visit push goes through the same page chain as a message push but ends at the
        // visitors list instead of a chat.
        Activity main = Shell.open(tapPush("app:VisitMessage", "1", "girl_2"), MainActivity.class).windowFocusChanged(true).get();
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("com.garsatix.chatim.recent.RecentVisitorActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A host's room invitation shows at the top of the main page; its tap takes the man into her room. */
    @Test
    public void aRoomInvitationShowsOnTheMainPageAndItsTapEntersTheRoom() throws Exception {
        Shell.login("13800000001");
        // The host account creates a room on the backend, and blockingFirst waits for the answer.
        // The room id and channel name from that answer go into the invitation.
        MatchCreatBean created = LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst();
        // Read while the host is still logged in, because the code login below replaces the stored
        // user.
        String host = UserStorage.getInstance().getRongYunUserId();
        // Logs the guest in through the login screens with the right code, then opens the main
        // page that the code page starts.
        MainActivity main = Shell.open(Shell.codeLogin("13800000004", true), MainActivity.class).get();
        // Grants camera, microphone and storage ahead of the tap, so joining the room does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        JsonObject invitation = new JsonObject();
        invitation.addProperty("roomId", String.valueOf(created.getData().getRoom().getId()));
        invitation.addProperty("roomName", "小雨的相亲房");
        invitation.addProperty("channelName", created.getData().getChannel_name());
        invitation.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        invitation.addProperty("hostId", host);
        invitation.addProperty("hostName", "小雨");
        // The invitation travels as JSON in the message's extra; its content is left empty.
        MatchMessage message = new MatchMessage("");
        message.setExtra(invitation.toString());
        // Delivered as a private message from the host, with the host's id as both target and
        // sender, as if it came over the IM connection.
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, host, host, message);

        Shell.waitFor(() -> main.findViewById(R.id.match_channel_name_view) != null);
        // The banner shows the invitation's hostName with 红娘 in front of it.
        assertEquals("红娘小雨", ((TextView) main.findViewById(R.id.match_channel_name_view)).getText().toString());
        com.android.baselibrary.widget.TapGuards.forget(); // the button's double-tap guard would take this tap for a second one
        main.findViewById(R.id.match_invitation_btn).performClick();
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        // Entering the room is an implicit intent whose action is the app's package name followed
        // by .match.action.match_video.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".match.action.match_video", room.getAction());
    }
}
