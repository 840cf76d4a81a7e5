package com.melrivel.callkit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.lanvelor.module.home.fragment.user.HomeNomalMainFragment;
import com.lanvelor.module.home.weight.HomeScrollAdContainer;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.callkit.page.videopro.girl.SingleGirlVideoProActivity;
import com.melrivel.common.entity.user.UserBean;
import com.pelvobex.duochat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A girl opens her video chat from home and waits in it; a user asks to join and she takes him in (one at a time);
 * when her page with him closes she waits on in a new channel.
 */
@RunWith(RobolectricTestRunner.class)
public class GirlVideoProJobTest {

    @After
    public void signOut() {
        CallTests.logout();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp") // a phone's screen: her page's chat has its height
    public void aGirlGoesLiveWaitsAndTakesInAUser() throws Exception {
        // the user, on his own device
        NetService net = NetService.getInstance();
        net.sendSms(CallTests.MAN_AJIE).blockingFirst();
        UserBean man = net.userphoneLogin(CallTests.MAN_AJIE, Backend.smsCode(CallTests.MAN_AJIE), 0, "", "").blockingFirst().getData().getUser();
        final String user = "user_" + man.getId();
        final String userName = man.getUsername();
        CallTests.login(CallTests.GIRL_XIAOYU);
        final int girlId = UserStorage.getInstance().getUid();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);

        // her home's video chat button, on the home page as MainActivity holds it
        HomeNomalMainFragment home = new HomeNomalMainFragment();
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityStackManager.getAppManager().addActivity(main); // as BaseActivity, which MainActivity is
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "HomeNomalMainFragment").commitNow();
        // no scroll ads here: Robolectric's ViewAnimator shadow divides by the child count on showNext
        ((HomeScrollAdContainer) home.getView().findViewById(R.id.v_home_top_banner)).stopViewAnimator();
        View start = home.getView().findViewById(R.id.video_add_room_view);
        assertEquals("开视频聊", com.lanvelor.module.HomeJobs.wordOver(start));
        com.lanvelor.module.HomeJobs.tap(start);

        // she waits in the channel that the backend opened for her, in the floating box
        CallTests.await(() -> SingleVideoProEntrance.getInstance().isShowFloatBox()
                && CallWorkService.getInstance().getCallSession().getChannelName() != null
                && CallWorkService.getInstance().getCallSession().getChannelName().startsWith("wait_" + girlId));
        final String channel = CallWorkService.getInstance().getCallSession().getChannelName();

        // the user's app joins her channel and asks in, as CallLiveManager.sendCallMessage does
        final List<CallMsgCmdBean> toUser = new ArrayList<>();
        RtmClient userApp = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        userApp.login("", user, null);
        RtmChannel userChannel = userApp.createChannel(channel, new Listener() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                toUser.add(new Gson().fromJson(message.getText(), CallMsgCmdBean.class));
            }
        });
        userChannel.join(null);
        CallMsgCmdBean ask = new CallMsgCmdBean();
        ask.setType(200);
        ask.setUserId(user);
        ask.setUserName(userName);
        ask.setUserHead(man.getHeadImg());
        ask.setPayUserIdSinglePro(user);
        ask.setCallChannel(channel);
        userChannel.sendMessage(userApp.createMessage(new Gson().toJson(ask)), null, null);

        // she takes him in: he is told, and her video chat page opens with him
        CallTests.await(() -> !toUser.isEmpty());
        assertEquals(201, toUser.get(0).getType());
        assertEquals(user, toUser.get(0).getTargetId());
        final Intent[] started = new Intent[1];
        CallTests.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SingleGirlVideoProActivity.class.getName(), started[0].getComponent().getClassName());
        final ActivityController<SingleGirlVideoProActivity> screen = Robolectric.buildActivity(SingleGirlVideoProActivity.class, started[0]).setup();
        final SingleGirlVideoProActivity page = screen.get();
        CallTests.await(() -> CallTests.shows(page.getWindow().getDecorView(), userName));
        assertTrue(CallWorkService.getInstance().getCallSession().getTargetTid().equals(user));
        // the chat's welcome notice reads light over the call, its end (the code colours its start) as well
        CallTests.await(() -> {
            com.lanvelor.module.HomeJobs.onScreen(page.getWindow().getDecorView());
            return page.findViewById(R.id.pair_tip_text_view) != null;
        });
        TextView notice = page.findViewById(R.id.pair_tip_text_view);
        assertTrue(android.graphics.Color.luminance(notice.getCurrentTextColor()) > 0.5f);

        // while he is in, another user who asks is refused, and he stays
        net.sendSms("13800000005").blockingFirst();
        final String other = "user_" + net.userphoneLogin("13800000005", Backend.smsCode("13800000005"), 0, "", "").blockingFirst().getData().getUser().getId();
        final List<CallMsgCmdBean> toOther = new ArrayList<>();
        RtmClient otherApp = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        otherApp.login("", other, null);
        RtmChannel otherChannel = otherApp.createChannel(channel, new Listener() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                toOther.add(new Gson().fromJson(message.getText(), CallMsgCmdBean.class));
            }
        });
        otherChannel.join(null);
        ask.setUserId(other);
        ask.setPayUserIdSinglePro(other);
        otherChannel.sendMessage(otherApp.createMessage(new Gson().toJson(ask)), null, null);
        CallTests.await(() -> !toOther.isEmpty());
        assertEquals(202, toOther.get(0).getType());
        assertEquals(other, toOther.get(0).getTargetId());
        assertEquals(user, CallWorkService.getInstance().getCallSession().getTargetTid());
        assertTrue(!page.isFinishing());
        otherChannel.leave(null);
        userChannel.leave(null);

        // her page with him closes: her video chat waits on, in the new channel that the backend gives her
        screen.pause().stop().destroy();
        CallTests.await(() -> SingleVideoProEntrance.getInstance().isShowFloatBox()
                && CallWorkService.getInstance().getCallSession().getChannelName() != null
                && CallWorkService.getInstance().getCallSession().getChannelName().startsWith("wait_" + girlId)
                && !CallWorkService.getInstance().getCallSession().getChannelName().equals(channel));
    }

    /** Her video chat page, made again by the system from its saved state, cannot resume the call: it closes, telling her the call has ended. */
    @Test
    public void herVideoChatPageRecreatedByTheSystemClosesTellingHerTheCallEnded() throws Exception {
        CallTests.login(CallTests.GIRL_XIAOYU);
        final Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleGirlVideoProActivity.class);
        final ActivityController<SingleGirlVideoProActivity> screen = Robolectric.buildActivity(SingleGirlVideoProActivity.class, open)
                .create(new android.os.Bundle());
        assertTrue(screen.get().isFinishing());
        assertTrue(CallTests.shows(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "通话已结束"));
        screen.destroy(); // as the system ends a page that finishes while it is created
    }

    /** The user's app listens to the channel for her answer. */
    private abstract static class Listener implements RtmChannelListener {
        public void onMemberCountUpdated(int memberCount) { }
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) { }
        public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) { }
        public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) { }
        public void onMemberJoined(RtmChannelMember member) { }
        public void onMemberLeft(RtmChannelMember member) { }
    }
}
