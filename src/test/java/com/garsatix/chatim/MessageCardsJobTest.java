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

import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.web.HelpWebActivity;
import com.lanvelor.module.mine.page.VipActivity;
import com.melrivel.conversation.page.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** C-11: the app's own message cards show in a conversation, and their links open the page they name. */
@RunWith(RobolectricTestRunner.class)
public class MessageCardsJobTest {
    private static final String SYSTEM = "user_58959";

    private static void incoming(io.rong.imlib.model.MessageContent content, long sentTime) {
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, SYSTEM, SYSTEM,
                new Message.ReceivedStatus(0), content, sentTime, null);
    }

    /** The text view of the shown row whose text starts with the given words. */
    private static TextView shown(ViewGroup group, String start) {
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
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void cardsShowAndTheirLinksOpenTheirPages() throws Exception {
        ImSession.login("13800000005");
        long now = System.currentTimeMillis();
        TextMessage notice = TextMessage.obtain("新版规则已发布，");
        notice.setExtra("{\"urlType\":0,\"urlTxt\":\"查看详情\",\"urlRedirect\":\"http://127.0.0.1/rules\"}");
        incoming(notice, now - 2000);
        VipMessage vip = new VipMessage();
        vip.setContent("vip");
        vip.setExtra("{\"txt\":\"你的会员明天到期，\",\"url_txt\":\"立即续费\",\"url\":\"vip\"}");
        incoming(vip, now - 1000);

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=" + SYSTEM + "&title=系统通知"));
        ConversationActivity page = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ImSession.waitFor(() -> page.findViewById(R.id.rc_list) != null
                && shown((ListView) page.findViewById(R.id.rc_list), "你的会员") != null);
        ListView rows = page.findViewById(R.id.rc_list);

        TextView text = shown(rows, "新版规则已发布，");
        assertEquals("新版规则已发布，查看详情", text.getText().toString());
        tapLink(text);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rules", web.getStringExtra("KEY_INTENT_ACTIVITY"));

        TextView card = shown(rows, "你的会员");
        assertEquals("你的会员明天到期，立即续费", card.getText().toString());
        tapLink(card);
        assertEquals(VipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
