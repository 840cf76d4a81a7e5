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
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.home.weight.HomeScrollAdContainer;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.mine.dialog.BindPhoneDialog;
import com.lanvelor.R;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.setting.page.MoreActivity;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.girlcentre.GirlCentreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My page: the main screen's fifth tab shows my name and balance, leads to the settings and logs out. */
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

    /** How many rows of the list show the text. */
    private static int rowsShowing(RecyclerView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            n += MineSession.texts(list.findViewHolderForAdapterPosition(i).itemView).contains(text) ? 1 : 0;
        }
        return n;
    }

    /** The mine tab shows the account, opens the settings and logs out; another account that signs in then sees her own page. */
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

        // another account signs in while the app runs on: her page loads her data with her token
        login("13800000002", 1);
        final RecyclerView hers = mineTab(R.id.mine_video_score_text_view);
        waitFor(() -> "60金币".equals(shown(hers, R.id.mine_video_score_text_view)));
    }

    /** A new main page on its mine tab, the row with the view laid out (below the first screen, after the profile came). */
    private static RecyclerView mineTab(int id) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        stopScrollAds(main.getWindow().getDecorView());
        ((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(4).performClick();
        waitFor(() -> main.findViewById(R.id.mine_recycle_view) != null);
        final RecyclerView list = main.findViewById(R.id.mine_recycle_view);
        waitFor(() -> row(list, id) != null);
        return list;
    }

    /** Robolectric's ViewAnimator shadow divides by the child count when the host's home tab turns its empty scroll ads. */
    private static void stopScrollAds(View view) {
        if (view instanceof HomeScrollAdContainer) {
            ((HomeScrollAdContainer) view).stopViewAnimator();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopScrollAds(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static int icon(RecyclerView list, int id) {
        return shadowOf(((ImageView) row(list, id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * For a host: the page knows her phone (no prompt to bind one); the call switch (on: she takes calls until
     * she turns them off) and the video price that she sets on her page are kept: a new page shows them.
     */
    @Test
    public void aHostsCallSwitchAndVideoPriceAreKept() throws Exception {
        MineSession.appStart();
        login("13800000001", 1);
        final RecyclerView list = mineTab(R.id.mine_online_switch);
        waitFor(() -> "60金币".equals(shown(list, R.id.mine_video_score_text_view)) && icon(list, R.id.mine_online_switch) == R.mipmap.zaixian);
        waitFor(() -> (boolean) AppSPUtils.get("user_bind_phone", false)); // her phone was looked up
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BindPhoneDialog));
        assertEquals(1, rowsShowing(list, "聊天设置")); // in her own section only, where it opens the chat settings
        row(list, R.id.mine_online_switch).performClick();
        waitFor(() -> icon(list, R.id.mine_online_switch) == R.mipmap.lixian);
        row(list, R.id.mine_video_score_back_view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_left)).setValue(6);
        picker.findViewById(R.id.tip_commit).performClick();
        waitFor(() -> "100金币".equals(shown(list, R.id.mine_video_score_text_view)));

        final RecyclerView again = mineTab(R.id.mine_online_switch);
        waitFor(() -> "100金币".equals(shown(again, R.id.mine_video_score_text_view))
                && icon(again, R.id.mine_online_switch) == R.mipmap.lixian);
    }

    /** For a host: her video invitations are off on her page and in her centre alike; turned on on her page, the centre and a new page show them on. */
    @Test
    public void aHostsVideoInvitationSwitchIsOneOnHerPageAndInHerCentre() throws Exception {
        MineSession.appStart();
        login("13800000002", 1);
        final RecyclerView list = mineTab(R.id.mine_girl_video_switch);
        waitFor(() -> "60金币".equals(shown(list, R.id.mine_video_score_text_view)) && icon(list, R.id.mine_girl_video_switch) == R.mipmap.lixian);
        // the banner on her page (its row built after the banners came) leads to her centre
        ((com.bigkoo.convenientbanner.ConvenientBanner<?>) row(list, R.id.mine_convenientBanner)).getViewPager().getChildAt(0).performClick();
        assertEquals(GirlCentreActivity.class.getName(), shadowOf((android.app.Activity) list.getContext())
                .getNextStartedActivity().getComponent().getClassName());
        final GirlCentreActivity centre = MineSession.start(GirlCentreActivity.class);
        waitFor(() -> ((TextView) centre.findViewById(R.id.tv_task)).length() > 0);
        assertEquals(R.mipmap.ic_gc_sw_close, shadowOf(((ImageView) centre.findViewById(R.id.sw_invite)).getDrawable()).getCreatedFromResId());

        row(list, R.id.mine_girl_video_switch).performClick();
        waitFor(() -> icon(list, R.id.mine_girl_video_switch) == R.mipmap.zaixian);
        final GirlCentreActivity again = MineSession.start(GirlCentreActivity.class);
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_task)).length() > 0);
        assertEquals(R.mipmap.ic_gc_sw_open, shadowOf(((ImageView) again.findViewById(R.id.sw_invite)).getDrawable()).getCreatedFromResId());
        // a new page, its row built after the profile came, shows them on too
        final RecyclerView mine = mineTab(R.id.mine_girl_video_switch);
        waitFor(() -> icon(mine, R.id.mine_girl_video_switch) == R.mipmap.zaixian);
    }
}
