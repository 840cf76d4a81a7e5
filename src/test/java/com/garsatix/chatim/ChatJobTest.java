package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.page.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** C-2: a text sent in a 1-to-1 chat reaches the IM, and a user pays the girl's text price for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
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

    private static int balance() throws Exception {
        return NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();
    }

    @Test
    public void sentTextIsDeliveredAndPaid() throws Exception {
        ImSession.login("13800000004");
        int me = UserStorage.getInstance().getUid();
        // the girl asks 10 coins a text message; she does not follow him (mutual follows chat for free)
        ImSession.login("13800000002");
        assertEquals(200, NetService.getInstance().setChatPrice(1, 10).blockingFirst().getCode());
        NetService.getInstance().girlfocusDel(String.valueOf(me)).blockingFirst();
        String girl = UserStorage.getInstance().getRongYunUserId();

        try {
            ImSession.login("13800000004");
            final int before = balance();
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/private?targetId=" + girl + "&title=安然"));
            ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            ImSession.waitFor(() -> page.findViewById(R.id.rc_edit_text) != null);

            ((EditText) page.findViewById(R.id.rc_edit_text)).setText("你好，周末有空吗");
            page.findViewById(R.id.rc_send_toggle).performClick();
            ImSession.waitFor(() -> {
                for (Message m : history(girl)) {
                    if (m.getContent() instanceof TextMessage && "你好，周末有空吗".equals(((TextMessage) m.getContent()).getContent())) {
                        return true;
                    }
                }
                return false;
            });
            ImSession.waitFor(() -> balance() == before - 10);
        } finally {
            // other tests chat with her for free
            ImSession.login("13800000002");
            NetService.getInstance().setChatPrice(1, 0).blockingFirst();
        }
    }
}
