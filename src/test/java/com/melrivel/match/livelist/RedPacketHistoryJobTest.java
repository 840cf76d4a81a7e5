/*
 * Tests the red packet history screen with seeded accounts: one man sends two packets through
 * LiveService and the other opens the first. The history activity is then built once per user and
 * its pager's pages are read. Page 0 holds the sender's packets with taken over total shares; page
 * 1 holds the shares the other man grabbed.
 */
package com.melrivel.match.livelist;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livelist.redpacket.MatchRedPacketHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static com.melrivel.match.livelist.RoomListTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The histories: the red packet record screen (MatchRedPacketSendDialog opens it) lists
 * the packets the user sent, with how many were taken, and the shares the user grabbed.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketHistoryJobTest {

    /**
     * Sends a packet of score split into count shares, requires code 200 and returns the packet's
     * id as a string for redPacketOpen.
     */
    private static String send(int score, int count) throws Exception {
        MatchRedPacketSendBean sent = LiveService.getInstance().sendRedPacket(2, "1", score, count, 0).blockingFirst();
        assertEquals(200, sent.getCode());
        return String.valueOf(sent.getData().getRed_package().getId());
    }

    /**
     * Switches the pager to the page and takes the RecyclerView from the adapter's fragment for
     * it; this needs that fragment's view to exist already.
     */
    private static RecyclerView list(MatchRedPacketHistoryActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(page);
        return (RecyclerView) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.rv_list);
    }

    @Test
    public void sentPacketsShowWhatWasTakenAndGrabbedSharesShowTheSender() throws Exception {
        login(RoomListTests.MAN_AJIE);
        // The first packet is 100 in 2 shares, the second 60 in 3; only the first is opened below.
        String first = send(100, 2);
        send(60, 3);
        login(RoomListTests.MAN_LAOZHOU);
        assertEquals(200, LiveService.getInstance().redPacketOpen(first).blockingFirst().getCode());

        login(RoomListTests.MAN_AJIE);
        MatchRedPacketHistoryActivity mine = Robolectric.buildActivity(MatchRedPacketHistoryActivity.class).setup().get();
        final RecyclerView sent = list(mine, 0);
        // the empty view counts as an item until the list arrives
        await(() -> sent.getChildCount() >= 2 && texts(sent.getChildAt(1)).contains("1/2个"));
        // Newest comes first: the 60 packet with none taken (0/3), then the 100 packet with one of
        // two taken (1/2).
        List<String> newest = texts(sent.getChildAt(0));
        assertTrue(newest.toString(), newest.contains("60") && newest.contains("0/3个"));
        assertTrue(texts(sent.getChildAt(1)).contains("1/2个"));

        login(RoomListTests.MAN_LAOZHOU);
        MatchRedPacketHistoryActivity his = Robolectric.buildActivity(MatchRedPacketHistoryActivity.class).setup().get();
        final RecyclerView got = list(his, 1);
        // His share of the 100, two-share packet must read 50.
        await(() -> got.getChildCount() > 0 && texts(got.getChildAt(0)).contains("50"));
        List<String> row = texts(got.getChildAt(0));
        assertTrue(row.toString(), row.contains("收到阿杰的红包") && row.contains("50"));
    }
}
