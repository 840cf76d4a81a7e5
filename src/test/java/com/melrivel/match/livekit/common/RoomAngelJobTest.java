/*
 * Checks that the host of a party room can open the angel round. She opens her room, taps the
 * seats' button and waits for MatchAngleOpenDialog. She then opens and closes the rules view
 * inside it and confirms. The round is verified in three ways: the toast, the dialog closing, and
 * the server's room info reporting angel status 1. A second tap on the button afterwards must only
 * toast instead of opening the dialog again.
 */
package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.angle.MatchAngleOpenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Angel round: the host of a party room opens the angel round from the seats' button
 * through MatchAngleOpenDialog; once open, the button only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAngelJobTest {

    @Test
    public void theHostOpensTheAngelRoundOfHerPartyRoom() throws Exception {
        Activity room = RoomTests.openOwnRoom(RoomTests.GIRL_ANRAN, "安然的派对", true);
        await(() -> RoomTests.shows(room.getWindow().getDecorView(), "安然"));
        room.findViewById(R.id.btn_open_angle).performClick();
        // The dialog is shown asynchronously after the click, so the test polls until it is the
        // latest dialog and is visible.
        await(() -> ShadowDialog.getLatestDialog() instanceof MatchAngleOpenDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog angel = ShadowDialog.getLatestDialog();

        // the rules open over it and close again
        angel.findViewById(R.id.match_angle_url).performClick();
        assertEquals(View.VISIBLE, angel.findViewById(R.id.web_root_view).getVisibility());
        angel.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, angel.findViewById(R.id.web_root_view).getVisibility());

        angel.findViewById(R.id.match_nomal_commit_btn).performClick();
        await(() -> "已开启天使场".equals(RoomTests.toast()));
        assertFalse(angel.isShowing());
        // The server's room info is read back, so the check covers the stored state and not only
        // the page.
        assertEquals(1, com.melrivel.match.liveapi.LiveService.getInstance().girlPartyRoomInfo(RoomTests.ownRoomId).blockingFirst()
                .getData().getRoom_info().getAngel_status());

        // Taps are refreshed before the second click on the same button so that it is handled as a
        // new tap.
        RoomTests.freshTaps();
        room.findViewById(R.id.btn_open_angle).performClick();
        assertEquals("你已开启天使场！", RoomTests.toast());
    }
}
