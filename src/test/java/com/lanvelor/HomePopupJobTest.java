package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.chatim.ImSession;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.dialog.HomeVipResultDialog;
import com.lanvelor.module.home.dialog.HomeVipTurnDialog;
import com.lanvelor.module.home.page.HomeWaitGirlActivity;
import com.lanvelor.module.main.MainActivity;
import com.melrivel.callkit.observe.SingleInComeObserve;
import com.melrivel.callkit.page.videopro.user.SingleVideoProActivity;
import com.melrivel.common.dialog.HomeLeftMatchRecommendDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendListDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendNewDialog;
import com.melrivel.common.dialog.HomeLeftMessageDialog;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The main page's recommendation popups and the back key's offers. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupJobTest {

    /**
     * A girl turned today's recommendation on; at the incoming timer's tick the main page shows her in the dialog;
     * his finger on the card's send button greets her (api/todayrecommend/sendMsg), closes the card, and the greeting
     * reaches her chat.
     */
    @Test
    public void todaysRecommendationListsTheGirlWhoTurnedItOnAndSendGreetsHer() throws Exception {
        Shell.login("13800000001");
        assertEquals(200, NetService.getInstance().updateTodayRecommend(true).blockingFirst().getCode());
        Shell.login("13800000004");
        String user = UserStorage.getInstance().getRongYunUserId();
        UserStorage.getInstance().setShowDayGirl(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        new SingleInComeObserve().sendInDayGirl(); // what CallInComingTimer's tick calls
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDayDialog);
        RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.rv_user);
        assertEquals("小雨", ((TextView) Shell.row(users, 0).findViewById(R.id.tv_name)).getText().toString());
        HomeDayDialog card = (HomeDayDialog) ShadowDialog.getLatestDialog();
        HomeJobs.tap(card.findViewById(R.id.btn_send));
        Shell.waitFor(() -> "打招呼成功".equals(Shell.toast()));
        assertFalse(card.isShowing());
        ImSession.login("13800000001");
        Shell.waitFor(() -> greeting(user) != null);
        // he keeps no greeting of his own: the first hot one
        assertEquals("你好呀，可以认识一下吗？", greeting(user));
    }

    /** The text of the newest message from the account in the logged-in girl's chat with him, or null. */
    private static String greeting(String from) {
        final String[] text = {null};
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, from, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        if (!list.isEmpty() && list.get(0).getContent() instanceof TextMessage) {
                            text[0] = ((TextMessage) list.get(0).getContent()).getContent();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return text[0];
    }

    /**
     * The waiting girl's recommendation (a push while the app was away) opens her popup
     * page from the main page; accepting there opens her video chat.
     */
    @Test
    public void theWaitingGirlsRecommendationOpensHerPage() throws Exception {
        Shell.login("13800000004");
        Intent push = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://main?PUSH_RECOMMEND=1&room_id=7"
                + "&channel_name=c7&head_img=&sex=1&name=小雨&recommend_type=1&region=杭州&age=24&price=30&room_create_id=7"
                + "&record_vedio_url=&info=你好&height=165");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().windowFocusChanged(true).get();
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWaitGirlActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(popup, 0).activityInfo.name);
        HomeWaitGirlActivity page = Robolectric.buildActivity(HomeWaitGirlActivity.class, popup).setup().get();
        assertEquals("小雨", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        // he accepts (the green button on her card): her video chat opens and the popup closes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.tap(page.findViewById(R.id.iv_accept));
        Shell.waitFor(page::isFinishing);
        assertEquals(SingleVideoProActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A waiting girl's recommendation pushed without her price still opens her page from the main page. */
    @Test
    public void theWaitingGirlsRecommendationWithoutAPriceOpensHerPage() throws Exception {
        Shell.login("13800000004");
        Intent push = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://main?PUSH_RECOMMEND=1&room_id=7"
                + "&channel_name=c7&sex=1&name=小雨&recommend_type=1&region=杭州&age=24&room_create_id=7&info=你好&height=165");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().windowFocusChanged(true).get();
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        HomeWaitGirlActivity page = Robolectric.buildActivity(HomeWaitGirlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("小雨", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * A fresh install, whose back key has not asked for the lucky turn yet (it is asked once per install; UserStorage
     * keeps the answer in memory once it is given, past a test).
     */
    private static void luckyTurnNotAsked() throws Exception {
        UserStorage.getInstance().setVipReward(false);
        java.lang.reflect.Field asked = UserStorage.class.getDeclaredField("isVipReward");
        asked.setAccessible(true);
        asked.setBoolean(UserStorage.getInstance(), false);
    }

    /**
     * The back key offers a man without VIP the lucky turn; a VIP (老王) gets none, and the
     * next press offers him an online girl to chat with instead of leaving; its 取消 leaves the app.
     */
    @Test
    public void theBackKeyOffersTheLuckyTurnToAManWithoutVipAndAGirlToAVip() throws Exception {
        Shell.login("13800000004");
        luckyTurnNotAsked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed(); // its answer is awaited without moving the clock, which would run its 1 s watchdog
        HomeJobs.await(() -> ShadowDialog.getLatestDialog() instanceof HomeVipTurnDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog turn = ShadowDialog.getLatestDialog();
        assertEquals("关闭", HomeJobs.wordOver(turn.findViewById(R.id.iv_close)));
        HomeJobs.tap(turn.findViewById(R.id.iv_close));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(turn.isShowing());

        Shell.login("13800000007");
        luckyTurnNotAsked();
        MainActivity vip = Robolectric.buildActivity(MainActivity.class).setup().get();
        vip.onBackPressed();
        HomeJobs.await(() -> UserStorage.getInstance().hasVipReward());
        vip.onBackPressed();
        HomeJobs.await(() -> ShadowDialog.getLatestDialog() instanceof HomeLeftMessageDialog);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeVipTurnDialog).count());
        assertEquals("小雨", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.match_invitation_name_view)).getText().toString());
        HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.match_invitation_cancel));
        HomeJobs.await(() -> wentHome(vip));
    }

    /**
     * His draw on the lucky turn offers him VIP; the offer's drawn × closes it and leaves the home's VIP礼包 entry, which
     * his finger opens again and whose × hides.
     */
    @Test
    public void theLuckyTurnsOfferClosesToTheHomesVipEntry() throws Exception {
        Shell.login("13800000004");
        luckyTurnNotAsked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        HomeJobs.await(() -> ShadowDialog.getLatestDialog() instanceof HomeVipTurnDialog && ShadowDialog.getLatestDialog().isShowing());
        HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.vip_go_view));
        HomeJobs.await(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the wheel turns
            return ShadowDialog.getLatestDialog() instanceof HomeVipResultDialog;
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        android.widget.ImageView close = offer.findViewById(R.id.iv_close);
        assertEquals(R.drawable.ic_close_mark, shadowOf(close.getDrawable()).getCreatedFromResId());
        HomeJobs.tap(close);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());
        android.view.View entry = main.findViewById(R.id.btn_vip_dialog);
        assertEquals("VIP礼包", HomeJobs.wordOver(entry));
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(entry);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeVipResultDialog && ShadowDialog.getLatestDialog() != offer);
        ShadowDialog.getLatestDialog().dismiss();
        HomeJobs.tap(main.findViewById(R.id.vip_dialog_close));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(entry.isShown());
    }

    /** The blind-date room that the girl opens; its id. */
    private static String openRoom(String girl, String title) throws Exception {
        Shell.login(girl);
        return String.valueOf(LiveService.getInstance().girlCreateRoom(title, 0, 0).blockingFirst().getData().getRoom().getId());
    }

    /** The home launcher, which the app's exit (finishMainActivity) brings up, was started from the page. */
    /** The latest shown dialog of the kind, whichever of the home's popups came after it. */
    private static Dialog shown(Class<? extends Dialog> kind) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (kind.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static boolean wentHome(MainActivity main) {
        Intent next = shadowOf(main).peekNextStartedActivity();
        return next != null && next.hasCategory(Intent.CATEGORY_HOME);
    }

    /**
     * A man with an unread chat is offered, at the back key, the girl who wrote it (安然, before the online 小雨);
     * its button opens her chat.
     */
    @Test
    public void theBackKeyOffersTheGirlOfHisUnreadChat() throws Exception {
        String girl = ImSession.imId("13800000002");
        ImSession.login("13800000007");
        luckyTurnNotAsked();
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, girl, girl,
                new Message.ReceivedStatus(0), TextMessage.obtain("在吗"), System.currentTimeMillis(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        Shell.waitFor(() -> main.mPresenter.getUnreadCount() == 1); // its unread counter, set up after the first frame
        main.onBackPressed();
        HomeJobs.await(() -> UserStorage.getInstance().hasVipReward());
        main.onBackPressed();
        HomeJobs.await(() -> ShadowDialog.getLatestDialog() instanceof HomeLeftMessageDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("安然", ((TextView) offer.findViewById(R.id.match_invitation_name_view)).getText().toString());
        HomeJobs.tap(offer.findViewById(R.id.match_invitation_commit));
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("rong://" + main.getPackageName() + "/conversation/private?targetId=" + girl + "&title=" + android.net.Uri.encode("安然"),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * A girl host's back key offers her another host's open blind-date room, whose 去看看 takes her in and
     * whose 取消 leaves the app.
     */
    @Test
    public void theBackKeyOffersAGirlTheRoomOfAnotherHost() throws Exception {
        String room = openRoom("13800000001", "周六相亲");
        try {
            Shell.login("13800000002");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            HomeJobs.await(() -> shown(HomeLeftMatchRecommendDialog.class) != null);
            Dialog offer = shown(HomeLeftMatchRecommendDialog.class);
            assertEquals("小雨", ((TextView) offer.findViewById(R.id.match_invitation_name_view)).getText().toString());
            HomeJobs.tap(offer.findViewById(R.id.match_invitation_commit));
            Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(MatchCallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(shadowOf(main).getNextStartedActivity(), 0).activityInfo.name);
            HomeJobs.notInARoom();

            MainActivity leaving = Robolectric.buildActivity(MainActivity.class).setup().get();
            leaving.onBackPressed();
            HomeJobs.await(() -> shown(HomeLeftMatchRecommendDialog.class) != null);
            HomeJobs.tap(shown(HomeLeftMatchRecommendDialog.class).findViewById(R.id.match_invitation_cancel));
            HomeJobs.await(() -> wentHome(leaving));
        } finally {
            Shell.login("13800000001");
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }

    /**
     * With one blind-date room open, the back key offers a man (no unread chat) that room with its host, whose
     * 进入 takes him in and whose 离开 leaves the app; with the room and a girl who waits in her video chat, the list of
     * them, one after the other: 去看看 the room, 和她视频 her video chat, and its x leaves the app.
     */
    @Test
    public void theBackKeyOffersTheOpenRoomAndWithAWaitingGirlTheList() throws Exception {
        String room = openRoom("13800000001", "周六相亲");
        boolean waits = false;
        try {
            Shell.login("13800000007");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            luckyTurnNotAsked();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            HomeJobs.await(() -> UserStorage.getInstance().hasVipReward());
            main.onBackPressed();
            HomeJobs.await(() -> shown(HomeLeftMatchRecommendNewDialog.class) != null);
            Dialog offer = shown(HomeLeftMatchRecommendNewDialog.class);
            assertEquals("小雨", ((TextView) offer.findViewById(R.id.match_invitation_name_view)).getText().toString());
            HomeJobs.tap(offer.findViewById(R.id.match_invitation_commit));
            Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(MatchCallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(shadowOf(main).getNextStartedActivity(), 0).activityInfo.name);
            HomeJobs.notInARoom(); // back from her room

            MainActivity leaving = Robolectric.buildActivity(MainActivity.class).setup().get();
            leaving.onBackPressed();
            HomeJobs.await(() -> shown(HomeLeftMatchRecommendNewDialog.class) != null);
            HomeJobs.tap(shown(HomeLeftMatchRecommendNewDialog.class).findViewById(R.id.match_invitation_cancel));
            HomeJobs.await(() -> wentHome(leaving));

            Shell.login("13800000002");
            assertEquals(200, NetService.getInstance().openWaitVideo(1).blockingFirst().getCode());
            waits = true;
            Shell.login("13800000007");
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            again.onBackPressed();
            HomeJobs.await(() -> shown(HomeLeftMatchRecommendListDialog.class) != null);
            Dialog list = shown(HomeLeftMatchRecommendListDialog.class);
            assertEquals("1/2", ((TextView) list.findViewById(R.id.tv_index)).getText().toString());
            assertEquals("小雨", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("去看看", ((TextView) list.findViewById(R.id.tv_commit)).getText().toString());
            HomeJobs.tap(list.findViewById(R.id.ll_cancel));
            Shell.waitFor(() -> "2/2".equals(((TextView) list.findViewById(R.id.tv_index)).getText().toString()));
            assertEquals("安然", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(list.findViewById(R.id.tv_name).isShown()); // she has no video to play first
            assertEquals("和她视频", ((TextView) list.findViewById(R.id.tv_commit)).getText().toString());
            HomeJobs.tap(list.findViewById(R.id.ll_commit));
            Shell.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
            assertEquals(SingleVideoProActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertFalse(list.isShowing());
            HomeJobs.notInARoom();

            MainActivity last = Robolectric.buildActivity(MainActivity.class).setup().get();
            last.onBackPressed();
            HomeJobs.await(() -> shown(HomeLeftMatchRecommendListDialog.class) != null);
            Dialog exit = shown(HomeLeftMatchRecommendListDialog.class);
            HomeJobs.tap(exit.findViewById(R.id.iv_close));
            HomeJobs.await(() -> wentHome(last));
            assertFalse(exit.isShowing());
        } finally {
            Shell.login("13800000001");
            LiveService.getInstance().leftRoom(room).blockingFirst();
            if (waits) {
                Shell.login("13800000002");
                NetService.getInstance().videoProUserOrGirlLeft().blockingFirst();
            }
        }
    }
}
