package com.lanvelor.module.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dynamic.page.DynamicMainActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.find.fragment.FindFragment;
import com.lanvelor.module.mine.page.DailyTaskActivity;
import com.lanvelor.module.nearby.HomeNearByActivity;
import com.melrivel.recharge.page.RechargeActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** a user's find tab (as MainActivity adds it) opens the dynamic square, the nearby people and the daily tasks; its banner the recharge. */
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

        ConvenientBanner<?> banner = host.findViewById(R.id.find_banner);
        HomeJobs.await(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() > 0
                && banner.getViewPager().getChildCount() > 0);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals(RechargeActivityV2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
