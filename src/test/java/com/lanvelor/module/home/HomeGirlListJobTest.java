package com.lanvelor.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.fragment.girl.HomeChatMainFragment;
import com.lanvelor.module.user.detail.GirlDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** a user's home tab (HomeChatMainFragment, as MainActivity adds it) lists the girls; a tap opens her profile. */
@RunWith(RobolectricTestRunner.class)
public class HomeGirlListJobTest {

    @Test
    public void theRecommendTabListsTheGirlsAndOpensHerProfile() throws Exception {
        String xiaoyu = HomeJobs.id(HomeJobs.GIRL_XIAOYU);
        HomeJobs.login(HomeJobs.USER_AJIE);
        AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
        ViewPager pager = host.findViewById(R.id.home_mark_viewpager);
        pager.setCurrentItem(1);
        View root = host.getWindow().getDecorView();
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨") != null);
        View row = HomeJobs.rowWithText(root, R.id.mark_active_recycler_view, R.id.mark_active_name_view, "小雨");
        assertTrue(HomeJobs.onScreen(row));
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GirlDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(xiaoyu, next.getStringExtra("id"));
    }

    /** the 视频聊 tab lists the girl who waits in her video chat; the list is inside its pull-to-refresh. */
    @Test
    public void theVideoChatListIsPulledDownToRefresh() throws Exception {
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        assertEquals(200, NetService.getInstance().openWaitVideo(1).blockingFirst().getCode());
        HomeJobs.login(HomeJobs.USER_AJIE);
        AppCompatActivity host = HomeJobs.host(HomeChatMainFragment.newInstance(), "HomeChatMainFragment");
        ((ViewPager) host.findViewById(R.id.home_mark_viewpager)).setCurrentItem(1);
        HomeJobs.await(() -> host.findViewById(R.id.home_mark_main_viewpager) != null);
        ((ViewPager) host.findViewById(R.id.home_mark_main_viewpager)).setCurrentItem(2, false);
        HomeJobs.await(() -> host.findViewById(R.id.home_girl_recycler_view) != null);
        View list = host.findViewById(R.id.home_girl_recycler_view);
        SwipeRefreshLayout swipe = ((View) list.getParent()).findViewById(R.id.home_swipeLayout);
        HomeJobs.await(() -> !swipe.isRefreshing());
        View root = host.getWindow().getDecorView();
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.home_girl_recycler_view, R.id.girl_name, "小雨") != null);

        HomeJobs.pull(list, 600);
        assertTrue(swipe.isRefreshing());
    }
}
