package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.R;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.setting.page.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B-1 my page: the main screen's fifth tab shows my name and balance, leads to the settings and logs out. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    private static String shown(RecyclerView list, int id) {
        View v = list.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Scrolls the list until a row holds the view, and returns it. */
    private static View row(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.findViewById(id) != null) {
                return list.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void myTabShowsNameAndBalanceOpensSettingsAndLogsOut() throws Exception {
        MineSession.appStart();
        login("13900000271", 0);
        NetService.getInstance().fetchTaskSignReward().blockingFirst();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(4).performClick();
        waitFor(() -> main.findViewById(R.id.mine_recycle_view) != null);
        final RecyclerView list = main.findViewById(R.id.mine_recycle_view);
        waitFor(() -> "新人0271".equals(shown(list, R.id.mine_name_text_view)));
        waitFor(() -> "10".equals(((TextView) row(list, R.id.mine_balance_text)).getText().toString()));

        row(list, R.id.mine_more_back).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        row(list, R.id.mine_out_back).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前账号吗？", ((TextView) confirm.findViewById(R.id.custom_message)).getText().toString());
        confirm.findViewById(R.id.custom_commit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserStorage.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
