package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;

/**
 * Job E.11: a red packet sent in a voice room is grabbed through the red packet dialog, built as
 * LivePopViewManager.showRedPacketInfoDialog builds it (the room pages are not built yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RedPacketJobTest {

    private final int[] rewarded = {-1};

    private MatchRedPacketInfoDialog open(String packetId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchRedPacketInfoDialog.Builder builder = new MatchRedPacketInfoDialog.Builder(activity);
        MatchRedPacketInfoDialog dialog = builder.setOnRedPacketListener(new MatchRedPacketInfoDialog.OnRedPacketListener() {
            @Override
            public void onRewardSuccess(int score, MatchNewUserBean data) {
                rewarded[0] = score;
            }

            @Override
            public void onUpdateRedPacketTime() {
            }
        }).setRedPacketInfo(null, packetId).create();
        dialog.setBuilder(builder);
        dialog.show();
        return dialog;
    }

    private static String send(String phone, int score, int count) throws Exception {
        login(phone);
        MatchRedPacketSendBean sent = LiveService.getInstance().sendRedPacket(2, "1", score, count, 0).blockingFirst();
        assertEquals(200, sent.getCode());
        return String.valueOf(sent.getData().getRed_package().getId());
    }

    private static String text(MatchRedPacketInfoDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoomGuestGrabsHisShareAndSeesWhoGotWhat() throws Exception {
        String packet = send(RoomTests.MAN_AJIE, 100, 2);
        login(RoomTests.MAN_LAOZHOU);
        final MatchRedPacketInfoDialog dialog = open(packet);
        await(() -> dialog.findViewById(R.id.ll_open).getVisibility() == View.VISIBLE);
        assertEquals("阿杰", text(dialog, R.id.tv_open_name));
        assertEquals("红包总额100金币", text(dialog, R.id.tv_all_score));

        // the dialog takes a second tap on the same button within 0.8 s (even another test's) as a double tap
        Thread.sleep(850);
        dialog.findViewById(R.id.btn_open).performClick();
        await(() -> rewarded[0] >= 0);
        assertEquals(50, rewarded[0]);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_result_gold).getVisibility());
        assertEquals("50", text(dialog, R.id.tv_my_score));

        dialog.findViewById(R.id.ll_result_more).performClick();
        await(() -> text(dialog, R.id.tv_list_result).startsWith("已领取1个"));
        assertEquals("已领取1个，总共50/100金币", text(dialog, R.id.tv_list_result));
    }

    @Test
    public void anOpenedPacketShowsTheShareAgainAndAnEmptyOneSaysItIsGone() throws Exception {
        String packet = send(RoomTests.MAN_AJIE, 60, 2);
        login(RoomTests.MAN_LAOZHOU);
        final MatchRedPacketInfoDialog first = open(packet);
        await(() -> first.findViewById(R.id.ll_open).getVisibility() == View.VISIBLE);
        Thread.sleep(850);
        first.findViewById(R.id.btn_open).performClick();
        await(() -> rewarded[0] >= 0);
        first.dismiss();

        // the same guest opens it again: his share, no open button
        final MatchRedPacketInfoDialog again = open(packet);
        await(() -> again.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.ll_open).getVisibility());
        assertEquals("30", text(again, R.id.tv_my_score));
        again.dismiss();

        // the second share goes, then someone else comes too late
        login(RoomTests.GIRL_XIAOYU);
        LiveService.getInstance().redPacketOpen(packet).blockingFirst();
        login(RoomTests.GIRL_ANRAN);
        final MatchRedPacketInfoDialog late = open(packet);
        await(() -> late.findViewById(R.id.rl_result_not).getVisibility() == View.VISIBLE
                && text(late, R.id.tv_not_gold).length() > 0);
        assertEquals("慢了哦，红包已被抢光", text(late, R.id.tv_not_gold));
        assertEquals(View.GONE, late.findViewById(R.id.rl_result_gold).getVisibility());
    }
}
