package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.paydialog.recharge.ImRechargeDialog;
import com.lanvelor.module.HomeJobs;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.conversation.adapter.ChatPhraseRvAdapter;
import com.melrivel.conversation.page.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** C-2: a text typed and sent with the send button in a 1-to-1 chat reaches the IM, and a user pays the girl's text price for it; her greetings are her phrases. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void herGreetingIsAmongTheChatsPhrases() throws Exception {
        ImSession.login("13800000004");
        String user = UserStorage.getInstance().getRongYunUserId();
        ImSession.login("13800000002");
        // a greeting that she keeps (the greeting page's upload)
        assertEquals(200, NetService.getInstance().addHi(null, null, "周末一起去看展吗", "看展", 0).execute().code());
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + user + "&title=阿杰"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ImSession.waitFor(() -> phrases(page).contains("周末一起去看展吗"));
    }

    @Test
    public void sentTextIsDeliveredAndPaid() throws Exception {
        String girl = girlAsks(10);
        ImSession.login("13800000004");
        final int before = balance();
        send(girl, "你好，周末有空吗");
        ImSession.waitFor(() -> holds(girl, "你好，周末有空吗"));
        ImSession.waitFor(() -> balance() == before - 10);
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
