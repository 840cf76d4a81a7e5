package com.melrivel.match.livekit.common;

import android.app.Dialog;

import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.more.LiveMatchMoreDialog;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the host's more-menu switches do in her blind-date room: with auto invite on, her page
 * invites a man to the mic 10 s after he enters; with auto mic on, it lets an applicant on at once
 * (the server tells her room's channel of his application) and, his app being of this build, offers
 * her to change rooms once he is on.
 * 阿杰's phone is a second RTM client in the room's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAutoJobTest {

    private static final String TITLE = "小雨的相亲房";

    /** 阿杰's phone: it enters the room's RTM channel and collects the room messages. */
    static final class Phone implements RtmChannelListener {
        final List<CallMsgCmdBean> received = new ArrayList<>();
        final RtmChannel channel;
        final RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);

        Phone(String imId, String channelName) {
            client.login("", imId, null);
            channel = client.createChannel(channelName, this);
            channel.join(null);
        }

        /** Waits until the member's page is in the channel: a page joins it a moment after it opens, and a message before that never reaches it. */
        void awaitMember(String member) throws Exception {
            final List<String> members = new ArrayList<>();
            await(() -> {
                channel.getMembers(new io.agora.rtm.ResultCallback<List<RtmChannelMember>>() {
                    public void onSuccess(List<RtmChannelMember> list) {
                        for (RtmChannelMember m : list) {
                            members.add(m.getUserId());
                        }
                    }
                    public void onFailure(io.agora.rtm.ErrorInfo error) { }
                });
                ShadowLooper.idleMainLooper();
                return members.contains(member);
            });
        }

        /** The first message of the type that reached him, or null. */
        CallMsgCmdBean first(int type) {
            for (CallMsgCmdBean m : received) {
                if (m.getType() == type) {
                    return m;
                }
            }
            return null;
        }

        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            received.add(new Gson().fromJson(message.getText(), CallMsgCmdBean.class));
        }
        public void onMemberCountUpdated(int memberCount) { }
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) { }
        public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) { }
        public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) { }
        public void onMemberJoined(RtmChannelMember member) { }
        public void onMemberLeft(RtmChannelMember member) { }
    }

    /** 阿杰's IM id and his phone's token; then 小雨 opens her room and turns the switch on in the more menu. */
    private static MatchCallActivity roomWith(int switchId, String toast, String[] him) throws Exception {
        him[1] = RoomTests.login(RoomTests.MAN_AJIE).getData().getUser().getUserToken();
        him[0] = UserStorage.getInstance().getRongYunUserId();
        final MatchCallActivity room = RoomTests.openOwnVideoRoom(RoomTests.GIRL_XIAOYU, TITLE);
        await(() -> RoomTests.shows(room.getWindow().getDecorView(), TITLE));
        RoomTests.freshTaps();
        room.findViewById(R.id.live_more_view).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveMatchMoreDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog more = ShadowDialog.getLatestDialog();
        RoomTests.freshTaps();
        more.findViewById(switchId).performClick();
        await(() -> toast.equals(RoomTests.toast()));
        more.dismiss();
        return room;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withAutoInviteHerPageInvitesHimTenSecondsAfterHeEnters() throws Exception {
        String[] him = new String[2];
        MatchCallActivity room = roomWith(R.id.more_invite, "已开启，将自动邀请男嘉宾上麦", him);
        long entered = System.currentTimeMillis();
        Phone phone = new Phone(him[0], room.getDataContext().channelName);

        // her page checks its queue once a second on a timer and invites whoever waited 10 s
        long end = entered + 15000;
        while (phone.first(5) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        CallMsgCmdBean invite = phone.first(5);
        assertTrue("no invitation within 15 s", invite != null);
        assertTrue(System.currentTimeMillis() - entered >= 10000);
        assertEquals(him[0].substring(5), invite.getExtra());
        assertEquals("1", invite.getOnFree());
        assertEquals("小雨", invite.getUserName());
        // the server keeps him on her room's apply list (api/pair/addApplyUser, before the invitation goes out)
        Object store = RoomScreenMsgJobTest.field(System.getProperties().get("duochat.backend"), "store");
        Object kept = ((Map<Integer, ?>) RoomScreenMsgJobTest.field(store, "rooms")).get(Integer.valueOf(room.getDataContext().roomId));
        assertTrue(((Set<Integer>) RoomScreenMsgJobTest.field(kept, "applicants")).contains(Integer.valueOf(invite.getExtra())));
    }

    @Test
    public void withAutoMicHerPageLetsAnApplicantOnAtOnce() throws Exception {
        String[] him = new String[2];
        final MatchCallActivity room = roomWith(R.id.more_wheat, "已开启，将自动允许嘉宾上麦", him);
        final Phone phone = new Phone(him[0], room.getDataContext().channelName);
        await(() -> room.getDataContext().getWheatManager().isHasUser(him[0]));

        // his app applies (api/pair/user/apply with his token); the server tells the room's channel (118)
        java.net.HttpURLConnection apply = (java.net.HttpURLConnection) new java.net.URL(backend.Backend.start()
                + "api/pair/user/apply").openConnection();
        apply.setDoOutput(true);
        apply.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        apply.getOutputStream().write(("usertoken=" + him[1] + "&roomId=" + room.getDataContext().roomId).getBytes("UTF-8"));
        assertTrue(new String(apply.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":200"));

        await(() -> phone.first(11) != null);
        assertEquals(him[0], phone.first(11).getTargetId());
        assertEquals(him[0], room.getDataContext().getWheatManager().getHasUserWheatId());

        // his app runs this build (the server answers its version with his application): once his
        // stream comes in, her page offers her to change rooms
        await(() -> io.agora.rtc.RtcEngine.remoteUserJoined(room.getDataContext().channelName,
                com.melrivel.calllib.bussiness.utils.CallIdUtils.transfromVideoId(him[0]), true));
        await(() -> him[0].equals(room.getDataContext().getRoleManager().getWheatUserId()));
        assertTrue(room.findViewById(R.id.match_change_room).isShown());
    }
}
