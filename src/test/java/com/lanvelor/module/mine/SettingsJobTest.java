/*
 * Exercises the account settings pages (block list, message alerts, chat prices and switches,
 * privacy) under Robolectric. Each test logs in through MineSession.login, opens a page with
 * start, clicks views, then polls with waitFor until the screen or a fresh NetService read shows
 * the change. A switch's state is read through icon(), which compares its drawable's resource with
 * the lixian and zaixian mipmaps. Persistence is proved off the view: by NetService reads,
 * UserStorage, AppSPUtils, or by opening the page a second time so it reloads from the server.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.page.BlackListActivity;
import com.lanvelor.module.mine.page.MessageAlertActivity;
import com.lanvelor.module.setting.page.ChatSetActivity;
import com.lanvelor.module.setting.page.PrivacySetActivity;
import com.melrivel.common.util.AppSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Blacklist, message alerts, chat prices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Resolves the resource id the ImageView's current drawable was created from, through
     * Robolectric's drawable shadow, so a test can compare it with an R.mipmap constant; a view of
     * any other type fails the cast.
     */
    private static int icon(android.app.Activity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBlackedUserIsListedAndCanBeTakenOff() throws Exception {
        // The account to be blocked logs in first so its id can be kept; the next login makes the
        // blocking account current for every later NetService call.
        String girl = id(login("13900000221", 1));
        login("13900000222", 0);
        // The block is made straight through the network layer, not the UI, so the list page has a
        // row on its first load; 200 is the success code checked throughout these tests.
        assertEquals(200, NetService.getInstance().addBlack(girl, 1).blockingFirst().getCode());

        BlackListActivity page = start(BlackListActivity.class);
        final RecyclerView list = page.findViewById(R.id.black_recycleview);
        // Rows bind asynchronously, so the poll needs both a first child and that child's texts
        // holding the blocked user's name; the child count alone could match an unbound row.
        waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("新人0221"));
        list.getChildAt(0).findViewById(R.id.black_button).performClick();
        // Success is judged by the server: page 1 of the block list must come back empty, which
        // holds only because this account blocked exactly one user.
        waitFor(() -> NetService.getInstance().listBlack(1).blockingFirst().getData().getPage().getList().isEmpty());
    }

    @Test
    public void pairingSwitchIsSentAndRedrawn() throws Exception {
        login("13900000223", 0);
        // The local pairing flag is forced off before the page starts, and the icon is asserted
        // right after start with no wait, so the first draw must follow this stored flag.
        UserStorage.getInstance().setIsPair(0);
        final MessageAlertActivity page = start(MessageAlertActivity.class);
        assertEquals(R.mipmap.lixian, icon(page, R.id.mine_pair_switch));

        page.findViewById(R.id.mine_pair_switch).performClick();
        waitFor(() -> icon(page, R.id.mine_pair_switch) == R.mipmap.zaixian);
        // Both the server profile and UserStorage are checked, so the click must update the remote
        // value and the local copy.
        assertEquals(1, NetService.getInstance().getUserMydata().blockingFirst().getData().getPair());
        assertTrue(UserStorage.getInstance().getIsPair() == 1);
    }

    /** The do-not-disturb switch shows in its own row, beside its word; a finger on it silences new messages. */
    @Test
    public void theDoNotDisturbSwitchShowsBesideItsWordAndTurnsOn() throws Exception {
        login("13900000229", 0);
        final MessageAlertActivity page = start(MessageAlertActivity.class);
        View quiet = page.findViewById(R.id.audio_switch);
        assertTrue(HomeJobs.onScreen(quiet));
        // Pins the row layout: the label must be the first child of the switch's own parent, not
        // merely somewhere on the page.
        assertEquals("消息免打扰", ((TextView) ((ViewGroup) quiet.getParent()).getChildAt(0)).getText().toString());
        HomeJobs.tap(quiet);
        // The icon and the stored flag are only checked after the success toast, since the
        // switch's request answers asynchronously.
        waitFor(() -> "开启成功".equals(MineSession.toast()));
        assertEquals(R.mipmap.zaixian, icon(page, R.id.audio_switch));
        // The default is false, so this passes only if a true Boolean was stored under SET_AUDIO.
        assertTrue((boolean) AppSPUtils.get("SET_AUDIO", false));
    }

    @Test
    public void aHostsPairingSwitchIsKept() throws Exception {
        login("13900000224", 1);
        UserStorage.getInstance().setIsPair(0);
        final MessageAlertActivity page = start(MessageAlertActivity.class);
        page.findViewById(R.id.mine_pair_switch).performClick();
        // Unlike the pairing test above, which polls the icon, this one waits for the toast and
        // then expects the icon to have changed already.
        waitFor(() -> "开启成功".equals(MineSession.toast()));
        assertEquals(R.mipmap.zaixian, icon(page, R.id.mine_pair_switch));
        assertEquals(1, NetService.getInstance().getUserMydata().blockingFirst().getData().getPair());
    }

    @Test
    public void aVoicePriceSetOnThePageIsKeptAsTheVoicePrice() throws Exception {
        login("13900000227", 1);
        final ChatSetActivity page = start(ChatSetActivity.class);
        // The voice price loads from the server; 30 is this account's starting voice price.
        waitFor(() -> "30金币".equals(text(page, R.id.audio_price)));
        page.mPresenter.updatePrice(10, 50); // the price dialog's pick, once her real name is checked
        waitFor(() -> "50金币".equals(text(page, R.id.audio_price)));

        // A fresh instance reloads from the server: voice must read 50 and video still 60, so
        // updatePrice(10, 50) changed only the voice price shown in audio_price.
        final ChatSetActivity again = start(ChatSetActivity.class);
        waitFor(() -> "50金币".equals(text(again, R.id.audio_price)) && "60金币".equals(text(again, R.id.video_price)));
    }

    @Test
    public void hostSwitchesVideoOnAndAPriceWaitsForRealNameCheck() throws Exception {
        login("13900000226", 1);
        // Video is switched off on the server first, so the page starts in the off state whatever
        // earlier tests left.
        NetService.getInstance().updateVideoStatus(0).blockingFirst();
        final ChatSetActivity page = start(ChatSetActivity.class);
        waitFor(() -> icon(page, R.id.switch_video) == R.mipmap.lixian && "60金币".equals(text(page, R.id.video_price)));

        page.findViewById(R.id.switch_video).performClick();
        waitFor(() -> icon(page, R.id.switch_video) == R.mipmap.zaixian);
        assertEquals(1, NetService.getInstance().getUserMydata().blockingFirst().getData().getVideo_status());

        // Opens the video price dialog and confirms it at once; the account has no real-name
        // check, so the request must stop at the toast and leave the stored video price at 60.
        page.findViewById(R.id.video_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_city_commit).performClick();
        waitFor(() -> "请先完成实名认证".equals(MineSession.toast()));
        assertEquals(60, NetService.getInstance().getChatSetting().blockingFirst().getData().getVideo_price());
    }

    /** For a man: his video switch is kept (the page, opened again, reads it from his profile); the privacy page shows when he registered. */
    @Test
    public void aMansVideoSwitchIsKeptAndThePrivacyPageShowsHisRegistration() throws Exception {
        login("13900000228", 0);
        final ChatSetActivity page = start(ChatSetActivity.class);
        // the switch is drawn on before his profile comes, and a tap before it only asks to come back
        final java.lang.reflect.Field profile = ChatSetActivity.class.getDeclaredField("mineBean");
        profile.setAccessible(true);
        // If mineBean is renamed, getDeclaredField throws NoSuchFieldException and the test fails
        // before any tap.
        waitFor(() -> profile.get(page) != null);
        assertEquals(R.mipmap.zaixian, icon(page, R.id.switch_video));
        page.findViewById(R.id.switch_video).performClick();
        waitFor(() -> icon(page, R.id.switch_video) == R.mipmap.lixian);
        final ChatSetActivity again = start(ChatSetActivity.class);
        // The second instance must draw the switch off from the reloaded profile, proving the tap
        // was saved rather than only redrawn.
        waitFor(() -> icon(again, R.id.switch_video) == R.mipmap.lixian);

        final PrivacySetActivity privacy = start(PrivacySetActivity.class);
        // The registration time must start with four digits, two, and two separated by dashes,
        // then a space and any text, such as "dddd-dd-dd hh:mm".
        waitFor(() -> text(privacy, R.id.tv_register_time).matches("\\d{4}-\\d{2}-\\d{2} .*"));
    }
}
