/*
 * Drives `ChatReplyActivity` against the server's two auto replies for each logged-in account.
 * Every test first waits until the list shows both rows. The edit test clicks a row's edit button
 * and confirms through the shown panel and `btn_commit`, then checks the toast, the server list
 * read through `NetService` and the row text. The switch test reads the resource that
 * `btn_reply`'s drawable came from, before and after a click and again in a fresh activity. The
 * empty-reply test checks that blank text is refused and the server's reply keeps its old text.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.lanvelor.module.chat.ChatReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auto replies, shown from the server and edited in place; the auto-reply switch kept. */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyJobTest {

    @Test
    public void aRepliesEditIsKeptByTheServerAndShownAgain() throws Exception {
        Shell.login("13800000003");
        ChatReplyActivity activity = Robolectric.setupActivity(ChatReplyActivity.class);
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        // Rows 0 and 1 are touched below, so both must be bound first.
        Shell.waitFor(() -> list.getAdapter().getItemCount() == 2);

        Shell.row(list, 0).findViewById(R.id.btn_edit).performClick();
        View editPanel = activity.findViewById(R.id.ll_edit);
        assertEquals(View.VISIBLE, editPanel.getVisibility());
        ((EditText) activity.findViewById(R.id.et_view)).setText("稍等，马上回来");
        activity.findViewById(R.id.btn_commit).performClick();

        Shell.waitFor(() -> "编辑成功".equals(Shell.toast()));
        assertEquals(View.GONE, editPanel.getVisibility());
        // Read straight from the server with `blockingFirst`, so this checks what was stored,
        // apart from the UI.
        assertEquals("稍等，马上回来",
                NetService.getInstance().listReplyMsg().blockingFirst().getData().getList().get(0).getTo_msg());
        // The row refreshes later than the toast, so its text is polled for rather than asserted
        // at once.
        Shell.waitFor(() -> "稍等，马上回来".equals(((TextView) Shell.row(list, 0).findViewById(R.id.tv_to)).getText().toString()));
    }

    /**
     * Returns the resource id that the button's current drawable was created from, taken from the
     * Robolectric shadow, for comparison with mipmap ids.
     */
    private static int icon(ChatReplyActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.btn_reply)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theAutoReplySwitchIsShownAsSetOnReopening() throws Exception {
        Shell.login("13800000001");
        ChatReplyActivity page = Robolectric.setupActivity(ChatReplyActivity.class);
        Shell.waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        assertEquals(R.mipmap.lixian, icon(page));
        page.findViewById(R.id.btn_reply).performClick();
        Shell.waitFor(() -> icon(page) == R.mipmap.zaixian);

        // A new activity for the same account must rebuild the icon from the stored setting, not
        // from the first page's view state.
        ChatReplyActivity again = Robolectric.setupActivity(ChatReplyActivity.class);
        Shell.waitFor(() -> ((RecyclerView) again.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        assertEquals(R.mipmap.zaixian, icon(again));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        Shell.login("13800000002");
        ChatReplyActivity activity = Robolectric.setupActivity(ChatReplyActivity.class);
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        Shell.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Shell.row(list, 1).findViewById(R.id.btn_edit).performClick();
        ((EditText) activity.findViewById(R.id.et_view)).setText("   ");
        activity.findViewById(R.id.btn_commit).performClick();

        // Asserted without waiting, so the refusal toast must appear during the click itself.
        assertEquals("请输入内容", Shell.toast());
        // Row 1 on the server still holds its earlier reply.
        assertEquals("在的，刚刚在忙",
                NetService.getInstance().listReplyMsg().blockingFirst().getData().getList().get(1).getTo_msg());
    }
}
