package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ban.MatchBanManagerDialog;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog;
import com.melrivel.match.livekit.common.popview.kick.MatchKickManagerDialog;
import com.melrivel.match.livekit.mode.party.MatchPartyActivity;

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
import static com.melrivel.match.livekit.common.RoomTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host of a video room opens a guest's card (as Live*CardPopImp does), kicks him
 * out through it and lets him back from the kick list, mutes him, edits his pair card; a woman
 * takes her offer to become a man. In a party room the host lifts a gone guest's mute, and a seated
 * guest's card offers the down-mic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomCardJobTest {

    private final List<String> calls = new ArrayList<>();

    /** Any of the dialogs' listener interfaces, recording which callback ran. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args != null && args.length > 0 && args[0] instanceof String ? ":" + args[0] : ""));
            return null;
        });
    }

    /** The host's card of a guest, as LivePopViewManager.showMatchControlDialog builds it. */
    private MatchDataControlDialog card(Activity room, String roomId, String guest) {
        MatchDialogBean bean = new MatchDialogBean();
        bean.setTargetId(guest);
        bean.setRoomId(roomId);
        bean.setMasterId(UserStorage.getInstance().getRongYunUserId());
        bean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
        bean.setSex(0);
        MatchDataControlDialog card = new MatchDataControlDialog.Builder(room).setMatchBean(bean)
                .setMatchDataControlDialogClickLisener(recorder(MatchDataControlDialog.MatchControlDataButtonClickLisener.class))
                .create();
        card.show();
        return card;
    }

    @Test
    public void theHostKicksAGuestFromHisCardAndLetsHimBackFromTheKickList() throws Exception {
        String roomId = RoomUserListJobTest.roomWith(RoomTests.MAN_LAOZHOU);
        login(RoomTests.MAN_LAOZHOU);
        final String guest = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.GIRL_XIAOYU);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        final MatchDataControlDialog card = card(room, roomId, guest);
        await(() -> "老周".contentEquals(((TextView) card.findViewById(R.id.match_control_name_view)).getText()));

        card.findViewById(R.id.match_control_1).performClick();
        assertTrue(calls.toString(), calls.contains("kickout"));
        // the room kicks him as Live*NetWorkImp.requestKitOut does
        assertEquals(200, LiveService.getInstance().pairKitOut(roomId, guest.substring(5), 0, 1).blockingFirst().getCode());

        final MatchKickManagerDialog kicked = new MatchKickManagerDialog.Builder(room).setRoomId(roomId)
                .setMatchKickListener(recorder(MatchKickManagerDialog.MatchKickDialogListener.class)).create();
        kicked.show();
        final RecyclerView list = kicked.findViewById(R.id.kick_recycle);
        await(() -> row(list, R.id.tv_kick_name, "老周") != null);
        // his card does not mark him as VIP (no one has paid for it)
        assertEquals(View.GONE, card.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("ID:" + guest.substring(5), ((TextView) row(list, R.id.tv_kick_name, "老周").findViewById(R.id.tv_kick_id)).getText().toString());

        row(list, R.id.tv_kick_name, "老周").findViewById(R.id.btn_del_kick).performClick();
        await(() -> calls.contains("onDelKick:" + guest));
        assertEquals("解除封禁成功", RoomTests.toast());
        await(() -> RoomTests.shows(kicked.getWindow().getDecorView(), "无踢出记录"));
    }

    @Test
    public void theHostMutesAGuestFromHisCardAndLiftsItFromTheMuteList() throws Exception {
        String roomId = RoomUserListJobTest.roomWith(RoomTests.MAN_LAOZHOU);
        login(RoomTests.MAN_LAOZHOU);
        final String guest = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.GIRL_XIAOYU);
        // he is not muted yet (the host's mute list outlives her rooms)
        LiveService.getInstance().pairDelBlack(roomId, "0", guest.substring(5)).blockingFirst();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        final MatchDataControlDialog card = card(room, roomId, guest);
        await(() -> "老周".contentEquals(((TextView) card.findViewById(R.id.match_control_name_view)).getText()));
        // the card asks whether he is muted before it offers the button
        await(() -> "禁言".contentEquals(((TextView) card.findViewById(R.id.match_control_band_text)).getText()));
        card.findViewById(R.id.match_control_band).performClick();
        await(() -> "禁言成功".equals(RoomTests.toast()));
        assertTrue(calls.toString(), calls.contains("onSetIsBand"));
        card.dismiss();

        // his card says so now
        final MatchDataControlDialog again = card(room, roomId, guest);
        await(() -> "解除禁言".contentEquals(((TextView) again.findViewById(R.id.match_control_band_text)).getText()));
        again.dismiss();

        LivePopViewManager.getInstance().showMatchBanManagerDialog(room, roomId, recorder(MatchBanManagerDialog.MatchBanDialogListener.class));
        final MatchBanManagerDialog muted = (MatchBanManagerDialog) ShadowDialog.getLatestDialog();
        final RecyclerView list = muted.findViewById(R.id.ban_recycle);
        await(() -> row(list, R.id.tv_ban_name, "老周") != null);
        row(list, R.id.tv_ban_name, "老周").findViewById(R.id.btn_del_ban).performClick();
        await(() -> calls.contains("onDelBand:" + guest));
        assertEquals("解除禁言成功", RoomTests.toast());
        await(() -> RoomTests.shows(muted.getWindow().getDecorView(), "无禁言记录"));
    }

    /** 小雨 lifts a guest's mute in her room (as her mute list does): the lift reaches the room's channel, where his app hears it. */
    @Test
    public void aGuestInTheRoomHearsTheHostLiftHisMute() throws Exception {
        final com.melrivel.match.livekit.mode.video.page.MatchCallActivity room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_XIAOYU, "相亲房");
        final String him = "user_" + RoomUserListJobTest.elsewhere(RoomTests.MAN_AJIE).getUser().getId();
        RoomAutoJobTest.Phone phone = new RoomAutoJobTest.Phone(him, room.getDataContext().channelName);
        phone.awaitMember(room.getDataContext().getMasterUserId());
        await(() -> room.getDataContext().getWheatManager().getUserList().contains(him));

        room.getDataContext().getPresenter().onMessageToCancelBand(him);
        await(() -> phone.first(51) != null);
        assertEquals(him, phone.first(51).getTargetId());
    }

    /** In her party room 小雨 lifts the mute of a guest who has left: the lift still reaches the room's channel. */
    @Test
    public void theHostOfAPartyRoomLiftsTheMuteOfAGuestWhoLeft() throws Exception {
        final MatchPartyActivity party = (MatchPartyActivity) RoomTests.openOwnRoom(RoomTests.GIRL_XIAOYU, "派对房", true);
        final String gone = "user_" + RoomUserListJobTest.elsewhere(RoomTests.MAN_LAOZHOU).getUser().getId();
        RoomAutoJobTest.Phone phone = new RoomAutoJobTest.Phone("user_" + RoomUserListJobTest.elsewhere(RoomTests.MAN_AJIE).getUser().getId(),
                party.getDataContext().channelName);
        phone.awaitMember(party.getDataContext().getMasterUserId());

        party.getDataContext().getPresenter().onMessageToCancelBand(gone);
        await(() -> phone.first(51) != null);
        assertEquals(gone, phone.first(51).getTargetId());
    }

    /** In her party room, the card of a guest who has taken a seat offers 小雨 to take him off the mic, not to invite him. */
    @Test
    public void theHostsCardOfASeatedGuestInHerPartyRoomOffersTheDownMic() throws Exception {
        final MatchPartyActivity party = (MatchPartyActivity) RoomTests.openOwnRoom(RoomTests.GIRL_XIAOYU, "派对房", true);
        final String him = "user_" + RoomUserListJobTest.elsewhere(RoomTests.MAN_AJIE).getUser().getId();
        // his seat, as the room's up-mic message gives it, before his stream joins
        party.getDataContext().getWheatManager().addUserWheatId(him, 1);
        RoomTests.freshTaps();
        party.getDataContext().getInteraction().popShowPairCardDataInfo(him, "阿杰", "", false, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof MatchDataControlDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.match_control_3).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.match_control_2).getVisibility());
    }

    /** 小雨 edits a guest's pair card (his marital state, not set yet) from his card; his card, opened again, shows it. */
    @Test
    public void theHostEditsAGuestsPairInfoOnHisCard() throws Exception {
        String roomId = RoomUserListJobTest.roomWith(RoomTests.MAN_LAOZHOU);
        login(RoomTests.MAN_LAOZHOU);
        final String guest = UserStorage.getInstance().getRongYunUserId();
        login(RoomTests.GIRL_XIAOYU);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        final MatchDataControlDialog card = card(room, roomId, guest);
        final View married = card.findViewById(R.id.match_condition_marrey_view);
        await(() -> RoomTests.shows(card.findViewById(R.id.match_condition_height_view), "175cm"));
        assertTrue(RoomTests.shows(married, "未设置"));
        assertEquals(View.GONE, card.findViewById(R.id.match_control_change_sex_view).getVisibility());
        RoomTests.freshTaps();
        married.performClick();
        // the picker starts at its first state, 未婚
        await(() -> ShadowDialog.getLatestDialog() instanceof com.melrivel.common.dialog.MineDataDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.mine_data_btn).performClick();
        await(() -> RoomTests.shows(married, "未婚"));
        card.dismiss();

        final MatchDataControlDialog again = card(room, roomId, guest);
        await(() -> RoomTests.shows(again.findViewById(R.id.match_condition_marrey_view), "未婚"));
    }

    /**
     * A woman in 小雨's room: her card offers 小雨 the change of sex; 小雨's message (43) asks her
     * page, she accepts twice and is logged out; logged in again she is a man.
     */
    @Test
    public void aWomanInTheRoomTakesTheHostsOfferToBecomeAMan() throws Exception {
        RoomTests.newWoman("13700000921", "小芳");
        login(RoomTests.GIRL_XIAOYU);
        final String host = UserStorage.getInstance().getRongYunUserId();
        com.melrivel.common.entity.match.MatchCreatBean created = LiveService.getInstance().girlCreateRoom("相亲房", 0, 0).blockingFirst();
        final String roomId = String.valueOf(created.getData().getRoom().getId());
        login("13700000921");
        final String her = UserStorage.getInstance().getRongYunUserId();
        LiveService.getInstance().girlRoomInfo(roomId).blockingFirst();

        login(RoomTests.GIRL_XIAOYU);
        final MatchDataControlDialog card = card(Robolectric.buildActivity(Activity.class).setup().get(), roomId, her);
        await(() -> card.findViewById(R.id.match_control_change_sex_view).getVisibility() == View.VISIBLE);
        card.dismiss();

        login("13700000921");
        RoomTests.callSdk();
        androidx.appcompat.app.AppCompatActivity from = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.melrivel.match.livekit.core.LiveMatchManager.matchMakerStart(from, false, "", created.getData().getChannel_name(), roomId, host, "", "");
        final com.melrivel.match.livekit.mode.video.page.MatchCallActivity page = Robolectric.buildActivity(
                com.melrivel.match.livekit.mode.video.page.MatchCallActivity.class, org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> page.getDataContext().getMasterUserId().length() > 0);
        RoomAutoJobTest.Phone hers = new RoomAutoJobTest.Phone(host, page.getDataContext().channelName);
        hers.awaitMember(UserStorage.getInstance().getRongYunUserId());
        com.melrivel.calllib.bean.CallMsgCmdBean offer = new com.melrivel.calllib.bean.CallMsgCmdBean();
        offer.setType(43);
        offer.setUserId(host);
        com.melrivel.common.entity.match.info.MatchChangeSexInfo where = new com.melrivel.common.entity.match.info.MatchChangeSexInfo();
        where.setRoom_id(roomId);
        where.setChannel_name(page.getDataContext().channelName);
        offer.setExtra(new com.google.gson.Gson().toJson(where));
        hers.channel.sendMessage(hers.client.createMessage(new com.google.gson.Gson().toJson(offer)), null, null);

        await(() -> ShadowDialog.getLatestDialog() != null && RoomTests.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "红娘要将你的性别改成男性"));
        ShadowDialog.getLatestDialog().findViewById(R.id.match_nomal_commit_btn).performClick();
        await(() -> RoomTests.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "接受后会变成男性并退出登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.match_nomal_commit_btn).performClick();
        await(() -> "修改成功".equals(RoomTests.toast()));

        login("13700000921");
        assertTrue(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getRongYunUserId().startsWith("user_"));
    }
}
