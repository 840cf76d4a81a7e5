/*
 * Drives the invitation and earnings flow: the sharing page, the earnings page with its tabbed
 * lists, and the payout account page. Each test logs in, clicks through, follows page launches
 * with MineSession.next, and confirms saved state with NetService.userPromote(). The earnings
 * page's withdraw button opens the account page while no account is set; after one is saved, the
 * same button submits a withdrawal, refused with a toast when the balance is below the minimum.
 * The helpers shows() and findList() look inside a chosen tab fragment's list for a row text.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.next;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.ChangeShareEarningActivity;
import com.lanvelor.module.mine.invitation.ShareFriendActivity;
import com.lanvelor.module.mine.invitation.ShareNewActivity;
import com.lanvelor.module.mine.invitation.fragment.ShareFriendDetailFragment;
import com.lanvelor.module.mine.invitation.fragment.ShareFriendHistoryFragment;
import com.lanvelor.module.mine.invitation.fragment.ShareFriendSubFragment;
import com.melrivel.common.entity.person.ShareEarnBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Invitations: the invitation page, a share to WeChat (its stand-in: WeChat is not installed), the
 * Alipay account for the invitation earnings, a withdrawal that the empty earnings refuse, and the link copied;
 * a man whom the seed gives two invited friends sees them and their rewards, and withdraws the rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void manSharesSetsHisAlipayAccountAndCannotWithdrawWithoutEarnings() throws Exception {
        login("13900000341", 0);
        ShareNewActivity share = start(ShareNewActivity.class);
        // A new account starts with zero friends and "0.0" profit; the counts come from a request,
        // so they are polled.
        waitFor(() -> "0".equals(text(share, R.id.user_friend)) && "0.0".equals(text(share, R.id.user_profit)));
        share.findViewById(R.id.share_bottom_btn_1).performClick();
        // No messaging client is installed in the Robolectric environment, so the share button
        // stops at this toast.
        waitFor(() -> "未安装微信客户端".equals(toast()));

        share.findViewById(R.id.btn_withdraw).performClick();
        // next is expected to return the earnings page that the withdraw click launched.
        ShareFriendActivity earnings = next(share, ShareFriendActivity.class);
        waitFor(() -> text(earnings, R.id.wallet_balance_tax).equals("0.0元"));
        // no account yet: the withdraw button asks for one first
        earnings.findViewById(R.id.btn_commit).performClick();
        ChangeShareEarningActivity account = next(earnings, ChangeShareEarningActivity.class);
        ((EditText) account.findViewById(R.id.alipay_number_text)).setText("13900000341");
        ((EditText) account.findViewById(R.id.alipay_name_text)).setText("李四");
        account.findViewById(R.id.wallet_commit_button).performClick();
        // The account page finishes itself after a successful save; the server is read only after
        // that, so the save has completed.
        waitFor(account::isFinishing);
        ShareEarnBean.Data saved = NetService.getInstance().userPromote().blockingFirst().getData();
        // Both account fields must come back from the server exactly as typed.
        assertEquals("13900000341", saved.getAccount().getAli_account());
        assertEquals("李四", saved.getAccount().getAli_name());

        // with the account set, the withdrawal stops at the balance: nothing was earned
        ShareFriendActivity again = start(ShareFriendActivity.class);
        // A fresh earnings page must reload the saved account from the server for the button to
        // skip the account page.
        waitFor(() -> text(again, R.id.wallet_balance_tax).equals("0.0元"));
        again.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "提现金额必须大于1元".equals(toast()));
        // An empty withdrawal history proves the refused request created no record.
        assertTrue(NetService.getInstance().userPromote().blockingFirst().getData().getHistorys().isEmpty());
    }

    @Test
    public void theAccountSetFromTheWithdrawButtonLetsTheSameEarningsPageWithdraw() throws Exception {
        login("13900000343", 0);
        ShareFriendActivity earnings = start(ShareFriendActivity.class);
        // The earnings page is started directly here, without the sharing page in front of it.
        waitFor(() -> text(earnings, R.id.wallet_balance_tax).equals("0.0元"));
        earnings.findViewById(R.id.btn_commit).performClick();
        ChangeShareEarningActivity account = next(earnings, ChangeShareEarningActivity.class);
        ((EditText) account.findViewById(R.id.alipay_number_text)).setText("13900000343");
        ((EditText) account.findViewById(R.id.alipay_name_text)).setText("王五");
        account.findViewById(R.id.wallet_commit_button).performClick();
        waitFor(account::isFinishing);
        // back on the same earnings page with the account page's answer
        shadowOf(earnings).receiveResult(new Intent(earnings, ChangeShareEarningActivity.class),
                ChangeShareEarningActivity.kReSult, shadowOf(account).getResultIntent());

        // 提现 now goes to the withdrawal (which stops at the empty balance), not to the account page again
        earnings.findViewById(R.id.btn_commit).performClick();
        // Robolectric does not pass results between activities by itself, so the account page's
        // result intent is handed back above under request code kReSult; nothing starting now
        // shows that result changed what the button does.
        assertNull("the account page opened again", shadowOf(earnings).getNextStartedActivity());
        waitFor(() -> "提现金额必须大于1元".equals(toast()));
    }

    @Test
    public void copyingTheLinkCopiesTheInvitationWithHisLink() throws Exception {
        // The logged-in account's id forms the expected end of the copied link.
        String me = id(login("13900000342", 0));
        ShareNewActivity share = start(ShareNewActivity.class);
        waitFor(() -> "0".equals(text(share, R.id.user_friend)));
        share.findViewById(R.id.share_bottom_btn_5).performClick();
        waitFor(() -> "复制成功".equals(toast()));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the suffix is checked, so the link's host is not pinned; for an id of 57 the text
        // must end with "/share/invite?inviter=57".
        assertTrue(clipboard.getText().toString().endsWith("/share/invite?inviter=" + me));
    }

    @Test
    public void aManSeesHisInvitedFriendsAndWithdrawsTheirRewards() throws Exception {
        login("13800000004", 0);
        ShareNewActivity share = start(ShareNewActivity.class);
        // This account's data has two invited friends and 1.0 of rewards, both polled since they
        // load by request.
        waitFor(() -> "2".equals(text(share, R.id.user_friend)) && "1.0".equals(text(share, R.id.user_profit)));
        share.findViewById(R.id.btn_withdraw).performClick();
        ShareFriendActivity earnings = next(share, ShareFriendActivity.class);
        // Waits for the balance and for a row in each of two tabs, which fill independently.
        waitFor(() -> text(earnings, R.id.wallet_balance_tax).equals("1.0元") && shows(earnings, ShareFriendDetailFragment.class, "老周")
                && shows(earnings, ShareFriendSubFragment.class, "大方"));
        earnings.findViewById(R.id.btn_commit).performClick();
        ChangeShareEarningActivity account = next(earnings, ChangeShareEarningActivity.class);
        ((EditText) account.findViewById(R.id.alipay_number_text)).setText("13800000004");
        ((EditText) account.findViewById(R.id.alipay_name_text)).setText("阿杰");
        account.findViewById(R.id.wallet_commit_button).performClick();
        waitFor(account::isFinishing);

        // A fresh page is opened so the balance and account reload from the server after the
        // account save.
        ShareFriendActivity again = start(ShareFriendActivity.class);
        ((ViewPager) again.findViewById(R.id.earning_pager)).setCurrentItem(2);
        waitFor(() -> text(again, R.id.wallet_balance_tax).equals("1.0元"));
        again.findViewById(R.id.btn_commit).performClick();
        // One poll covers the success toast, the balance falling to "0.0元" and the new history
        // row, as these arrive at different times.
        waitFor(() -> "提交成功，等待审核中".equals(toast()) && text(again, R.id.wallet_balance_tax).equals("0.0元")
                && shows(again, ShareFriendHistoryFragment.class, "1.0元"));
        // The tip must count the one pending withdrawal.
        assertEquals("1笔提现待审核", text(again, R.id.tv_earn_tip));
    }

    /** Whether a row of the list on that tab shows a text that holds the text. */
    private static boolean shows(ShareFriendActivity page, Class<? extends Fragment> tab, String text) {
        // Walks every fragment in the activity's manager, since the pager's tab fragments are
        // registered there.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // A fragment of another type, or one without a view, gives a null list, so the inner
            // loop does nothing for it.
            RecyclerView list = tab.isInstance(f) && f.getView() != null ? findList(f.getView()) : null;
            // Only rows currently laid out are children of the RecyclerView, so a row scrolled out
            // of view is not found.
            for (int r = 0; list != null && r < list.getChildCount(); r++) {
                // Matches by substring, so "1.0元" also matches a longer text that holds it.
                if (MineSession.texts(list.getChildAt(r)).stream().anyMatch(t -> t.contains(text))) {
                    return true;
                }
            }
        }
        // False when no fragment of that type has a matching row, including when none has a view
        // yet.
        return false;
    }

    /**
     * Searches depth-first and returns the first RecyclerView in child order, so a tab with nested
     * lists is searched only in its first one.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop condition ends at once for a view that is not a ViewGroup, which returns null
        // below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
