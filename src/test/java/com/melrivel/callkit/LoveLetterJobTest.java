package com.melrivel.callkit;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.match.liveapi.LiveService;
import com.pelvobex.duochat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In a chat, a user writes a love letter from the banner; the girl reads it in her letters.
 * Drawn with real text sizes, as the letter's rows take the room that their words need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoveLetterJobTest {

    @After
    public void signOut() {
        CallTests.logout();
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp")
    public void aUserWritesALoveLetterInAChatAndTheGirlReadsIt() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        String man = UserStorage.getInstance().getRongYunUserId();
        final int balance = UserStorage.getInstance().getBlance();

        ActivityController<ConversationActivity> chat = openChat(girl, "小雨");
        final ConversationActivity page = chat.get();
        final View letters = openLetters(page);
        // the first design is chosen, its own words shown until he writes his
        CallTests.await(() -> CallTests.shows(letters, "第一眼见到你"));
        // 编辑, by finger: on a phone 393dp wide the letter's box shows whole under the tabs
        com.lanvelor.module.HomeJobs.tap(page.findViewById(R.id.btn_edit));
        View box = page.findViewById(R.id.rl_edit);
        CallTests.await(() -> onScreenAfterAFrame(box) && shownWhole(box));
        ((EditText) page.findViewById(R.id.et_input)).setText("今晚一起看星星吧");
        assertTrue(CallTests.shows(letters, "今晚一起看星星吧"));
        page.findViewById(R.id.letter_send).performClick();
        // the letter is bought as its gift (爱心, 52 coins) and the panel closes
        CallTests.await(() -> UserStorage.getInstance().getBlance() == balance - 52);
        assertFalse(CallTests.shows(page.findViewById(R.id.fl_letter), "今晚一起看星星吧"));
        chat.pause().stop().destroy();

        CallTests.login(CallTests.GIRL_XIAOYU);
        final ConversationActivity hers = openChat(man, "阿杰").get();
        openLetters(hers);
        // her video-show card in the chat lies under the letter panel, its 写情书 tab seen whole
        assertTrue(com.lanvelor.module.HomeJobs.seen(hers.findViewById(R.id.btn_design)));
        hers.findViewById(R.id.btn_record).performClick();
        final RecyclerView records = hers.findViewById(R.id.love_recycle);
        CallTests.await(() -> records.getChildCount() > 0 && CallTests.shows(records, "初见"));
        records.getChildAt(0).performClick();
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog letter = ShadowDialog.getLatestDialog();
        assertTrue(CallTests.shows(letter.getWindow().getDecorView(), "今晚一起看星星吧"));
        assertTrue(CallTests.shows(letter.getWindow().getDecorView(), "阿杰"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aLetterKeepsToFortyCharactersAndIsNotSentBlankOrWithoutTheCoinsForItsGift() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login("13800000071", "小林"); // a new user, no coins
        final ConversationActivity page = openChat(girl, "小雨").get();
        final View letters = openLetters(page);
        CallTests.await(() -> CallTests.shows(letters, "第一眼见到你"));
        // 编辑, by finger: the letter's field shows, telling what to write while it is empty
        com.lanvelor.module.HomeJobs.tap(page.findViewById(R.id.btn_edit));
        EditText input = page.findViewById(R.id.et_input);
        CallTests.await(() -> onScreenAfterAFrame(input));
        input.setText("");
        assertEquals("写下你想对TA说的话", input.getHint().toString());
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字");
        assertEquals(40, input.getText().length());
        assertTrue(CallTests.shows(letters, "40/40"));

        input.setText("   ");
        page.findViewById(R.id.letter_send).performClick();
        CallTests.await(() -> ShadowToast.getLatestToast() != null
                && CallTests.shows(ShadowToast.getLatestToast().getView(), "情书内容不能为空"));

        input.setText("你好");
        page.findViewById(R.id.letter_send).performClick();
        // no coins for the gift: the recharge offer shows, the letter stays open and nothing is sent
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(CallTests.shows(letters, "你好"));
        assertTrue(NetService.getInstance().getLetterHistory().blockingFirst().getData().getHistory().isEmpty());
    }

    /** A letter refused for want of coins, its words then cleared, is sent with its design's own words once he has the coins. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aLetterWhoseWordsAreClearedAfterARefusedSendGoesWithItsDesignsOwnWords() throws Exception {
        CallTests.login(CallTests.MAN_AJIE); // 阿杰 sends a red packet of 100 coins
        final String packet = String.valueOf(LiveService.getInstance().sendRedPacket(2, "1", 100, 1, 0).blockingFirst().getData().getRed_package().getId());
        CallTests.login("13800000002"); // 安然
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login("13800000072", "小安"); // a new user, no coins
        final ConversationActivity page = openChat(girl, "安然").get();
        final View letters = openLetters(page);
        CallTests.await(() -> CallTests.shows(letters, "第一眼见到你"));
        com.lanvelor.module.HomeJobs.tap(page.findViewById(R.id.btn_edit));
        EditText input = page.findViewById(R.id.et_input);
        CallTests.await(() -> onScreenAfterAFrame(input));
        input.setText("我想你");
        page.findViewById(R.id.letter_send).performClick();
        CallTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // he opens 阿杰's packet and closes the recharge offer, which fetches his coins; he clears his words and sends
        assertEquals(100, LiveService.getInstance().redPacketOpen(packet).blockingFirst().getData().getReward_score());
        ShadowDialog.getLatestDialog().dismiss();
        CallTests.await(() -> UserStorage.getInstance().getBlance() == 100);
        input.setText("");
        page.findViewById(R.id.letter_send).performClick();
        CallTests.await(() -> UserStorage.getInstance().getBlance() == 100 - 52);

        CallTests.login("13800000002");
        assertEquals("第一眼见到你，就想和你多说几句话。",
                NetService.getInstance().getLetterHistory().blockingFirst().getData().getHistory().get(0).getMsg());
    }

    /** Her letters' record row shows the letter's name and time and, at its end, the writer's and the reader's heads side by side. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aLettersRecordRowShowsBothHeadsSideBySide() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        String girl = UserStorage.getInstance().getRongYunUserId();
        CallTests.login(CallTests.MAN_AJIE);
        String man = UserStorage.getInstance().getRongYunUserId();
        final int balance = UserStorage.getInstance().getBlance();
        final ConversationActivity page = openChat(girl, "小雨").get();
        final View letters = openLetters(page);
        CallTests.await(() -> CallTests.shows(letters, "第一眼见到你"));
        com.lanvelor.module.HomeJobs.tap(page.findViewById(R.id.btn_edit));
        ((EditText) page.findViewById(R.id.et_input)).setText("明天见");
        page.findViewById(R.id.letter_send).performClick();
        CallTests.await(() -> UserStorage.getInstance().getBlance() == balance - 52);

        CallTests.login(CallTests.GIRL_XIAOYU);
        final ConversationActivity hers = openChat(man, "阿杰").get();
        openLetters(hers);
        com.lanvelor.module.HomeJobs.tap(hers.findViewById(R.id.btn_record));
        final RecyclerView records = hers.findViewById(R.id.love_recycle);
        CallTests.await(() -> records.getChildCount() > 0 && CallTests.shows(records, "初见"));
        com.lanvelor.module.HomeJobs.onScreen(records);
        View from = records.getChildAt(0).findViewById(R.id.iv_from);
        View to = records.getChildAt(0).findViewById(R.id.iv_to);
        assertEquals(from.getTop(), to.getTop());
        assertTrue(from.getRight() < to.getLeft() && to.getWidth() < records.getWidth() / 4);
    }

    /** Whether the view is on screen once its window has drawn a frame (a page's smooth scroll moves on as it draws). */
    private static boolean onScreenAfterAFrame(View view) {
        com.lanvelor.module.HomeJobs.onScreen(view);
        View window = view.getRootView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        return com.lanvelor.module.HomeJobs.onScreen(view);
    }

    /** Whether all of the view is on screen, nothing of it cut off by its parents. */
    private static boolean shownWhole(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The private chat with the IM user, as the chat list opens it. */
    private static ActivityController<ConversationActivity> openChat(String targetId, String title) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + targetId + "&title=" + title));
        return Robolectric.buildActivity(ConversationActivity.class, open).setup();
    }

    /** Taps the chat's love letter banner; answers the letter panel once it shows. */
    private static View openLetters(final ConversationActivity page) throws Exception {
        final ViewGroup banners = page.findViewById(R.id.auto_scroll_viewpager);
        CallTests.await(() -> page.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        final ViewGroup panel = page.findViewById(R.id.fl_letter);
        CallTests.await(() -> panel.getChildCount() > 0 && page.findViewById(R.id.letter_send) != null);
        assertTrue(page.findViewById(R.id.letter_send).isShown());
        return panel;
    }
}
