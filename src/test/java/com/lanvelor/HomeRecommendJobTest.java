/*
 * Drives each home-page recommendation tick of SingleInComeObserve against the backend and checks
 * the popup the tick leads to. Each test first signs in a host account to set server state, such
 * as an open wait video, today's recommendation, an open room or video calls turned on. It then
 * switches UserStorage to the user through user(), so the host calls must come before that switch.
 * The result is read either from the activity intents the page started or from ShadowDialog's
 * latest dialog. For the returning user it follows a chain of two dialogs to a match intent.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.income.HomeGirlIncomeNewDialog;
import com.garsatix.uikit.income.HomeGirlIncomeNewTwoDialog;
import com.garsatix.uikit.regress.HomeRegressRoomDialog;
import com.garsatix.uikit.regress.HomeRegressUserDialog;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.weight.HomeScrollAdContainer;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.setting.page.MoreActivity;
import com.melrivel.callkit.observe.SingleInComeObserve;
import com.melrivel.common.dialog.HomeGirlIncomeDialog;
import com.melrivel.common.dialog.HomeMatchRecommendDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.common.event.HomeIncomeCallNewEvent;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.match.liveapi.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The main page's recommendation popups offer a user a girl who waits in her video chat, or a recommended host's room;
 * one back after a long time away is offered a pair card and the open rooms to use it in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendJobTest {

    /** Robolectric's ViewAnimator shadow divides by the child count when the home page's empty scroll ads turn. */
    private static void stopScrollAds(View view) {
        // Walks the view tree depth first and stops the animator of every HomeScrollAdContainer it
        // meets. It does not descend into a container once it has stopped it.
        if (view instanceof HomeScrollAdContainer) {
            ((HomeScrollAdContainer) view).stopViewAnimator();
        } else if (view instanceof ViewGroup) {
            // Any other ViewGroup is searched child by child, so a container nested at any depth
            // is reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopScrollAds(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Signs the user in; his sex is chosen, as LoginPresenter records it. */
    private static void user(String phone) throws Exception {
        LoginBean login = Shell.login(phone);
        // The flag is set on the bean before UserStorage stores it, so the stored session already
        // counts as having chosen a sex.
        login.setIsChoicSex(true);
        UserStorage.getInstance().login(login);
    }

    @Test
    public void aGirlWaitingInHerVideoChatIsOfferedToTheUser() throws Exception {
        Shell.login("13800000001");
        // Her uid is read now, while her session is current, because user() below replaces it.
        int her = UserStorage.getInstance().getUid();
        // This call runs under her session, so the waiting video belongs to her.
        assertEquals(200, NetService.getInstance().openWaitVideo(0).blockingFirst().getCode());
        user("13800000004");
        Activity main = Robolectric.buildActivity(MoreActivity.class).setup().get(); // a page of the app on top

        // the home timer's waiting-girl tick (CallInComingTimer -> sendRecommendGirlV2)
        new SingleInComeObserve().sendRecommendGirlV2();
        // The one-element array lets the lambda keep the intent it finds across polls.
        Intent[] popup = new Intent[1];
        Shell.waitFor(() -> {
            // Drains the started intents one by one and stops at the first match. Intents with
            // other actions are consumed and dropped, and popup[0] is set back to null for each of
            // them.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null && popup[0] == null; i = shadowOf(main).getNextStartedActivity()) {
                popup[0] = (main.getPackageName() + ".intent.action.voip.SLEEP_COME_SINGLEPRO").equals(i.getAction()) ? i : null;
            }
            return popup[0] != null;
        });
        // The extra defaults to 0, so a missing extra fails unless her uid is 0.
        assertEquals(her, popup[0].getIntExtra("room_create_id", 0));
        assertEquals("小雨", popup[0].getStringExtra("name"));
    }

    @Test
    public void aRecommendedHostsOpenRoomShowsInTheRoomPopup() throws Exception {
        Shell.login("13800000002");
        assertEquals(200, NetService.getInstance().updateTodayRecommend(true).blockingFirst().getCode());
        assertEquals(200, LiveService.getInstance().girlCreateRoom("安然的相亲房", 0, 0).blockingFirst().getCode());
        user("13800000004");
        // Window focus is given after setup so the page behaves as the visible, focused page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // The ads are stopped before the tick, because the later waits run the looper that would
        // turn them.
        stopScrollAds(main.getWindow().getDecorView());

        // the home timer's recommendation tick (CallInComingTimer -> sendRecommendGirl)
        new SingleInComeObserve().sendRecommendGirl();
        // Both the dialog class and isShowing are checked, so a dialog that was created but not
        // yet shown does not count.
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeMatchRecommendDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("安然", ((TextView) popup.findViewById(R.id.match_invitation_name_view)).getText().toString());
        assertEquals("成都", ((TextView) popup.findViewById(R.id.match_invitation_city_view)).getText().toString());
    }

    /** At the incoming timer's tick the main page offers a user a girl online who calls by video; his finger on 关闭 closes the offer. */
    @Test
    public void anOnlineGirlWhoCallsByVideoIsOfferedAndTheOfferCloses() throws Exception {
        Shell.login("13800000001");
        // The finally block undoes this setting, so later tests in the same JVM do not find her
        // taking video calls.
        assertEquals(200, NetService.getInstance().updateActiveVideo(0).blockingFirst().getCode()); // 0: on
        try {
            user("13800000004");
            HomeJobs.notInARoom();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
            stopScrollAds(main.getWindow().getDecorView());
            new SingleInComeObserve().sendInComingVideo(1); // CallInComingTimer's tick
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeGirlIncomeDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("小雨", ((TextView) offer.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("关闭", HomeJobs.wordOver(offer.findViewById(R.id.iv_close)));
            HomeJobs.tap(offer.findViewById(R.id.iv_close));
            // Runs the dismissal posted by the tap before isShowing is read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(false, offer.isShowing());
        } finally {
            // Signs her in again so the reset runs under her session, as the setting did.
            Shell.login("13800000001");
            NetService.getInstance().updateActiveVideo(1).blockingFirst();
        }
    }

    /** An offer (either layout) whose girl list came empty: its call button does nothing, and the offer still closes. */
    @Test
    public void anOfferWithNoGirlInItIgnoresItsCallButton() throws Exception {
        user("13800000004");
        HomeJobs.notInARoom();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        stopScrollAds(main.getWindow().getDecorView());
        // Gives every media source a duration of 3000 ms and no preparation delay, so the offer's
        // ring can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the ring
        // Type 0 and type 1 select the two layouts named at the layout line below.
        for (int type = 0; type < 2; type++) {
            ActiveGirlBean none = new ActiveGirlBean();
            // The Data is left with no girls in it; only its view type is set, to 1.
            none.setData(new ActiveGirlBean.Data());
            none.getData().setView_type(1);
            HomeIncomeCallNewEvent event = new HomeIncomeCallNewEvent();
            event.setActiveGirl(none);
            event.setType(type);
            EventBusUtil.postEventByEventBus(event, "HomeIncomeCallNewEvent"); // what the incoming timer's tick posts
            Class<?> layout = type == 0 ? HomeGirlIncomeNewDialog.class : HomeGirlIncomeNewTwoDialog.class;
            Shell.waitFor(() -> layout.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            // The call button has a different id in each layout: btn_normal for type 0 and
            // btn_commit for type 1.
            HomeJobs.tap(offer.findViewById(type == 0 ? R.id.btn_normal : R.id.btn_commit));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The offer still showing after the tap is how the ignored call is detected.
            assertTrue(offer.isShowing());
            HomeJobs.tap(offer.findViewById(R.id.iv_close));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertFalse(offer.isShowing());
        }
    }

    /** 老王 comes back after 90 days (the seed's last login): he takes the pair card and goes into the open room it offers. */
    @Test
    public void aReturningUserTakesThePairCardAndEntersAnOpenRoom() throws Exception {
        Shell.login("13800000002");
        // Her uid is kept for the matchUserId check at the end. For example, uid 2 gives "girl_2".
        int her = UserStorage.getInstance().getUid();
        assertEquals(200, LiveService.getInstance().girlCreateRoom("安然的相亲房", 0, 0).blockingFirst().getCode());
        Shell.login("13800000004");
        // Reads the reward under 13800000004's session before the returning user signs in.
        assertEquals(0, NetService.getInstance().getActiveRewardView().blockingFirst().getData().getReward()); // he was here just now
        user("13800000007");
        // Camera, audio and storage are granted up front so the room entry is not stopped at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.notInARoom();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        stopScrollAds(main.getWindow().getDecorView());

        // the home timer's first tick for a user (CallInComingTimer -> sendInRegressUser)
        new SingleInComeObserve().sendInRegressUser();
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeRegressUserDialog && ShadowDialog.getLatestDialog().isShowing());
        // Taking the pair card on the first dialog is what opens the room dialog waited for next.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_commit).performClick();
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeRegressRoomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("关闭", HomeJobs.wordOver(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_match).performClick();
        Intent[] room = new Intent[1];
        // Each poll takes the next started intent and overwrites room[0], so intents with other
        // actions are skipped until the match action appears.
        Shell.waitFor(() -> (room[0] = shadowOf(main).getNextStartedActivity()) != null
                && MatchDispatchManager.MATCH_VIDEO_INTENT_ACTION.equals(room[0].getAction()));
        HomeJobs.notInARoom();
        assertEquals("girl_" + her, room[0].getStringExtra("matchUserId"));
        // Read after the room was entered, under the session current at this point.
        assertEquals(0, NetService.getInstance().getActiveRewardView().blockingFirst().getData().getReward());
    }
}
