/*
 * Checks the card a call leaves in the private chat, and the callback invitation. Each chat page
 * is built from a conversation URI. The first test places a video call, hangs up while it rings,
 * and checks the card's rate/report link and that tapping the card opens the call-price dialog.
 * The second puts an incoming invitation message into the conversation. Tapping its callback while
 * intimacy is 0° opens the intimacy dialog and starts nothing; after a gift it starts a video
 * call. The @After method signs out after every test.
 */
package com.melrivel.callkit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselibrary.widget.BaseCommon;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.comment.page.CommontActivity;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.callkit.page.nomal.SingleCallActivity;
import com.garsatix.manager.im.message.InComeMessage;
import com.melrivel.callkit.provider.CallEndMessageItemProvider;
import com.melrivel.callkit.provider.CallIncomingProvider;
import com.melrivel.common.dialog.CustomIntimacyDialog;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.gifts.api.GiftService;
import com.pelvobex.duochat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After a call, the chat with her shows its card; the user rates or reports her from it, or taps it to call her again;
 * her video invitation in the chat calls her back. */
@RunWith(RobolectricTestRunner.class)
public class CallEndCardJobTest {

    @After
    public void signOut() {
        // As an @After method it runs after every test, whether the test passed or failed.
        CallTests.logout();
    }

    @Test
    public void theCardOfACancelledCallOpensTheRatingAndCallsAgain() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        // Her IM id is read while her session is active, before switching to his account.
        final String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        RongIM.registerMessageTemplate(new CallEndMessageItemProvider()); // as MyApplication.initRongIMSDK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseCommon.isFastDoubleDialogClick("", 0);
        // the call: he calls her and hangs up while it rings
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 60 is the per-minute price passed for the call.
        SingleCallEntrance.getInstance().callTo1v1(from, girl, 60, CallEnums.CallMediaType.VIDEO);
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first intent found, since
        // getNextStartedActivity removes it from the queue.
        CallTests.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Robolectric records started activities but does not launch them, so the call screen is
        // built by hand from the captured intent.
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, started[0]).setup();
        final SingleCallActivity call = screen.get();
        CallTests.await(() -> CallTests.shows(call.getWindow().getDecorView(), "小雨"));
        call.findViewById(R.id.single_nomal_wait_hang_up).performClick();
        CallTests.await(call::isFinishing);
        // The controller takes the finished screen through the rest of its lifecycle before the
        // chat is opened.
        screen.pause().stop().destroy();

        // the chat with her shows the call's card
        final ConversationActivity page = chat(girl);
        // The wait needs both the list and the cancelled-video-call text on the card.
        CallTests.await(() -> page.findViewById(R.id.rc_list) != null
                && CallTests.shows(page.findViewById(R.id.rc_list), "已取消 (视频通话)"));
        ListView rows = page.findViewById(R.id.rc_list);

        // findViewById on the list returns the first view with this id among its rows.
        TextView rate = rows.findViewById(R.id.text_alert_view);
        assertEquals("评价/举报", rate.getText().toString());
        rate.performClick();
        // The click starts the rating activity with no wait needed. Its targetId extra must be her
        // IM id.
        Intent rating = shadowOf(page).getNextStartedActivity();
        assertEquals(CommontActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(girl, rating.getStringExtra("targetId"));

        // tapping the card calls her again: the video call's price and button
        ((View) rows.findViewById(android.R.id.text1).getParent()).performClick();
        CallTests.await(() -> {
            // A dialog counts only once it is showing and contains the price view.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_call_price) != null;
        });
    }

    /** The chat with her, as a tap on her conversation opens it. */
    private static ConversationActivity chat(String girl) {
        // A view intent whose URI holds the app's package, the private conversation path, her id
        // as targetId and a title.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=小雨"));
        return Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
    }

    /**
     * With the home's switches (intimacy_call) a call back needs an intimacy of 15: below it her invitation's 点击回拨 asks
     * for gifts first; his two roses to her make 20, and it calls her.
     */
    @Test
    public void aGirlsVideoInvitationInTheChatCallsHerBack() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final String girl = UserStorage.getInstance().getRongYunUserId();
        String her = String.valueOf(UserStorage.getInstance().getUid());
        CallTests.login(CallTests.MAN_AJIE);
        HomeJobs.homeSwitches();
        RongIM.registerMessageType(InComeMessage.class); // as MyApplication.initRongIMSDK
        RongIM.registerMessageTemplate(new CallIncomingProvider());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseCommon.isFastDoubleDialogClick("", 0);
        // Delivers an invitation message from her into the private conversation before the chat
        // opens, so the chat shows it among its rows.
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, girl, girl, new InComeMessage());

        final ConversationActivity before = chat(girl);
        // Before tapping, the wait needs the callback button in the list and the heart text at 0°.
        CallTests.await(() -> before.findViewById(R.id.rc_list) != null && before.findViewById(R.id.rc_list).findViewById(R.id.in_come_recall_btn) != null
                && "0°".contentEquals(((TextView) before.findViewById(R.id.tv_heart)).getText()));
        HomeJobs.tap(before.findViewById(R.id.rc_list).findViewById(R.id.in_come_recall_btn));
        CallTests.await(() -> ShadowDialog.getLatestDialog() instanceof CustomIntimacyDialog && ShadowDialog.getLatestDialog().isShowing());
        // Null means the tap started no activity, only the dialog.
        assertNull(shadowOf(before).getNextStartedActivity());

        // She is named by her numeric uid here, not her IM id. A 200 code means the gift went
        // through.
        assertEquals(200, GiftService.getInstance().sendSingleGift(2, 1, her, 0, "", "", "", "", "").blockingFirst().getCode());
        // A second chat page is opened. The wait expects 20° under the heart view on this page.
        final ConversationActivity page = chat(girl);
        CallTests.await(() -> page.findViewById(R.id.rc_list) != null && page.findViewById(R.id.rc_list).findViewById(R.id.in_come_recall_btn) != null
                && CallTests.shows(page.findViewById(R.id.ll_heart), "20°"));
        HomeJobs.tap(page.findViewById(R.id.rc_list).findViewById(R.id.in_come_recall_btn));
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        // The action is built from the page's package name plus the suffix, so the assert holds
        // whatever the package id is.
        assertEquals(page.getPackageName() + ".intent.action.voip.SLEEP_SINGLEVIDEO", started[0].getAction());
        assertEquals(girl, started[0].getStringExtra("targetId"));
    }
}
