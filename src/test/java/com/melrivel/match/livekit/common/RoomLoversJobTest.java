/*
 * Drives the lovers dialog end to end against the test backend. girlGiven signs a girl in and,
 * when count is positive, has the giver send her a room gift; lovers then signs a viewer in, opens
 * the dialog for her IM id through LivePopViewManager and takes it from Robolectric's record of
 * the last shown dialog. The tests read the dialog's text views and card height, waiting with
 * await wherever lover data arrives after a request. Order of logins matters: each login replaces
 * the current user, so the gift goes out as the giver and the dialog is opened as the viewer.
 */
package com.melrivel.match.livekit.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.melrivel.match.livekit.common.RoomTests.await;
import static com.melrivel.match.livekit.common.RoomTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Lovers: a guest taps the lovers mark on a girl's card; the lovers dialog
 * (MatchUserLoversDialog, as Live*CardPopImp.showLoverDialog opens it) shows her and her lover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RoomLoversJobTest {

    /** Signs the girl in, then the giver, who gives her the gift; answers the girl's IM id. */
    private static String girlGiven(String girl, int giftId, int count) throws Exception {
        login(girl);
        // Read before the giver logs in, because login switches UserStorage to the new account and
        // this call would then answer his id.
        String girlId = UserStorage.getInstance().getRongYunUserId();
        // A count of zero skips the gift, leaving the girl without a lover; the second test uses
        // this for the empty seat.
        if (count > 0) {
            login(RoomTests.MAN_DAFANG);
            // blockingFirst waits on this thread for the reply, so the gift is on the server
            // before any dialog asks for it.
            assertEquals(200, GiftService.getInstance().sendRoomGift("0", String.valueOf(count), giftId, girlId, 1, "", "", "", "0", "0", "")
                    .blockingFirst().getCode());
        }
        return girlId;
    }

    /** The lovers dialog of the girl, opened by 老周 from her card. */
    private static Dialog lovers(String girlId, String name) throws Exception {
        login(RoomTests.MAN_LAOZHOU);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MatchDialogBean bean = new MatchDialogBean();
        bean.setTargetId(girlId);
        bean.setUserName(name);
        bean.setUserHeadUrl("");
        // The bean carries only the target id and name; the lover's side is fetched by the dialog
        // itself.
        LivePopViewManager.getInstance().showMatchLoverDialog(room, bean);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int cardHeightDp(Dialog d) {
        // Converts the layout height from pixels to dp by dividing by the screen density and
        // rounding; at density 2.0, for example, 362 px gives 181 dp.
        return Math.round(d.findViewById(R.id.match_lovers_info_view).getLayoutParams().height / d.getContext().getResources().getDisplayMetrics().density);
    }

    @Test
    public void herGuardShowsAsHerLoverUntilFifteenDaysAfterHisLastGift() throws Exception {
        String girlId = girlGiven(RoomTests.GIRL_XIAOYU, 2, 10);   // 爱心 x10, 520
        Dialog d = lovers(girlId, "小雨");
        assertEquals("小雨", text(d, R.id.match_lovers_mine_name));
        // The girl's own name comes from the bean at once, but the lover's name comes from a
        // request, so it is awaited rather than asserted.
        await(() -> "大方".equals(text(d, R.id.match_lovers_other_name)));
        // The expected expiry is now plus 15 days in milliseconds (15 × 24 × 3600 × 1000 =
        // 1,296,000,000), formatted as a date and followed by the expiry word.
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 15L * 24 * 3600 * 1000));
        assertEquals(end + "到期", text(d, R.id.match_lovers_time));
        assertEquals(View.GONE, d.findViewById(R.id.match_lovers_sign).getVisibility());

        // a tap on the card keeps it; a tap beside it closes it
        d.findViewById(R.id.lovers_view).performClick();
        // A click inside the card must not reach the root's close handler.
        assertEquals(true, d.isShowing());
        d.findViewById(R.id.match_lovers_root_view).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void aGoldLoverGetsTheSignRowAndAGirlWithoutAGuardKeepsTheEmptySeat() throws Exception {
        String anran = girlGiven(RoomTests.GIRL_ANRAN, 3, 1);      // 跑车, 1314
        Dialog gold = lovers(anran, "安然");
        await(() -> gold.findViewById(R.id.match_lovers_sign).getVisibility() == View.VISIBLE);
        assertEquals("大方", text(gold, R.id.match_lovers_other_name));
        // The gold lover's card is 181 dp tall, 24 dp more than the 157 dp empty card, room for
        // the sign row.
        assertEquals(181, cardHeightDp(gold));

        String muzi = girlGiven("13800000003", 0, 0);
        Dialog none = lovers(muzi, "木子");
        // The height is the awaited signal: the card shrinks to 157 dp only once the empty answer
        // has arrived, after which name, sign and time can be checked directly.
        await(() -> cardHeightDp(none) == 157);
        assertEquals("虚位以待", text(none, R.id.match_lovers_other_name));
        assertEquals(View.GONE, none.findViewById(R.id.match_lovers_sign).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.match_lovers_time).getVisibility());
    }
}
