package com.lanvelor.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.home.fragment.user.HomeChatGirlMainFragment;
import com.lanvelor.module.user.detail.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** a verified girl's home tab (HomeChatGirlMainFragment, as MainActivity picks it) lists the users; a tap opens his profile. */
@RunWith(RobolectricTestRunner.class)
public class HomeUserListJobTest {

    @Test
    public void theRecommendTabListsTheUsersAndOpensHisProfile() throws Exception {
        String ajie = HomeJobs.id(HomeJobs.USER_AJIE);
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        assertTrue(UserStorage.getInstance().getGirlStatus());
        AppCompatActivity host = HomeJobs.host(HomeChatGirlMainFragment.newInstance(), "HomeChatGirlMainFragment");
        ViewPager pager = host.findViewById(R.id.home_mark_viewpager);
        pager.setCurrentItem(1);
        View root = host.getWindow().getDecorView();
        HomeJobs.await(() -> HomeJobs.rowWithText(root, R.id.home_boy_recycler_view, R.id.boy_name_text_view, "阿杰") != null);
        View row = HomeJobs.rowWithText(root, R.id.home_boy_recycler_view, R.id.boy_name_text_view, "阿杰");
        assertTrue(HomeJobs.onScreen(row));
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ajie, next.getStringExtra("id"));
    }
}
