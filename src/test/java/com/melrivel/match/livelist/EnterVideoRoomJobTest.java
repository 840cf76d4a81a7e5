package com.melrivel.match.livelist;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.inviteroom.MatchInviteRoomDialog;
import com.melrivel.match.livekit.common.popview.rightroom.MatchRightRoomDialog;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelist.index.fragment.MatchMainFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.melrivel.match.livelist.RoomListTests.await;
import static com.melrivel.match.livelist.RoomListTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A man taps a blind-date room in the rooms tab, the room screen opens with him in the room;
 * idle there, he is offered another open room; he applies for the mic at the room's price.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class EnterVideoRoomJobTest {

    @Test
    public void aTapOnTheRoomOpensItAndHeAppliesForTheMic() throws Exception {
        login(RoomListTests.GIRL_ANRAN);
        LiveService.getInstance().girlCreateRoom("安然的相亲房", 0, 0).blockingFirst();
        login(RoomListTests.GIRL_XIAOYU);
        final String roomId = String.valueOf(LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst()
                .getData().getRoom().getId());

        login(RoomListTests.MAN_AJIE);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchMainFragment.newInstance(0), MatchMainFragment.TAG).commitNow();
        final View[] row = new View[1];
        await(() -> (row[0] = RoomListTests.row(host.findViewById(R.id.match_recycler_view), "小雨")) != null);
        RoomListTests.tap(row[0]);

        Intent open = shadowOf(host).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(BaseApplication.getInstance().getPackageName() + ".match.action.match_video", open.getAction());
        ActivityController<MatchCallActivity> room = Robolectric.buildActivity(MatchCallActivity.class, open).setup();
        await(() -> new Gson().toJson(LiveService.getInstance().listJoinUser(roomId).blockingFirst()).contains("\"阿杰\""));
        List<String> shown = RoomListTests.texts(room.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小雨的相亲房") && shown.contains("小雨"));

        // 15 s without a tap: the room offers him another open blind-date room, with its host on the card
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        await(() -> ShadowDialog.getLatestDialog() instanceof MatchInviteRoomDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        String offered = ((TextView) offer.findViewById(R.id.match_invitation_name)).getText().toString();
        String age = ((TextView) offer.findViewById(R.id.match_invitation_age)).getText().toString();
        assertEquals(offered, SEEDED_AGES.get(offered), age);
        offer.findViewById(R.id.match_invitation_cancel).performClick();
        final int price = LiveService.getInstance().girlRoomInfo(roomId).blockingFirst().getData().getPrice();

        // he applies for the mic with the button under the screen (a finger's tap through the laid-out window; a tap before the room has loaded does nothing: tap again each second)
        final long[] tapped = {0};
        await(() -> {
            if (System.currentTimeMillis() - tapped[0] > 1000) {
                tapped[0] = System.currentTimeMillis();
                com.lanvelor.module.HomeJobs.tap(room.get().findViewById(R.id.match_apply_btn));
            }
            return new Gson().toJson(LiveService.getInstance().listJoinUser(roomId).blockingFirst().getData().getApply_user_list()).contains("\"阿杰\"");
        });
        await(() -> "申请成功".equals(RoomListTests.toast()) && RoomListTests.texts(room.get().getWindow().getDecorView()).contains("已申请"));
        // at the room's price: he holds no trial card
        shown = RoomListTests.texts(room.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("上麦" + price + "金币") && !shown.contains("使用体验卡"));
    }

    /** The seeded hosts' ages as the offer card writes them. */
    private static final java.util.Map<String, String> SEEDED_AGES = java.util.Map.of("小雨", "年龄:24", "安然", "年龄:26", "木子", "年龄:23");

    /**
     * A guest taps the room list at the right side of the room; it opens with its first page filling
     * its pager: the other open rooms, and on top the rooms he entered before.
     */
    @Test
    public void theRightSideRoomListOpensFromTheRoom() throws Exception {
        login(RoomListTests.GIRL_ANRAN);
        String other = String.valueOf(LiveService.getInstance().girlCreateRoom("安然的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        login(RoomListTests.GIRL_XIAOYU);
        String host = UserStorage.getInstance().getRongYunUserId();
        MatchCreatBean created = LiveService.getInstance().girlCreateRoom("小雨的相亲房", 0, 0).blockingFirst();
        login("13800000003");
        String closed = String.valueOf(LiveService.getInstance().girlCreateRoom("木子的相亲房", 0, 0).blockingFirst().getData().getRoom().getId());
        login(RoomListTests.MAN_AJIE);
        // he entered 木子's room, which she has closed since, and 安然's, from the rooms tab, which reports them (BasePresenter.uploadAddRoom)
        assertEquals(200, NetService.getInstance().addJoinRoom(closed, "0", "0").blockingFirst().getCode());
        login("13800000003");
        LiveService.getInstance().leftRoom(closed).blockingFirst();
        login(RoomListTests.MAN_AJIE);
        assertEquals(200, NetService.getInstance().addJoinRoom(other, "0", "0").blockingFirst().getCode());
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as the room search enters it
        LiveMatchManager.matchMakerStart(from, false, "", created.getData().getChannel_name(),
                String.valueOf(created.getData().getRoom().getId()), host, "", "");
        MatchCallActivity room = Robolectric.buildActivity(MatchCallActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        room.findViewById(R.id.iv_recommend).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MatchRightRoomDialog);
        ViewPager2 pages = ShadowDialog.getLatestDialog().findViewById(R.id.vp);
        await(() -> ((ViewGroup) pages.getChildAt(0)).getChildCount() > 0);
        View page = ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
        assertTrue(page.getHeight() > 0);
        assertEquals(pages.getHeight(), page.getHeight());
        await(() -> cell(page.findViewById(R.id.recycle_recommend), "安然") != null);
        assertEquals("26岁", ((TextView) cell(page.findViewById(R.id.recycle_recommend), "安然").findViewById(R.id.tv_user_age)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.empty_tip).getVisibility());
        // the strip of rooms he entered shows her room (its cells show the host's head only)
        RecyclerView entered = page.findViewById(R.id.recycle_top);
        await(() -> entered.getAdapter().getItemCount() > 0);
        List<?> records = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) entered.getAdapter()).getData();
        assertEquals(other, String.valueOf(((MatchRecommendRoomInfo.RecordData) records.get(0)).getRoom_info().getRoom_id()));

        // the rooms he watched: 木子's closed room offers 关注 (安然's open one its kind instead), which a finger taps
        pages.setCurrentItem(1);
        final View[] follow = new View[1];
        await(() -> (follow[0] = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_state)) != null);
        assertEquals("关注", ((TextView) follow[0]).getText().toString());
        assertEquals(1, ((TextView) ((View) follow[0].getParent().getParent()).findViewById(R.id.tv_user_name)).getLineCount());
        RoomListTests.freshTaps();
        com.lanvelor.module.HomeJobs.tap(follow[0]);
        await(() -> (follow[0] = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_state)) != null
                && "已关注".contentEquals(((TextView) follow[0]).getText()));
    }

    /** The first shown view of the id under the view. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown cell of the room grid whose host's name reads name, or null. */
    private static View cell(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (v != null && name.contentEquals(v.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
