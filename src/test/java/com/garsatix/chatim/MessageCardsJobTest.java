package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import com.garsatix.manager.im.datamanager.video.IMVideoTipManager;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.web.HelpWebActivity;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.page.VipActivity;
import com.melrivel.conversation.dialog.ChatVideoInviteDialog;
import com.melrivel.conversation.page.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The app's own message cards show in a conversation, and their links and buttons open what they name. */
@RunWith(RobolectricTestRunner.class)
public class MessageCardsJobTest {
    /**
     * Used as both target id and sender id, so the inserted messages look as if the other side
     * sent them in this one private chat.
     */
    private static final String SYSTEM = "user_58959";

    /**
     * Inserts content as a received private message with received status 0 and the given sent
     * time. Rows are ordered by that time, so callers give older cards smaller times: now - 2000
     * shows above now - 1000.
     */
    private static void incoming(io.rong.imlib.model.MessageContent content, long sentTime) {
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, SYSTEM, SYSTEM,
                new Message.ReceivedStatus(0), content, sentTime, null);
    }

    /** The text view of the shown row whose text starts with the given words. */
    private static TextView shown(ViewGroup group, String start) {
        // Depth-first search: a nested group is searched fully before its next sibling, and the
        // first TextView in child order whose text starts with start wins. It returns null when
        // nothing matches. It only sees views that are current children, so a ListView row
        // scrolled off screen is not found.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(start)) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = shown((ViewGroup) child, start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapLink(TextView view) {
        // The cast needs the text to be Spanned; a row holding plain String text throws
        // ClassCastException here.
        Spanned text = (Spanned) view.getText();
        // Clicks only the first ClickableSpan. If the text has no link the array is empty and
        // indexing it throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void cardsShowAndTheirLinksOpenTheirPages() throws Exception {
        String girl = ImSession.imId("13800000001");
        ImSession.login("13800000005");
        long now = System.currentTimeMillis();
        TextMessage notice = TextMessage.obtain("新版规则已发布，");
        // The expected row text is the message content followed by urlTxt: "新版规则已发布，" + "查看详情", as
        // asserted below. The redirect should reach the web page that opens.
        notice.setExtra("{\"urlType\":0,\"urlTxt\":\"查看详情\",\"urlRedirect\":\"http://127.0.0.1/rules\"}");
        incoming(notice, now - 2000);
        VipMessage vip = new VipMessage();
        vip.setContent("vip");
        // The card's words come from the extra's txt and url_txt, not from setContent("vip"), as
        // the assertion on "你的会员明天到期，立即续费" shows.
        vip.setExtra("{\"txt\":\"你的会员明天到期，\",\"url_txt\":\"立即续费\",\"url\":\"vip\"}");
        incoming(vip, now - 1000);

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + SYSTEM + "&title=系统通知"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // Waits for the VIP card, which is the newer of the two rows, so both cards are laid out
        // before they are looked up.
        ImSession.waitFor(() -> page.findViewById(R.id.rc_list) != null
                && shown((ListView) page.findViewById(R.id.rc_list), "你的会员") != null);
        ListView rows = page.findViewById(R.id.rc_list);

        TextView text = shown(rows, "新版规则已发布，");
        assertEquals("新版规则已发布，查看详情", text.getText().toString());
        tapLink(text);
        // getNextStartedActivity removes the intent it returns, so each tap is checked against
        // exactly the activity it started.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), web.getComponent().getClassName());
        // The redirect address is passed to HelpWebActivity in the "KEY_INTENT_ACTIVITY" extra.
        assertEquals("http://127.0.0.1/rules", web.getStringExtra("KEY_INTENT_ACTIVITY"));

        TextView card = shown(rows, "你的会员");
        assertEquals("你的会员明天到期，立即续费", card.getText().toString());
        tapLink(card);
        assertEquals(VipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // in his chat with a girl, after his third message, the tip to call her: a finger on its 发起视频 asks for the call
        IMVideoTipManager.getInstance().insertVideoTipMessage(girl, 60, 0, now, null);
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=" + Uri.encode("小雨")));
        ConversationActivity her = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        ImSession.waitFor(() -> her.findViewById(R.id.btn_send_msg_video) != null);
        View call = her.findViewById(R.id.btn_send_msg_video);
        // The button's visible label as HomeJobs.wordOver reads it.
        assertEquals("发起视频", HomeJobs.wordOver(call));
        // Clears the taps TapGuards remembers before HomeJobs.tap, as ManagerSession.login does
        // for a fresh app.
        com.android.baselibrary.widget.TapGuards.forget();
        HomeJobs.tap(call);
        // Passes only once the most recent dialog is a ChatVideoInviteDialog.
        ImSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChatVideoInviteDialog);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen
    public void cardsWithoutTheirDetailsStillShowInTheConversation() throws Exception {
        ImSession.login("13800000005");
        // the system chat holds only these cards (the IM stand-in keeps its chats from test to test)
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, SYSTEM, null);
        try {
            long now = System.currentTimeMillis();
            // each card with its words but no extra
            MatchRecommendMessage recommend = new MatchRecommendMessage();
            recommend.setContent("recommend");
            incoming(recommend, now - 4000);
            TemplateMessage template = new TemplateMessage();
            template.setContent("template");
            incoming(template, now - 3000);
            incoming(ImgTemplateMessage.obtain("img template"), now - 2000);
            VipMessage vip = new VipMessage();
            vip.setContent("vip");
            incoming(vip, now - 1000);

            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/private?targetId=" + SYSTEM + "&title=系统通知"));
            ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            // A last visible position of at least 3 means four rows (positions 0 to 3) have been
            // laid out, one for each card inserted above.
            ImSession.waitFor(() -> page.findViewById(R.id.rc_list) != null
                    && ((ListView) page.findViewById(R.id.rc_list)).getLastVisiblePosition() >= 3);
            ListView rows = page.findViewById(R.id.rc_list);
            // Collects the content classes of rows that were really on screen. It is filled in two
            // passes, once at the top of the list and once at its bottom.
            Set<Class<?>> shown = new HashSet<>();
            Callable<Boolean> seen = () -> {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    // Children are only the visible window of recycled views, so child i shows
                    // adapter position getFirstVisiblePosition() + i.
                    Object row = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
                    // A row counts only if it is a UIMessage, is shown, and has a height above 0.
                    // A card laid out as an empty, zero-height row is left out, and its type then
                    // fails the set check below.
                    if (row instanceof UIMessage && rows.getChildAt(i).isShown() && rows.getChildAt(i).getHeight() > 0) {
                        shown.add(((UIMessage) row).getContent().getClass());
                    }
                }
                // Always returns true, so in a waitFor condition it acts only as a recorder after
                // the position check.
                return true;
            };
            // Records the rows on the first screen before scrolling.
            seen.call();
            // the newest rows, below the screen
            rows.setSelection(rows.getCount() - 1);
            // Because && short-circuits, seen.call() runs only once the last row is visible.
            ImSession.waitFor(() -> rows.getLastVisiblePosition() == rows.getCount() - 1 && seen.call());
            // All four card types, inserted with no extra, must have shown between the two passes.
            assertEquals(new HashSet<>(Arrays.asList(MatchRecommendMessage.class, TemplateMessage.class, ImgTemplateMessage.class, VipMessage.class)), shown);
        } finally {
            // Empties the system chat again so these cards do not reach later tests.
            RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, SYSTEM, null);
        }
    }

    @Test
    public void aTextWhoseExtraIsPlainWordsStillShows() throws Exception {
        ImSession.login("13800000005");
        TextMessage plain = TextMessage.obtain("在吗，今晚有空吗");
        // An extra that is plain words rather than JSON. The test passes if the row still shows
        // the message text.
        plain.setExtra("from web");
        incoming(plain, System.currentTimeMillis());
        try {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/private?targetId=" + SYSTEM + "&title=系统通知"));
            ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            // There is no assertion beyond this wait: the test fails only if the row never shows.
            ImSession.waitFor(() -> page.findViewById(R.id.rc_list) != null
                    && shown((ListView) page.findViewById(R.id.rc_list), "在吗，今晚有空吗") != null);
        } finally {
            RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, SYSTEM, null);
        }
    }
}
