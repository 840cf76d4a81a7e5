package com.lanvelor.module.user;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.user.detail.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A girl opens a user's profile by its route; it shows him, she follows him and unfollows him with the footer's 喜欢. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailJobTest {

    @Test
    public void hisProfileShowsHimAndFollowsHim() throws Exception {
        String ajie = HomeJobs.id(HomeJobs.USER_AJIE);
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        NetService net = NetService.getInstance();
        net.girlfocusDel(ajie).blockingFirst();
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_detail_activity?id=" + ajie);
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, route).setup().get();
        TextView name = page.findViewById(R.id.detail_name_text);
        TextView focus = page.findViewById(R.id.detail_focus_txt_view);
        HomeJobs.await(() -> "阿杰".contentEquals(name.getText()) && "+ 关注".contentEquals(focus.getText()));

        focus.performClick();
        HomeJobs.await(() -> !"+ 关注".contentEquals(focus.getText()));
        assertTrue(net.getSingleUserInfo(ajie, "", false).blockingFirst().getData().getIsfocus());
        // unfollowed again by a finger on the footer's 喜欢 (a followed host in a room animates the rooms tab of the user)
        HomeJobs.tap(page.findViewById(R.id.user_like_btn));
        HomeJobs.await(() -> !net.getSingleUserInfo(ajie, "", false).blockingFirst().getData().getIsfocus());
    }
}
