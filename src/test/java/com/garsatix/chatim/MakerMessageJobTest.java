/*
 * Feeds a matchmaker match into the local IM as one account and checks the private chat it opens.
 * The other account's uid is taken first, and her IM target is "girl_" followed by that uid. The
 * match goes in through ChatMakerManger, which puts the target into IMMakerManager's cache. The
 * chat page then shows a tip whose leading clickable span starts MakerSettingActivity. Sending a
 * text is answered by a MakerGiftMessage in the local history, read through history and gift, and
 * the target leaves the cache.
 */
package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.garsatix.chatim.maker.MakerSettingActivity;
import com.garsatix.manager.im.datamanager.maker.IMMakerManager;
import com.garsatix.manager.im.message.MakerGiftMessage;
import com.garsatix.manager.im.message.MatchMakerMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.manager.ChatMakerManger;
import com.melrivel.conversation.page.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The matchmaker's match shows in the chat, links to its setting, and answering it brings the gift. */
@RunWith(RobolectricTestRunner.class)
public class MakerMessageJobTest {

    /**
     * Collects up to 100 local private-chat messages with the target; out holds whatever onSuccess
     * has added when the call returns, and an error leaves it empty.
     */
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

    /**
     * Returns the content of the first gift message found in that history, or null when there is
     * none, so waitFor can poll it until the gift arrives.
     */
    private static MakerGiftMessage gift(String targetId) {
        for (Message m : history(targetId)) {
            if (m.getContent() instanceof MakerGiftMessage) {
                return (MakerGiftMessage) m.getContent();
            }
        }
        return null;
    }

    @Test
    public void matchShowsAndAnsweringItBringsTheGift() throws Exception {
        ImSession.login("13800000003");
        // The uid must be read while her account is logged in; the target id is built from it,
        // e.g. uid 42 gives "girl_42".
        int her = UserStorage.getInstance().getUid();
        String girl = "girl_" + her;
        ImSession.login("13800000005");

        // as IMAppContext does with a matchmaker message that the IM delivers
        long now = System.currentTimeMillis();
        MatchMakerMessage match = new MatchMakerMessage();
        // The extra is JSON naming her uid as from_id, with the same display name as the chat
        // title and create_time set to now as a string.
        match.setExtra("{\"from_id\":\"" + her + "\",\"from_type\":1,\"from_name\":\"木子\",\"from_head\":\"\",\"create_time\":\"" + now + "\"}");
        ChatMakerManger.getInstance().insertMakerMessage(match, now);
        // Inserting is asynchronous; the page is opened only once the target is cached, since the
        // tip is shown for cached targets.
        ImSession.waitFor(() -> IMMakerManager.getInstance().checkCacheExist(girl));

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + girl + "&title=木子"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // The tip view is polled because the page adds it after setup returns.
        ImSession.waitFor(() -> page.findViewById(R.id.tv_maker_tip) != null);
        TextView tip = page.findViewById(R.id.tv_maker_tip);
        assertEquals("智能红娘牵线成功，给对方发消息可获得\n系统礼物，发语音消息可提高回复率哦~", tip.getText().toString());
        Spanned text = (Spanned) tip.getText();
        // The span over the first four characters opens the setting page; indexing [0] throws if
        // that range has no clickable span.
        text.getSpans(0, 4, ClickableSpan.class)[0].onClick(tip);
        assertEquals(MakerSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ((EditText) page.findViewById(R.id.rc_edit_text)).setText("你好呀");
        // Sending the text is what answers the match and brings the gift.
        page.findViewById(R.id.rc_send_toggle).performClick();
        ImSession.waitFor(() -> gift(girl) != null);
        assertEquals("您获得红娘赠送的玫瑰", gift(girl).getContent());
        // Once answered, the target is gone from the cache, so a later visit to this chat would
        // not show the tip again.
        assertFalse(IMMakerManager.getInstance().checkCacheExist(girl));
    }
}
