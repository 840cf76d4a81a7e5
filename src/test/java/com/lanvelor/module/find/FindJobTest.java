package com.lanvelor.module.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** A user's find tab (as MainActivity adds it): his finger on its tiles opens the dynamic square, the nearby people and the daily tasks; its banner the recharge. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    /** The page that his finger on the tile opens. */
    private static String opens(AppCompatActivity host, int tile) throws Exception {
        HomeJobs.tap(host.findViewById(tile));
        Intent[] next = new Intent[1];
        HomeJobs.await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void theTilesOpenTheSquareNearbyAndTasks() throws Exception {
        HomeJobs.login(HomeJobs.USER_AJIE);
        AppCompatActivity host = HomeJobs.host(FindFragment.newInstance(), "FindFragment");
        ShadowActivity shadow = shadowOf(host);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_near).getVisibility());

        assertEquals(DynamicMainActivity.class.getName(), opens(host, R.id.ll_dynamic));
        assertEquals(HomeNearByActivity.class.getName(), opens(host, R.id.ll_near));
        // the tiles run past the foot of a short screen: his finger pulls the column up to the daily tasks
        HomeJobs.pull(host.findViewById(R.id.ll_near), -400);
        assertEquals(DailyTaskActivity.class.getName(), opens(host, R.id.ll_task));

        ConvenientBanner<?> banner = host.findViewById(R.id.find_banner);
        HomeJobs.await(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() > 0
                && banner.getViewPager().getChildCount() > 0);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals(RechargeActivityV2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** With no blind-date room open, his finger on 随机相亲 is told there is none (not that the fetch failed). */
    @Test
    public void theRandomDateSaysNoRoomIsOpen() throws Exception {
        HomeJobs.login(HomeJobs.USER_AJIE);
        AppCompatActivity host = HomeJobs.host(FindFragment.newInstance(), "FindFragment");
        HomeJobs.tap(host.findViewById(R.id.ll_match));
        HomeJobs.await(() -> ShadowToast.getLatestToast() != null && "暂时没有相亲房间".contentEquals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.android.baselibrary.R.id.message)).getText()));
    }
}
