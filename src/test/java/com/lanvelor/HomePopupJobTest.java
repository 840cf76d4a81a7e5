package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.page.HomeWaitGirlActivity;
import com.lanvelor.module.main.MainActivity;
import com.melrivel.callkit.observe.SingleInComeObserve;
import com.melrivel.callkit.page.videopro.user.SingleVideoProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** the main page's recommendation popups. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupJobTest {

    /** a girl turned today's recommendation on; at the incoming timer's tick the main page shows her in the dialog. */
    @Test
    public void todaysRecommendationListsTheGirlWhoTurnedItOn() throws Exception {
        Shell.login("13800000001");
        assertEquals(200, NetService.getInstance().updateTodayRecommend(true).blockingFirst().getCode());
        Shell.login("13800000004");
        UserStorage.getInstance().setShowDayGirl(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        new SingleInComeObserve().sendInDayGirl(); // what CallInComingTimer's tick calls
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDayDialog);
        RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.rv_user);
        assertEquals("小雨", ((TextView) Shell.row(users, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * the waiting girl's recommendation (a push while the app was away) opens her popup
     * page from the main page; accepting there opens her video chat.
     */
    @Test
    public void theWaitingGirlsRecommendationOpensHerPage() throws Exception {
        Shell.login("13800000004");
        Intent push = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://main?PUSH_RECOMMEND=1&room_id=7"
                + "&channel_name=c7&head_img=&sex=1&name=小雨&recommend_type=1&region=杭州&age=24&price=30&room_create_id=7"
                + "&record_vedio_url=&info=你好&height=165");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().windowFocusChanged(true).get();
        Shell.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWaitGirlActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(popup, 0).activityInfo.name);
        HomeWaitGirlActivity page = Robolectric.buildActivity(HomeWaitGirlActivity.class, popup).setup().get();
        assertEquals("小雨", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        // he accepts (the green button on her card): her video chat opens and the popup closes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeJobs.tap(page.findViewById(R.id.iv_accept));
        Shell.waitFor(page::isFinishing);
        assertEquals(SingleVideoProActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
