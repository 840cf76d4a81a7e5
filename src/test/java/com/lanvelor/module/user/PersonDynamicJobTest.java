/*
 * Posts a text-only dynamic and logs in as the user. It then opens one person's dynamics page
 * through its route, with id, sex and title parameters. The test passes once a row whose content
 * text equals the posted text appears in the list.
 */
package com.lanvelor.module.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.user.detail.UserOrGirlDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** One person's dynamics list, opened by its route, shows what she posted. */
@RunWith(RobolectricTestRunner.class)
public class PersonDynamicJobTest {

    @Test
    public void herListShowsHerPost() throws Exception {
        String xiaoyu = HomeJobs.id(HomeJobs.GIRL_XIAOYU);
        // System.nanoTime makes the text unique for each run, so a post left from an earlier run
        // cannot end the wait.
        String text = "周末去爬山 " + System.nanoTime();
        assertEquals(200, NetService.getInstance().girlAdd(RuntimeEnvironment.getApplication(), text, new ArrayList<String>(),
                "", null, "0", null).execute().code());
        HomeJobs.login(HomeJobs.USER_AJIE);

        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(),
                "duochat://userInfo/data_dynamic_activity?id=" + xiaoyu + "&sex=1&title=小雨");
        UserOrGirlDynamicActivity page = Robolectric.buildActivity(UserOrGirlDynamicActivity.class, route).setup().get();
        HomeJobs.await(() -> HomeJobs.rowWithText(page.getWindow().getDecorView(),
                R.id.data_dynamic_recycler_view, R.id.dynamic_content_text, text) != null);
    }
}
