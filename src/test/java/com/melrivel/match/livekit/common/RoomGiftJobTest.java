package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.HomeJobs;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Gifts in rooms: a guest of a video room taps the gift button of the room's bottom
 * bar and gives the host a gift and a blind box from its panel; the coins move and the room's gift
 * rankings count them. The panel (as the rooms' pop views open it, through
 * LivePopViewManager.showGiftDialog) refuses a gift to oneself and to another man.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomGiftJobTest {

    private final List<String> calls = new ArrayList<>();

    private GiftListDialog open(String roomId, String to, String name) throws Exception {
        RoomTests.freshTaps();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GiftListDialog.GiftListDialogListener listener = (GiftListDialog.GiftListDialogListener) Proxy.newProxyInstance(
                GiftListDialog.GiftListDialogListener.class.getClassLoader(), new Class[]{GiftListDialog.GiftListDialogListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? (Object) false : null;
                });
        LivePopViewManager.getInstance().showGiftDialog(page, roomId, false, "1", to, name, "", 0, "0",
                false, false, CallEnums.CallModeType.MATCH_MODEL, false, null, listener);
        return (GiftListDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the gift at the position of the panel's first page (the panel's order is the list's). */
    private static void pick(GiftListDialog dialog, final int position) throws Exception {
        final ViewPager pager = dialog.findViewById(R.id.gl_viewpager);
        await(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getChildCount() > position);
        GridView grid = (GridView) pager.getChildAt(0);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    private static long roomScore(String roomId) throws Exception {
        return LiveService.getInstance().fetchTotalGiftSort(roomId).blockingFirst().getData().getTotal_score();
    }

    /**
     * On the room's own path: a guest of a video room taps the room's gift button (no
     * woman on the mic: the panel is the matchmaker's, whose gifts name no receiver); a gift and a
     * blind box go to the host, the coins move and the room's rankings count them.
     */
    @Test
    public void aGuestGivesTheHostAGiftAndABlindBoxFromTheRoomsGiftButton() throws Exception {
        final MatchCallActivity room = RoomTests.enterVideoRoom(RoomTests.GIRL_XIAOYU, "相亲房", RoomTests.MAN_DAFANG);
        final String roomId = RoomTests.ownRoomId;
        await(() -> room.getDataContext().getMasterUserId().length() > 0);
        final int before = UserStorage.getInstance().getBlance();
        RoomTests.freshTaps();
        await(() -> room.findViewById(R.id.match_bottom_gift_btn).isShown());
        HomeJobs.tap(room.findViewById(R.id.match_bottom_gift_btn));
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftListDialog && ShadowDialog.getLatestDialog().isShowing());
        final GiftListDialog dialog = (GiftListDialog) ShadowDialog.getLatestDialog();
        pick(dialog, 1);    // 爱心, 52 coins
        dialog.findViewById(R.id.gl_commit_btn).performClick();
        await(() -> UserStorage.getInstance().getBlance() == before - 52);
        assertEquals(52, roomScore(roomId));
        assertEquals(52, LiveService.getInstance().matchmakerGiftSort(roomId).blockingFirst().getData().getSort_list().get(0).getSum_score());
        assertEquals(String.valueOf(UserStorage.getInstance().getBlance()),
                ((TextView) dialog.findViewById(R.id.gl_balance_view)).getText().toString());

        RoomTests.freshTaps();
        pick(dialog, 4);    // 幸运盲盒, 66 coins a box
        dialog.findViewById(R.id.gl_commit_btn).performClick();
        await(() -> UserStorage.getInstance().getBlance() < before - 52);
        int boxes = (before - 52 - UserStorage.getInstance().getBlance()) / 66;
        assertEquals(before - 52 - 66 * boxes, UserStorage.getInstance().getBlance());
        assertEquals(52 + 66 * boxes, LiveService.getInstance().matchmakerGiftSort(roomId).blockingFirst().getData().getSort_list().get(0).getSum_score());
    }

    @Test
    public void noGiftToOneselfNorToAnotherManUnlessTheRoomAllowsIt() throws Exception {
        String roomId = RoomUserListJobTest.roomWith(RoomTests.MAN_DAFANG);
        login(RoomTests.MAN_AJIE);
        String ajie = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.MAN_DAFANG);
        UserStorage.getInstance().setSameSexAction(false);
        GiftListDialog dialog = open(roomId, UserStorage.getInstance().getRongYunUserId(), "大方");
        pick(dialog, 0);
        dialog.findViewById(R.id.gl_commit_btn).performClick();
        assertEquals("无法给自己送礼物", RoomTests.toast());

        dialog = open(roomId, ajie, "阿杰");
        pick(dialog, 0);
        dialog.findViewById(R.id.gl_commit_btn).performClick();
        assertEquals("同性不可互相赠送", RoomTests.toast());
        assertFalse(calls.contains("onGiftDialogToSendGiftSuccess"));
        assertEquals(0, roomScore(roomId));
    }
}
