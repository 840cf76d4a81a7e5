package com.lanvelor.module.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dynamic.page.DynamicMainActivity;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.find.fragment.FindFragment;
import com.lanvelor.module.mine.page.DailyTaskActivity;
import com.lanvelor.module.nearby.HomeNearByActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** a user's find tab (as MainActivity adds it) opens the dynamic square, the nearby people and the daily tasks. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    @Test
    public void theTilesOpenTheSquareNearbyAndTasks() throws Exception {
        HomeJobs.login(HomeJobs.USER_AJIE);
        AppCompatActivity host = HomeJobs.host(FindFragment.newInstance(), "FindFragment");
        ShadowActivity shadow = shadowOf(host);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_near).getVisibility());

        host.findViewById(R.id.ll_dynamic).performClick();
        assertEquals(DynamicMainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.ll_near).performClick();
        assertEquals(HomeNearByActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.ll_task).performClick();
        assertEquals(DailyTaskActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
