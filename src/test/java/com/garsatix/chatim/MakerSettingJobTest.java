package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatix.chatim.maker.MakerSettingActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The smart matchmaker switch, kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class MakerSettingJobTest {
    /** Neither 0 (on) nor 1 (off): what the device holds until the page has the backend's answer. */
    private static final int UNKNOWN = 5;

    private static int shownIcon(MakerSettingActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.maker_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchingOnIsKeptAndSwitchingOffAsksFirst() throws Exception {
        ImSession.login("13800000004");
        // the state this test starts from: the switch is off on the backend, and the page has not
        // told the device yet (the layout's own icon is the "off" one, so the test waits for the answer)
        NetService.getInstance().updateMatchMakerAi(1).blockingFirst();
        UserStorage.getInstance().setIsMaker(UNKNOWN);
        final MakerSettingActivity page = Robolectric.buildActivity(MakerSettingActivity.class).setup().get();
        ImSession.waitFor(() -> UserStorage.getInstance().getIsMaker() == 1 && shownIcon(page) == R.mipmap.lixian);

        page.findViewById(R.id.maker_switch).performClick();
        ImSession.waitFor(() -> shownIcon(page) == R.mipmap.zaixian);
        assertEquals(0, UserStorage.getInstance().getIsMaker());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("智能红娘已开启\n系统为你匹配有缘人", ((TextView) tip.findViewById(R.id.message)).getText().toString());
        tip.findViewById(R.id.positiveButton).performClick();

        // a new page reads the switch back from the backend
        UserStorage.getInstance().setIsMaker(UNKNOWN);
        final MakerSettingActivity again = Robolectric.buildActivity(MakerSettingActivity.class).setup().get();
        ImSession.waitFor(() -> UserStorage.getInstance().getIsMaker() == 0 && shownIcon(again) == R.mipmap.zaixian);

        again.findViewById(R.id.maker_switch).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        ImSession.waitFor(() -> shownIcon(again) == R.mipmap.lixian);
        assertEquals(1, UserStorage.getInstance().getIsMaker());
    }
}
