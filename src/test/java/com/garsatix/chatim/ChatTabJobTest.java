package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garsatix.chatim.chat.adapter.ConversationListAdapterEx;
import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.chatim.chat.fragment.ChatMainFragment;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The chat tab lists the conversations, enters a live girl's room from her avatar and from its room bar, reads all after asking once, and opens one; a visit's notice is for VIPs. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabJobTest {

    @Test
    public void listsConversationsReadsAllAndOpensOne() throws Exception {
        String girl = ImSession.imId("13800000001");
        // she hosts a blind-date room
        ImSession.login("13800000001");
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("周五相亲", 0, 0).blockingFirst().getData().getRoom().getId());
        try {
            listsConversationsReadsAllAndOpensOne(girl);
        } finally {
            ImSession.login("13800000001");
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }

    private void listsConversationsReadsAllAndOpensOne(String girl) throws Exception {
        ImSession.login("13800000005");
        com.lanvelor.module.HomeJobs.homeSwitches(); // as at the app's start: the list's room bar (chat_room) among them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the state this test starts from: the first 一键已读 asks for confirmation
        UserStorage.getInstance().setRongMsgReadTip(true);
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, girl, girl,
                new Message.ReceivedStatus(0), TextMessage.obtain("晚上好"), System.currentTimeMillis(), null);
        // as MainActivity's unread counter keeps it
        UserStorage.getInstance().setRongUnReadCount(1);

        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        ChatMainFragment tab = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the pager builds its pages on its first layout
        ImSession.waitFor(() -> tab.getView().findViewById(R.id.rc_list) != null);
        final ListView rows = tab.getView().findViewById(R.id.rc_list);
        ImSession.waitFor(() -> rows.getAdapter() != null && rows.getCount() > rows.getHeaderViewsCount());
        int first = rows.getHeaderViewsCount();
        UIConversation row = (UIConversation) rows.getItemAtPosition(first);
        assertEquals(girl, row.getConversationTargetId());

        // back on the tab the list asks which of its girls are live; a tap on her avatar enters her room
        screen.pause().resume();
        final ConversationListAdapterEx adapter = (ConversationListAdapterEx) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        ImSession.waitFor(() -> adapter.getGirlMap().containsKey(girl.substring(5)));
        rows.getChildAt(first - rows.getFirstVisiblePosition()).findViewById(R.id.rc_left).performClick();
        ImSession.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MatchCallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shadowOf(host).getNextStartedActivity(), 0).activityInfo.name);
        // the list ignores a tap within 800 ms of the last one: no tap before this one is remembered
        com.android.baselibrary.widget.TapGuards.forget();
        tab.getView().findViewById(R.id.chat_main_read_all).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("本操作会清除当前未读信息提示，确定操作吗？",
                ((TextView) ask.findViewById(R.id.match_nomal_title)).getText().toString());
        ask.findViewById(R.id.match_nomal_commit_btn).performClick();
        ImSession.waitFor(() -> RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE) == 0);
        assertFalse(UserStorage.getInstance().getRongMsgReadTip());

        rows.performItemClick(rows.getChildAt(first), first, first);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("rong://" + host.getPackageName() + "/conversation/private?targetId=" + girl + "&title=" + android.net.Uri.encode("小雨"),
                opened.getDataString());

        // the room bar over the list (its switch on) offers her open room; back from hers, his finger on it takes him in
        com.lanvelor.module.HomeJobs.notInARoom();
        ImSession.waitFor(() -> tab.getView().findViewById(R.id.ll_room).isShown());
        assertEquals("小雨", ((TextView) tab.getView().findViewById(R.id.master_name)).getText().toString());
        com.android.baselibrary.widget.TapGuards.forget(); // the list's guard would take this tap for a second one
        com.lanvelor.module.HomeJobs.tap(tab.getView().findViewById(R.id.ll_room));
        ImSession.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MatchCallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shadowOf(host).getNextStartedActivity(), 0).activityInfo.name);
    }

    @Test
    public void theVisitorNoticeAsksAUserWithoutVipForVip() throws Exception {
        ImSession.login("13800000005");
        int me = UserStorage.getInstance().getUid();
        // a host views his profile (as his profile page asks for it, from 0): the server's visitor notice waits for his next connect
        ImSession.login("13800000003");
        NetService.getInstance().getSingleUserInfo(String.valueOf(me), "0", false).blockingFirst();
        ImSession.login("13800000005");
        UserStorage.getInstance().setVip(false);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainFragment tab = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ImSession.waitFor(() -> tab.getView().findViewById(R.id.rc_list) != null);
        // the list asks the server for the sender's card; an unknown sender's conversation is deleted
        ImSession.waitFor(() -> IMUserCacheManager.getUserInfoFromCache("user_58959") != null);
        final ListView rows = tab.getView().findViewById(R.id.rc_list);
        final int[] at = {-1};
        ImSession.waitFor(() -> {
            for (int i = rows.getHeaderViewsCount(); i < rows.getCount(); i++) {
                if (((UIConversation) rows.getItemAtPosition(i)).getMessageContent() instanceof RecentVisitorMessage) {
                    at[0] = i;
                    return rows.getChildAt(i - rows.getFirstVisiblePosition()) != null;
                }
            }
            return false;
        });

        View notice = rows.getChildAt(at[0] - rows.getFirstVisiblePosition());
        assertEquals("最近访客", ((TextView) notice.findViewById(R.id.rc_conversation_title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.rc_conversation_content)).getText().toString().startsWith("最近被访问"));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_recent_num).getVisibility());

        // the list ignores a tap within 800 ms of the last one: no tap before this one is remembered
        com.android.baselibrary.widget.TapGuards.forget();
        rows.performItemClick(rows.getChildAt(at[0] - rows.getFirstVisiblePosition()), at[0], at[0]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatVipDialog);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Once his VIP turns on, the visitor notice shows the visitor's avatar without the count that asks for VIP. */
    @Test
    public void theVisitorNoticeDropsItsCountOnceVipTurnsOn() throws Exception {
        ImSession.login("13800000005");
        int me = UserStorage.getInstance().getUid();
        // a host views his profile: the visitor notice
        ImSession.login("13800000003");
        NetService.getInstance().getSingleUserInfo(String.valueOf(me), "0", false).blockingFirst();
        ImSession.login("13800000005");
        UserStorage.getInstance().setVip(false);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainFragment tab = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ImSession.waitFor(() -> tab.getView().findViewById(R.id.rc_list) != null);
        final ListView rows = tab.getView().findViewById(R.id.rc_list);
        Callable<View> visitorRow = () -> {
            for (int i = rows.getHeaderViewsCount(); i < rows.getCount(); i++) {
                if (((UIConversation) rows.getItemAtPosition(i)).getMessageContent() instanceof RecentVisitorMessage) {
                    return rows.getChildAt(i - rows.getFirstVisiblePosition());
                }
            }
            return null;
        };
        ImSession.waitFor(() -> visitorRow.call() != null);
        assertEquals(View.VISIBLE, visitorRow.call().findViewById(R.id.tv_recent_num).getVisibility());

        // as the app takes his new VIP state (ChatMainFragment.onVipStatus, VipActivity)
        UserStorage.getInstance().setVip(true);
        ImSession.waitFor(() -> visitorRow.call().findViewById(R.id.tv_recent_num).getVisibility() == View.GONE);
    }

    /** For a host: over her chat list the 女神中心 bar tells what her centre still waits for, and her finger on it opens her centre. */
    @Test
    public void aHostsChatTabOpensHerCentreFromItsBar() throws Exception {
        ImSession.login("13800000003");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainFragment tab = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ImSession.waitFor(() -> tab.getView().findViewById(R.id.ll_girl_centre) != null
                && com.lanvelor.module.HomeJobs.onScreen(tab.getView().findViewById(R.id.ll_girl_centre)));
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(tab.getView().findViewById(R.id.ll_girl_centre));
        ImSession.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(com.melrivel.girlcentre.GirlCentreActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }
}
