package com.melrivel.gifts;

import static com.app.dynamic.FeedSession.layout;
import static com.app.dynamic.FeedSession.login;
import static com.app.dynamic.FeedSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.old.GiftManager;
import com.melrivel.gifts.old.GiftManagerSendListener;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The gift jobs: a gift sent from a room's gift panel, and one sent from a profile. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {

    private static int balance() throws Exception {
        return NetService.getInstance().getRechargeList().blockingFirst().getData().getBalance();
    }

    /** The room's gift panel for the host, as LiveBaseInteractionGiftPopImp opens it in a video room, once it shows its gifts. */
    private static GiftListDialog roomPanel(String host, List<GiftSendBean> sent, List<GiftSendBean> opened) throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as LiveBaseInteractionGiftPopImp opens it in a video room
        LivePopViewManager.getInstance().showGiftDialog(room, "7", false, "video", host, "木子", "", 0, "", false, false,
                CallEnums.CallModeType.MATCH_MODEL, false, null, new GiftListDialog.GiftListDialogListener() {
                    public boolean onGiftDialogUserIsWheat(String userId) { return true; }
                    public boolean onGiftDialogRoomIsLink() { return false; }
                    public void onGiftDialogToOpenDataCard(String userId, String userName, String userPic) { }
                    public void onGiftDialogToOpenRecharge(Context context) { }
                    public void onGiftDialogToOpenFirstRecharge(Context context, FirstRechargeBean info) { }
                    public void onGiftDialogToSendGiftSuccess(GiftSendBean data, boolean isCanFree, MatchGuardBean guard) {
                        sent.add(data);
                    }
                    public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean data, boolean isCanFree, MatchGuardBean guard, int i) { }
                    public void onGiftDialogToSendBlindSuccess(String key, int count, int price, String bagPic,
                            List<GiftSendBean> list, boolean isCanFree, MatchGuardBean guard) {
                        opened.addAll(list);
                    }
                });
        GiftListDialog dialog = (GiftListDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.findViewById(R.id.gl_viewpager).isShown()
                && ((ViewPager) dialog.findViewById(R.id.gl_viewpager)).getAdapter() != null
                && ((ViewPager) dialog.findViewById(R.id.gl_viewpager)).getAdapter().getCount() > 0);
        return dialog;
    }

    /** The room's gift panel sends its first gift (ten at a time on the first tab) to the host; the coins go and the room is told. */
    @Test
    public void theRoomPanelSendsTenOfTheFirstGiftToTheHost() throws Exception {
        // 木子: the guard ranking test reads who gave to 安然
        login("13800000003");
        String host = UserStorage.getInstance().getRongYunUserId();
        login("13800000006");
        int before = balance();
        List<GiftSendBean> sent = new ArrayList<>();
        GiftListDialog dialog = roomPanel(host, sent, new ArrayList<>());
        dialog.findViewById(R.id.gl_commit_btn).performClick();
        waitFor(() -> sent.size() == 1);
        assertEquals("玫瑰", sent.get(0).getGiftName());
        assertEquals(host, sent.get(0).getReceiverUid());
        assertEquals("10", sent.get(0).getGiftCount());
        assertEquals(before - 100, balance());
    }

    /** The panel's blind box (after the first four gifts) is paid at its price and opens into gifts drawn from it. */
    @Test
    public void aBlindBoxFromTheRoomPanelOpensIntoItsGifts() throws Exception {
        login("13800000003");
        String host = UserStorage.getInstance().getRongYunUserId();
        login("13800000006");
        int before = balance();
        List<GiftSendBean> opened = new ArrayList<>();
        GiftListDialog dialog = roomPanel(host, new ArrayList<>(), opened);
        ViewPager pager = dialog.findViewById(R.id.gl_viewpager);
        waitFor(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getChildCount() > 4);
        GridView grid = (GridView) pager.getChildAt(0);
        // each gift shows its picture
        waitFor(() -> ((android.widget.ImageView) grid.getChildAt(4).findViewById(R.id.gift_image)).getDrawable() != null);
        grid.performItemClick(grid.getChildAt(4), 4, grid.getItemIdAtPosition(4)); // 幸运盲盒, 66 coins
        dialog.findViewById(R.id.gl_commit_btn).performClick();
        waitFor(() -> !opened.isEmpty());
        for (GiftSendBean gift : opened) {
            assertTrue(java.util.Arrays.asList("玫瑰", "爱心", "咖啡", "钻戒").contains(gift.getGiftName()));
            assertEquals(host, gift.getReceiverUid());
        }
        assertEquals(before - 66 * opened.size(), balance());
    }

    /** The chat's gift board, as ConversationFragmentEx makes it (the target comes from the chat when a gift goes), once it shows. */
    private static View chatBoard(FragmentActivity chat, String target, List<GiftSendBean> sent, List<String> asked) throws Exception {
        GiftManager gifts = new GiftManager(chat, null, false);
        gifts.setGiftManagerSendListener(new GiftManagerSendListener() {
            public boolean sendGift(String id, GiftSendBean bean) { return true; }
            public void onSendGiftServerSuccess(String id, GiftSendBean bean) { sent.add(bean); }
            public void onGiftManagerSendAudioSuccess(String id, GiftSendBean bean, int max) { }
            public void onGiftManagerSendBlindSuccess(String id, String pairs, List<GiftSendBean> beans) { }
            public void gotoRecharge() { asked.add("recharge"); }
            public String fetchTargetId() { return target; }
            public void onShowBlackDialog() { }
        });
        gifts.showGiftView(0);
        // the board is laid over the chat's window
        View window = chat.getWindow().getDecorView();
        waitFor(() -> window.findViewById(R.id.gift_viewpager) != null
                && ((ViewPager) window.findViewById(R.id.gift_viewpager)).getAdapter() != null
                && ((ViewPager) window.findViewById(R.id.gift_viewpager)).getAdapter().getCount() > 0);
        return window;
    }

    private static void send(View board) {
        board.findViewById(R.id.gift_commit_btn).performClick();
        // the board sends a tenth of a second after the tap
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** In a chat the gift board sends its first gift to the other side; the coins go and the chat is told. */
    @Test
    public void aChatGiftIsSentToTheOtherSide() throws Exception {
        login("13800000003");
        String girl = UserStorage.getInstance().getRongYunUserId();
        login("13800000006");
        int before = balance();
        List<GiftSendBean> sent = new ArrayList<>();
        send(chatBoard(Robolectric.buildActivity(FragmentActivity.class).setup().get(), girl, sent, new ArrayList<>()));
        waitFor(() -> sent.size() == 1);
        assertEquals("玫瑰", sent.get(0).getGiftName());
        assertEquals(before - 10, balance());
    }

    /** A gift dearer than the balance is refused: the board offers a recharge, which opens it; nothing is paid. */
    @Test
    public void aGiftBeyondTheBalanceOffersARecharge() throws Exception {
        login("13800000003");
        String girl = UserStorage.getInstance().getRongYunUserId();
        login("13800000004");
        int before = balance();
        List<GiftSendBean> sent = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        View board = chatBoard(Robolectric.buildActivity(FragmentActivity.class).setup().get(), girl, sent, asked);
        layout(board);
        GridView page = (GridView) ((ViewPager) board.findViewById(R.id.gift_viewpager)).getChildAt(0);
        // his bag is empty: the board marks no gift as held
        assertEquals(View.GONE, page.getChildAt(2).findViewById(R.id.gift_count).getVisibility());
        page.performItemClick(null, 2, page.getAdapter().getItemId(2)); // 跑车, 1314 coins
        send(board);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomMainDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("可是TA在等你", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        offer.findViewById(R.id.positiveButton).performClick();
        assertEquals(1, asked.size());
        assertEquals(0, sent.size());
        assertEquals(before, balance());
    }
}
