package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.im.presenter.IAccostView;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.paydialog.recharge.ImRechargeDialog;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.main.presenter.MainPresenter;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.conversation.adapter.ChatPhraseRvAdapter;
import com.melrivel.conversation.fragment.ConversationFragmentEx;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.conversation.widget.LoadingDialog;
import com.melrivel.conversation.widget.guide.QuickMessageGuideDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** A text typed and sent with the send button in a 1-to-1 chat reaches the IM, and a user pays the girl's text price for it; her greetings are her phrases; her bubble, his kept reply and GIF search show; his 常用语 and a gift from the chat reach her; a push tap and a chat opened over another show their conversation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobTest {

    private static List<Message> history(String targetId) {
        final List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        out.addAll(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out;
    }

    private static boolean holds(String targetId, String text) {
        for (Message m : history(targetId)) {
            if (m.getContent() instanceof TextMessage && text.equals(((TextMessage) m.getContent()).getContent())) {
                return true;
            }
        }
        return false;
    }

    private static int balance() throws Exception {
        return NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();
    }

    /** The girl asks this price a text message and does not follow the user (mutual follows chat for free). */
    private static String girlAsks(int price) throws Exception {
        ImSession.login("13800000004");
        int me = UserStorage.getInstance().getUid();
        ImSession.login("13800000002");
        assertEquals(200, NetService.getInstance().setChatPrice(0, price).blockingFirst().getCode());
        NetService.getInstance().girlfocusDel(String.valueOf(me)).blockingFirst();
        return UserStorage.getInstance().getRongYunUserId();
    }

    /** The logged-in user opens the chat with her and sends the text. */
    private static ConversationActivity send(String girl, String text) throws Exception {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=安然"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ImSession.waitFor(() -> page.findViewById(R.id.rc_edit_text) != null);
        ((EditText) page.findViewById(R.id.rc_edit_text)).setText(text);
        // a finger's tap through the laid-out window: a layer over the button takes it
        HomeJobs.tap(page.findViewById(R.id.rc_send_toggle));
        return page;
    }

    @After
    public void chatIsFreeAgain() throws Exception {
        ImSession.login("13800000002");
        NetService.getInstance().setChatPrice(0, 0).blockingFirst();
    }

    /** The texts of the chat's common phrases (the quick-message strip). */
    private static List<String> phrases(ConversationActivity page) {
        List<String> out = new ArrayList<>();
        RecyclerView strip = page.findViewById(com.garsatix.mediator.R.id.ext_rv_phrases);
        if (strip != null && strip.getAdapter() instanceof ChatPhraseRvAdapter) {
            for (PhraseLocalBean p : ((ChatPhraseRvAdapter) strip.getAdapter()).getData()) {
                if (p.getMsgInfo() != null) {
                    out.add(p.getMsgInfo().getMsg());
                }
            }
        }
        return out;
    }

    /**
     * Her greeting is among her chat's phrases; with the home's switches (quick_msg) a user's chat offers quick messages
     * too (the hot greetings, while he keeps none of his own), and his finger on one sends it.
     */
    @Test
    public void herGreetingIsAmongTheChatsPhrases() throws Exception {
        ImSession.login("13800000004");
        String user = UserStorage.getInstance().getRongYunUserId();
        ImSession.login("13800000002");
        String girl = UserStorage.getInstance().getRongYunUserId();
        // a greeting that she keeps (the greeting page's upload)
        assertEquals(200, NetService.getInstance().addHi(null, null, "周末一起去看展吗", "看展", 0).execute().code());
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + user + "&title=阿杰"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ImSession.waitFor(() -> phrases(page).contains("周末一起去看展吗"));

        ConversationActivity his = hisChatWith(girl);
        ImSession.waitFor(() -> phrases(his).contains("今天过得怎么样？") && his.findViewById(com.garsatix.mediator.R.id.ext_rv_phrases).isShown());
        HomeJobs.tap(withText(his.findViewById(com.garsatix.mediator.R.id.ext_rv_phrases), "今天过得怎么样？"));
        ImSession.waitFor(() -> holds(girl, "今天过得怎么样？"));
    }

    /** He, keeping no greeting of his own (his quick messages are the hot ones), opens his chat with her with the home's switches. */
    private static ConversationActivity hisChatWith(String girl) throws Exception {
        ImSession.login("13800000005");
        HomeJobs.homeSwitches();
        Intent toHer = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=安然"));
        return Robolectric.buildActivity(ConversationActivity.class, toHer).setup().get();
    }

    /** His first chat shows the quick-message guide over it, just above the chat's phrase row; his finger on its phrase sends it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theFirstChatsGuideShowsAboveThePhrasesAndItsPhraseSends() throws Exception {
        String girl = ImSession.imId("13800000002");
        ConversationActivity his = hisChatWith(girl);
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuickMessageGuideDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(HomeJobs.onScreen(withText(guide.getWindow().getDecorView(), his.getString(R.string.im_dialog_quick_message_guide_1))));
        View row = guide.findViewById(R.id.ext_d_rv_phrases);
        int[] at = new int[2], chatRow = new int[2];
        row.getLocationOnScreen(at);
        his.findViewById(com.garsatix.mediator.R.id.ext_rv_phrases).getLocationOnScreen(chatRow);
        assertTrue(at[1] + " to " + chatRow[1], at[1] > 0 && at[1] + row.getHeight() <= chatRow[1]);
        HomeJobs.tap(withText(row, "今天过得怎么样？"));
        ImSession.waitFor(() -> holds(girl, "今天过得怎么样？") && !guide.isShowing());
    }

    /** The title's button beside her name shows a mark on its dot (a person), not a bare dot; a finger on it opens her profile. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theTitlesPersonButtonOpensHerProfile() throws Exception {
        String girl = ImSession.imId("13800000001");
        ImSession.login("13800000006");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=小雨"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        View profile = page.findViewById(R.id.conversation_title_bar).findViewById(R.id.title_right_image);
        assertTrue(HomeJobs.onScreen(profile));
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(profile.getWidth(), profile.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        profile.draw(new android.graphics.Canvas(shot));
        java.util.Set<Integer> solid = new java.util.HashSet<>();
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (android.graphics.Color.alpha(shot.getPixel(x, y)) == 255) {
                    solid.add(shot.getPixel(x, y));
                }
            }
        }
        assertTrue(solid.size() + " colours", solid.size() > 1);
        HomeJobs.tap(profile);
        shadowOf(Looper.getMainLooper()).idle(); // the click that the finger's lift posts
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.lanvelor.module.user.detail.GirlDetailActivity", next.getComponent().getClassName());
    }

    /**
     * Her opener, sent in the bubble she wears, is drawn in that bubble and offers the reply that he keeps for it;
     * a typed keyword offers its GIFs, and the GIF switch that he turns off and on is kept.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void herBubbleHisKeptReplyAndGifsForAKeyword() throws Exception {
        String girl = ImSession.imId("13800000001");
        ImSession.login("13800000006");
        // her device's message: an opener, with the bubble that she wears (VIP bubble 1) in her user info
        TextMessage opener = TextMessage.obtain("你好");
        UserInfo her = new UserInfo(girl, "小雨", Uri.parse(""));
        her.setExtra("{\"msg_bubble_id\":\"1\"}");
        opener.setUserInfo(her);
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, girl, girl, opener);
        // a fresh app: the bubble folder, which IMBubbleManager fixes when it loads, is this app's cache folder
        java.lang.reflect.Field bubbles = IMBubbleManager.class.getDeclaredField("rootPath");
        bubbles.setAccessible(true);
        bubbles.set(null, RuntimeEnvironment.getApplication().getCacheDir() + "/bubble");

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=小雨"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // the reply kept for 你好 (his reply list) is offered
        ImSession.waitFor(() -> page.findViewById(R.id.ext_replay_view) != null
                && page.findViewById(R.id.ext_replay_view).getVisibility() == View.VISIBLE);
        assertEquals("你好呀，很高兴认识你", ((TextView) page.findViewById(R.id.ext_replay_msg)).getText().toString());
        // her text is drawn on her bubble's picture (the gold placeholder)
        ImSession.waitFor(() -> {
            TextView text = withText(page.findViewById(R.id.rc_list), "你好");
            return text != null && text.getBackground() instanceof BitmapDrawable
                    && ((BitmapDrawable) text.getBackground()).getBitmap().getPixel(0, 0) == 0xFFF2C94C;
        });

        // GIF search is on (as the app starts): a typed keyword offers its GIFs once typing pauses
        ((EditText) page.findViewById(R.id.rc_edit_text)).setText("晚安");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        final RecyclerView gifs = page.findViewById(R.id.ext_gif_list);
        ImSession.waitFor(() -> gifs.getVisibility() == View.VISIBLE && gifs.getAdapter().getItemCount() == 1);
        // the plugin board's GIF switch, off and on again, is kept: the main page reads it back at its start
        ((EditText) page.findViewById(R.id.rc_edit_text)).setText("");
        HomeJobs.tap(page.findViewById(R.id.rc_plugin_toggle));
        ImSession.waitFor(() -> page.findViewById(R.id.rc_plugin_board).getVisibility() == View.VISIBLE);
        // the voice / video column stays on screen and clear of the input bar (常用语 in it) and its open board
        View calls = page.findViewById(R.id.phone_back);
        assertTrue(HomeJobs.onScreen(calls));
        android.graphics.Rect column = new android.graphics.Rect(), input = new android.graphics.Rect();
        calls.getGlobalVisibleRect(column);
        page.findViewById(R.id.rc_extension).getGlobalVisibleRect(input);
        assertFalse(column + " over " + input, android.graphics.Rect.intersects(column, input));
        assertEquals("视频通话", HomeJobs.wordOver(page.findViewById(R.id.video_btn)));
        HomeJobs.tap(withText(page.findViewById(R.id.rc_plugin_board), "GIF动图"));
        ImSession.waitFor(() -> !UserStorage.getInstance().hasGifImage());
        com.android.baselibrary.widget.TapGuards.forget(); // the plugin's double-tap guard
        HomeJobs.tap(withText(page.findViewById(R.id.rc_plugin_board), "GIF动图"));
        ImSession.waitFor(() -> UserStorage.getInstance().hasGifImage());
        UserStorage.getInstance().setGifImage(false);
        new MainPresenter().getGifStatus();
        ImSession.waitFor(() -> UserStorage.getInstance().hasGifImage());
    }

    /** He keeps no greeting of his own: his chat's 常用语, by finger, offers the hot greetings, and his finger on one sends it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void hisCommonPhrasesOfferTheHotGreetings() throws Exception {
        String girl = ImSession.imId("13800000003");
        ImSession.login("13800000004");
        ConversationActivity page = chatWith(girl);
        View phrases = page.findViewById(com.garsatix.mediator.R.id.ext_common_phrases);
        ImSession.waitFor(() -> phrases.isShown() && ShadowDialog.getLatestDialog() instanceof QuickMessageGuideDialog);
        ShadowDialog.getLatestDialog().dismiss(); // the first chat's guide
        HomeJobs.tap(phrases);
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.melrivel.conversation.dialog.ChatPhraseDialog);
        HomeJobs.tap(withText(ShadowDialog.getLatestDialog().findViewById(R.id.rv_phrase), "今天过得怎么样？"));
        ImSession.waitFor(() -> holds(girl, "今天过得怎么样？"));
    }

    /** His gift from the chat's gift board (礼物, then 赠送, by finger) shows in her chat with him as received. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void hisChatGiftShowsInHerChat() throws Exception {
        String girl = ImSession.imId("13800000003");
        String user = ImSession.login("13800000004").getRongYunUserId();
        ConversationActivity page = chatWith(girl);
        HomeJobs.tap(page.findViewById(R.id.rc_switch_to_menu));
        ImSession.waitFor(() -> page.findViewById(R.id.gift_commit_btn) != null && page.findViewById(R.id.gift_commit_btn).isShown());
        HomeJobs.tap(page.findViewById(R.id.gift_commit_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the board sends a tenth of a second after the tap
        ImSession.login("13800000003");
        ConversationActivity hers = chatWith(user);
        ImSession.waitFor(() -> withText(hers.findViewById(R.id.rc_list), "收到:1个玫瑰") != null);
    }

    /** The logged-in account's chat with the IM id, as a tap on the conversation opens it. */
    private static ConversationActivity chatWith(String targetId) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + targetId + "&title=" + Uri.encode("聊天")));
        return Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
    }

    /** His tap on a chat's push while the IM is already connected opens the chat, and its loading dialog closes. */
    @Test
    public void aPushTapWhileConnectedOpensTheChat() throws Exception {
        String girl = ImSession.imId("13800000002");
        ImSession.login("13800000004");
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=" + Uri.encode("安然") + "&isFromPush=true"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, tap).setup().get();
        ImSession.waitFor(() -> page.findViewById(R.id.rc_edit_text) != null);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** A chat with another girl opened over his open chat (a new intent with extras) shows her conversation. */
    @Test
    public void aChatOpenedOverTheOpenChatShowsTheNewConversation() throws Exception {
        String other = ImSession.imId("13800000003");
        String girl = ImSession.imId("13800000002");
        ImSession.login("13800000004");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=" + Uri.encode("安然")));
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, open).setup();
        Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + other + "&title=" + Uri.encode("聊天")));
        next.putExtra("message_type", "text");
        chat.newIntent(next);
        ImSession.waitFor(() -> chat.get().getSupportFragmentManager().findFragmentByTag("ConversationFragment") instanceof ConversationFragmentEx
                && other.equals(((ConversationFragmentEx) chat.get().getSupportFragmentManager().findFragmentByTag("ConversationFragment")).getTargetId()));
    }

    /** The first TextView under root (root included) that shows the text, or null. */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** His sent text is delivered and paid; his bubble and head show clear of the voice / video column. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void sentTextIsDeliveredAndPaid() throws Exception {
        String girl = girlAsks(10);
        ImSession.login("13800000004");
        final int before = balance();
        ConversationActivity page = send(girl, "你好，周末有空吗");
        ImSession.waitFor(() -> holds(girl, "你好，周末有空吗"));
        ImSession.waitFor(() -> balance() == before - 10);
        ImSession.waitFor(() -> withText(page.findViewById(R.id.rc_list), "你好，周末有空吗") != null);
        View bubble = withText(page.findViewById(R.id.rc_list), "你好，周末有空吗");
        View row = bubble;
        while (row.findViewById(R.id.rc_right) == null) {
            row = (View) row.getParent();
        }
        assertTrue(HomeJobs.onScreen(bubble));
        android.graphics.Rect column = new android.graphics.Rect(), text = new android.graphics.Rect(), head = new android.graphics.Rect();
        page.findViewById(R.id.phone_back).getGlobalVisibleRect(column);
        bubble.getGlobalVisibleRect(text);
        row.findViewById(R.id.rc_right).getGlobalVisibleRect(head);
        assertFalse(column + " over " + text, android.graphics.Rect.intersects(column, text));
        assertFalse(column + " over " + head, android.graphics.Rect.intersects(column, head));
    }

    /** His chat opened while the IM is not connected gets its conversation on the reconnect, and his text sent there is paid. */
    @Test
    public void aTextSentInAChatOpenedWhileTheImIsDisconnectedIsPaid() throws Exception {
        String girl = girlAsks(10);
        ImSession.login("13800000004");
        final int before = balance();
        RongIM.getInstance().logout(); // the IM connection lost while the app stays logged in
        ConversationActivity page = chatWith(girl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the chat reconnects after a short wait
        ImSession.waitFor(() -> page.findViewById(R.id.rc_edit_text) != null);
        ((EditText) page.findViewById(R.id.rc_edit_text)).setText("在吗");
        HomeJobs.tap(page.findViewById(R.id.rc_send_toggle));
        ImSession.waitFor(() -> holds(girl, "在吗") && balance() == before - 10);
    }

    /** Her data, while she waits in her video chat, comes before the conversation of his chat opened while the IM is not connected: her bar shows, then the conversation. */
    @Test
    public void herWaitingBarShowsBeforeTheConversationOfAChatOpenedWhileTheImIsDisconnected() throws Exception {
        String girl = ImSession.login("13800000003").getRongYunUserId();
        assertEquals(200, NetService.getInstance().openWaitVideo(1).blockingFirst().getCode());
        try {
            ImSession.login("13800000004");
            RongIM.getInstance().logout();
            ConversationActivity page = chatWith(girl);
            ImSession.waitFor(() -> page.findViewById(R.id.group_in_match_view).getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the chat reconnects after a short wait
            ImSession.waitFor(() -> page.findViewById(R.id.rc_edit_text) != null);
        } finally {
            ImSession.login("13800000003");
            NetService.getInstance().videoProUserOrGirlLeft().blockingFirst();
        }
    }

    /**
     * Two who follow each other chat for free: his greeting from her home card (打招呼) reaches her, with no price
     * tip and no coins taken, though she asks a price of the others.
     */
    @Test
    public void aGreetingToAGirlWhoFollowsHimBackIsFree() throws Exception {
        ImSession.login("13800000004");
        String me = String.valueOf(UserStorage.getInstance().getUid());
        ImSession.login("13800000002");
        String her = String.valueOf(UserStorage.getInstance().getUid());
        String girl = UserStorage.getInstance().getRongYunUserId();
        assertEquals(200, NetService.getInstance().setChatPrice(0, 10).blockingFirst().getCode());
        NetService.getInstance().girlfocusAdd(me).blockingFirst();
        ImSession.login("13800000004");
        NetService.getInstance().userfocusAdd(her).blockingFirst();
        final int before = balance();

        // the greeting that 打招呼 on her home card sends (HomeMarkActiveFragment)
        final boolean[] sent = new boolean[1];
        AccostManager.getInstance().sendAccostMsg(Robolectric.setupActivity(AppCompatActivity.class), girl, new IAccostView() {
            @Override
            public void onNoBalance() {
            }

            @Override
            public void onSendSuccess() {
                sent[0] = true;
            }
        });
        ImSession.waitFor(() -> sent[0]);
        ImSession.waitFor(() -> history(girl).stream().anyMatch(m -> m.getContent() instanceof TextMessage));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(history(girl).stream().anyMatch(m -> m.getContent() instanceof PriceTipMessage));
        assertEquals(before, balance());
    }

    @Test
    public void withTooFewCoinsTheRechargeDialogShows() throws Exception {
        String girl = girlAsks(1000000);
        ImSession.login("13800000004");
        final int before = balance();
        send(girl, "在吗");
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImRechargeDialog);
        assertEquals(0, UserStorage.getInstance().getBlance());
        assertEquals(before, balance());
    }
}
