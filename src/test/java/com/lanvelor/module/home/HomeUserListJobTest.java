package com.lanvelor.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.chatim.ImSession;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.fragment.user.HomeChatGirlMainFragment;
import com.lanvelor.module.home.weight.HomeScrollAdContainer;
import com.lanvelor.module.mine.page.MessageAlertActivity;
import com.lanvelor.module.user.detail.UserDetailActivity;
import com.melrivel.gifts.api.GiftService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A verified girl's home tab (HomeChatGirlMainFragment, as MainActivity picks it) lists the users, each at his price,
 * the online with their dot;
 * a tap opens his profile; its scrolling strip tells of the latest gift sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUserListJobTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theRecommendTabListsTheUsersAndOpensHisProfile() throws Exception {
        String xiaoyu = HomeJobs.id(HomeJobs.GIRL_XIAOYU);
        String ajie = HomeJobs.id(HomeJobs.USER_AJIE);
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, xiaoyu, 1, "", "", "", "", "").blockingFirst().getCode());
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        assertTrue(UserStorage.getInstance().getGirlStatus());
        AppCompatActivity host = HomeJobs.host(HomeChatGirlMainFragment.newInstance(), "HomeChatGirlMainFragment");
        ViewPager pager = host.findViewById(R.id.home_mark_viewpager);
        pager.setCurrentItem(1);
        View root = host.getWindow().getDecorView();
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.home_boy_recycler_view, R.id.boy_name_text_view, "阿杰") != null);
        HomeScrollAdContainer strip = root.findViewById(R.id.v_home_top_banner);
        HomeJobs.await(() -> strip.getVisibility() == View.VISIBLE
                && "阿杰 送给 小雨 玫瑰x1".contentEquals(((TextView) strip.findViewById(R.id.tv_content)).getText()));
        strip.stopViewAnimator();
        View row = HomeJobs.rowWithText(root, R.id.home_boy_recycler_view, R.id.boy_name_text_view, "阿杰");
        // online now: his dot shows
        assertTrue(HomeJobs.onScreen(row.findViewById(R.id.iv_online)));
        // no room is playing: no room card stands over the list
        assertFalse(HomeJobs.onScreen(((View) row.getParent()).findViewById(R.id.match_home_item_view)));
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ajie, next.getStringExtra("id"));
    }

    /**
     * With her greeting switched on and her greeting set, she taps 打招呼 on his
     * row: her greeting reaches his chat and the button turns to 私聊; the switch is kept by the server.
     */
    @Test
    public void sheGreetsHimFromHisRow() throws Exception {
        String ajie = HomeJobs.id(HomeJobs.USER_AJIE);
        ImSession.login(HomeJobs.GIRL_XIAOYU);
        NetService.getInstance().addHi(null, null, "你好呀，我是小雨", "招呼", 0).execute();
        AppCompatActivity host = HomeJobs.host(HomeChatGirlMainFragment.newInstance(), "HomeChatGirlMainFragment");
        ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
        View root = host.getWindow().getDecorView();
        HomeJobs.await(() -> ActionManager.getInstance().getActionData() != null && button(root) != null);
        Robolectric.setupActivity(MessageAlertActivity.class).findViewById(R.id.mine_accost_switch).performClick();
        HomeJobs.await(() -> "打招呼".contentEquals(button(root).getText()));
        // her home, told of the changed switches, keeps its colours: the grey home (index_gray) is off
        assertFalse(com.android.baselibrary.gray.GrayManager.getInstance().isGray());

        HomeJobs.tap(button(root));
        String chat = host.getString(R.string.chat_btn_text);
        HomeJobs.await(() -> chat.contentEquals(button(root).getText()));
        List<Message> sent = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "user_" + ajie, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        sent.addAll(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        assertEquals("你好呀，我是小雨", ((TextMessage) sent.get(0).getContent()).getContent());

        // the home, opened again, loads the switches from the server: hers stays on
        Object before = ActionManager.getInstance().getActionData();
        HomeJobs.host(HomeChatGirlMainFragment.newInstance(), "HomeChatGirlMainFragment");
        HomeJobs.await(() -> ActionManager.getInstance().getActionData() != before);
        assertTrue(ActionManager.getInstance().getActionData().isHome_accost());
    }

    /** Her 视频聊 tab shows a user who turned his video off at his voice call's price, beside the voice icon. */
    @Test
    public void aUserWithVideoOffShowsHisVoicePrice() throws Exception {
        HomeJobs.login(HomeJobs.USER_AJIE);
        // the video switch of his settings, off
        assertEquals(200, NetService.getInstance().updateUserVideoStatus(0).blockingFirst().getCode());
        int voicePrice = NetService.getInstance().getUserMydata().blockingFirst().getData().getVoice_price();
        try {
            HomeJobs.login(HomeJobs.GIRL_XIAOYU);
            AppCompatActivity host = HomeJobs.host(HomeChatGirlMainFragment.newInstance(), "HomeChatGirlMainFragment");
            ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
            HomeJobs.await(() -> host.findViewById(R.id.home_user_viewpager) != null);
            ((ViewPager) host.findViewById(R.id.home_user_viewpager)).setCurrentItem(2, false);
            View root = host.getWindow().getDecorView();
            HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.home_girl_recycler_view, R.id.girl_name, "阿杰") != null);
            View row = HomeJobs.rowWithText(root, R.id.home_girl_recycler_view, R.id.girl_name, "阿杰");
            assertEquals(voicePrice + "金币/分", ((TextView) row.findViewById(R.id.price_text_view)).getText().toString());
        } finally {
            HomeJobs.login(HomeJobs.USER_AJIE);
            NetService.getInstance().updateUserVideoStatus(1).blockingFirst();
        }
    }

    /** The greeting / chat button's text on 阿杰's laid-out row, or null. */
    private static TextView button(View root) {
        View row = HomeJobs.rowWithText(root, R.id.home_boy_recycler_view, R.id.boy_name_text_view, "阿杰");
        return row == null ? null : row.findViewById(R.id.mark_active_send_msg_txt);
    }
}
