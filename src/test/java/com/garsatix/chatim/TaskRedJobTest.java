package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garsatix.manager.net.NetService;
import com.melrivel.conversation.dialog.TaskRedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A task's red packet opens once into coins on the balance, once the task is done. */
@RunWith(RobolectricTestRunner.class)
public class TaskRedJobTest {

    private static Dialog show(Activity page) {
        // as MainActivity.showTaskRedDialog and ConversationActivity build it
        Dialog dialog = new TaskRedDialog.Builder(page).setTitle("打招呼奖励", 7).create();
        dialog.show();
        return dialog;
    }

    @Test
    public void thePacketOpensOnceIntoTheBalance() throws Exception {
        ImSession.login("13800000005");
        int before = NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // no greeting of his yet: the 打招呼 task is not done and its packet pays nothing (it stops turning, still closed)
        final Dialog early = show(page);
        early.findViewById(R.id.red_open).performClick();
        ImSession.waitFor(() -> early.findViewById(R.id.red_open).getAnimation() == null);
        assertEquals(View.GONE, early.findViewById(R.id.red_result).getVisibility());
        assertEquals(before, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());
        // he takes a hot greeting as his (the greeting page's hot tab): the task is done
        assertEquals(200, NetService.getInstance().sayHi2("0", "1").blockingFirst().getCode());

        final Dialog dialog = show(page);
        assertEquals("打招呼奖励", ((TextView) dialog.findViewById(R.id.red_title)).getText().toString());
        dialog.findViewById(R.id.red_open).performClick();
        ImSession.waitFor(() -> dialog.findViewById(R.id.red_result).getVisibility() == View.VISIBLE);
        assertEquals("20", ((TextView) dialog.findViewById(R.id.red_price)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.red_open).getVisibility());
        assertEquals(before + 20, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());

        final Dialog again = show(page);
        again.findViewById(R.id.red_open).performClick();
        // refused: the turning stops and the packet stays closed
        ImSession.waitFor(() -> again.findViewById(R.id.red_open).getAnimation() == null);
        assertEquals(View.GONE, again.findViewById(R.id.red_result).getVisibility());
        assertEquals(before + 20, NetService.getInstance().getUserMydata().blockingFirst().getData().getBalance());
    }
}
