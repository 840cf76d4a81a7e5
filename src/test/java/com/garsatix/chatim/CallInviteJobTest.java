package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.common.dialog.CustomIntimacyDialog;
import com.melrivel.common.dialog.CustomIntimacyInfoDialog;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a chat, the voice and video buttons (tapped on the laid-out screen) show the girl's
 * price, and the call button starts the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallInviteJobTest {

    /** The user's chat with the girl, as a tap on her conversation opens it. */
    private static ConversationActivity chatWith(String girl) throws Exception {
        ImSession.login("13800000004");
        return chat(girl);
    }

    /** The logged-in user's chat with the girl. */
    private static ConversationActivity chat(String girl) throws Exception {
        // the user has let the app use the camera, the microphone and the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=安然"));
        return Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
    }

    /** The invitation that shows: its 关闭, by finger, closes it, and the chat's button (by finger) opens it again. */
    private static Dialog reopenedAfterClose(ConversationActivity page, int button, int price) throws Exception {
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("关闭", HomeJobs.wordOver(shown.findViewById(R.id.iv_close)));
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(shown.findViewById(R.id.iv_close));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!shown.isShowing());
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(page.findViewById(button));
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(price) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void voiceInviteShowsThePriceAndCalls() throws Exception {
        // the girl asks 25 coins a minute of voice
        ImSession.login("13800000002");
        assertEquals(200, NetService.getInstance().setChatPrice(10, 25).blockingFirst().getCode());
        String girl = UserStorage.getInstance().getRongYunUserId();
        try {
            ConversationActivity page = chatWith(girl);
            // the voice button shows once her profile is in
            ImSession.waitFor(() -> page.findViewById(R.id.audio_btn).isShown());

            HomeJobs.tap(page.findViewById(R.id.audio_btn));
            ImSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_audio_price) != null);
            Dialog invite = reopenedAfterClose(page, R.id.audio_btn, R.id.tv_audio_price);
            assertEquals("25金币/分钟", ((TextView) invite.findViewById(R.id.tv_audio_price)).getText().toString());

            invite.findViewById(R.id.ll_audio_call).performClick();
            ImSession.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent call = shadowOf(page).getNextStartedActivity();
            assertEquals(page.getPackageName() + ".intent.action.voip.SLEEP_SINGLEAUDIO", call.getAction());
            assertEquals(girl, call.getStringExtra("targetId"));
        } finally {
            // as the call page does when the call ends
            CallSwitchModeUtils.getInstance().reInitJoinType();
            SingleCallEntrance.getInstance().setCalling(false);
            ImSession.login("13800000002");
            NetService.getInstance().setChatPrice(10, 30).blockingFirst();
        }
    }

    /** A girl's voice call that she pays goes out to a user whose app (this build) is new enough for it. */
    @Test
    public void aGirlsVoiceCallThatShePaysStartsToAUserOfThisBuild() throws Exception {
        String user = ImSession.login("13800000004").getRongYunUserId();
        ImSession.login("13800000002");
        try {
            ConversationActivity page = chat(user);
            // the voice button shows once his profile (with his app's ref) is in
            ImSession.waitFor(() -> page.findViewById(R.id.audio_btn).isShown());

            HomeJobs.tap(page.findViewById(R.id.audio_btn));
            ImSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ll_audio_call) != null);
            HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_audio_call));
            ImSession.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent call = shadowOf(page).getNextStartedActivity();
            assertEquals(page.getPackageName() + ".intent.action.voip.SLEEP_SINGLEAUDIO", call.getAction());
            assertEquals(user, call.getStringExtra("targetId"));
        } finally {
            // as the call page does when the call ends
            CallSwitchModeUtils.getInstance().reInitJoinType();
            SingleCallEntrance.getInstance().setCalling(false);
        }
    }

    @Test
    public void videoInviteShowsThePriceAndCalls() throws Exception {
        // the girl asks 30 coins a minute of video
        ImSession.login("13800000002");
        assertEquals(200, NetService.getInstance().setChatPrice(20, 30).blockingFirst().getCode());
        String girl = UserStorage.getInstance().getRongYunUserId();
        try {
            ConversationActivity page = chatWith(girl);
            ImSession.waitFor(() -> page.findViewById(R.id.video_btn).hasOnClickListeners());

            HomeJobs.tap(page.findViewById(R.id.video_btn));
            ImSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_price) != null);
            Dialog invite = reopenedAfterClose(page, R.id.video_btn, R.id.tv_call_price);
            assertEquals("30金币/分钟", ((TextView) invite.findViewById(R.id.tv_call_price)).getText().toString());

            invite.findViewById(R.id.ll_video_call).performClick();
            ImSession.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent call = shadowOf(page).getNextStartedActivity();
            assertEquals(page.getPackageName() + ".intent.action.voip.SLEEP_SINGLEVIDEO", call.getAction());
            assertEquals(girl, call.getStringExtra("targetId"));
            assertEquals(30, call.getIntExtra("price", 0));
        } finally {
            // as the call page does when the call ends
            CallSwitchModeUtils.getInstance().reInitJoinType();
            SingleCallEntrance.getInstance().setCalling(false);
            ImSession.login("13800000002");
            NetService.getInstance().setChatPrice(20, 0).blockingFirst();
        }
    }

    /**
     * With the home's switches (intimacy_show, intimacy_call) the chat shows their intimacy, the coins of his gifts to
     * her, which his finger opens to say what it is; below 15 his video call asks for a gift first, and its 送礼 opens
     * the gift panel.
     */
    @Test
    public void theChatShowsTheirIntimacyAndBelowFifteenACallAsksForAGift() throws Exception {
        ImSession.login("13800000002");
        String girl = UserStorage.getInstance().getRongYunUserId();
        String her = String.valueOf(UserStorage.getInstance().getUid());
        ImSession.login("13800000004");
        // a rose (10 coins)
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, her, 0, "", "", "", "", "").blockingFirst().getCode());
        HomeJobs.homeSwitches();
        ConversationActivity page = chat(girl);
        ImSession.waitFor(() -> page.findViewById(R.id.ll_heart).isShown()
                && "10°".equals(((TextView) page.findViewById(R.id.tv_heart)).getText().toString()));
        // his finger on it says what intimacy is and that calls raise it fastest
        HomeJobs.tap(page.findViewById(R.id.ll_heart));
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomIntimacyInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("亲密度", ((TextView) info.findViewById(R.id.tip_title)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.card_extra)).isShown());
        HomeJobs.tap(info.findViewById(R.id.tip_commit));
        ImSession.waitFor(() -> !info.isShowing());

        HomeJobs.tap(page.findViewById(R.id.video_btn));
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_call) != null);
        HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_call));
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomIntimacyDialog && ShadowDialog.getLatestDialog().isShowing());
        HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit));
        // the gift panel over the chat
        ImSession.waitFor(() -> page.findViewById(R.id.gift_commit_btn) != null && page.findViewById(R.id.gift_commit_btn).isShown());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
