/*
 * Opens a girl's profile page through its route, with her id as a query parameter, while logged in
 * as the user. Once the server's data arrives, it checks her name, the follow label, her prices,
 * her marriage conditions and her remark. The remark tests call the presenter's updateRemark
 * directly, read the name text, then check a local remark cache or a newly built page. The follow
 * test removes the follows made by both sides at its end.
 */
package com.lanvelor.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.user.detail.GirlDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A girl's profile, opened by its route, shows her and her prices, follows her and keeps a remark on her. */
@RunWith(RobolectricTestRunner.class)
public class GirlDetailJobTest {

    @Test
    public void herProfileShowsHerAndFollowsHer() throws Exception {
        String xiaoyu = HomeJobs.id(HomeJobs.GIRL_XIAOYU);
        String ajie = HomeJobs.id(HomeJobs.USER_AJIE);
        NetService net = NetService.getInstance();
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        net.girlfocusAdd(ajie).blockingFirst(); // she follows him: his follow makes it mutual
        HomeJobs.login(HomeJobs.USER_AJIE);
        // Clears his follow first, so the page opens on the unfollowed label.
        net.userfocusDel(xiaoyu).blockingFirst();
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/girl_detail_activity?id=" + xiaoyu);
        GirlDetailActivity page = Robolectric.buildActivity(GirlDetailActivity.class, route).setup().get();
        TextView name = page.findViewById(R.id.detail_name_text);
        TextView focus = page.findViewById(R.id.detail_focus_txt_view);
        // The name and the follow label are awaited together, since both come from the server, not
        // from the route.
        HomeJobs.await(() -> "小雨".contentEquals(name.getText()) && "+ 关注".contentEquals(focus.getText()));

        focus.performClick();
        HomeJobs.await(() -> "互相关注".contentEquals(focus.getText()));
        // Confirms that the server recorded the follow, not only that the label changed.
        assertTrue(net.getSingleGirlInfo(xiaoyu, "", false).blockingFirst().getData().getIsfocus());
        // unfollowed again: a followed host in a room animates the rooms tab of the user
        net.userfocusDel(xiaoyu).blockingFirst();
        // He logs out and she logs in again, so her follow of him can be removed as well and both
        // sides end as they began.
        HomeJobs.login(HomeJobs.GIRL_XIAOYU);
        net.girlfocusDel(ajie).blockingFirst();
    }

    /**
     * Each call builds a new activity for the id from the resolved route. The remark test uses
     * this to stand for a later visit.
     */
    private static GirlDetailActivity open(String girl) {
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/girl_detail_activity?id=" + girl);
        return Robolectric.buildActivity(GirlDetailActivity.class, route).setup().get();
    }

    @Test
    public void aRemarkGivenOnHerProfileIsReadBackOnTheNextVisit() throws Exception {
        String muzi = HomeJobs.id("13800000003");
        HomeJobs.login(HomeJobs.USER_AJIE);
        GirlDetailActivity page = open(muzi);
        TextView name = page.findViewById(R.id.detail_name_text);
        HomeJobs.await(() -> "木子".contentEquals(name.getText()));
        page.mPresenter.updateRemark("同乡木子"); // the remark dialog's commit
        HomeJobs.await(() -> "同乡木子".contentEquals(name.getText()));

        // this phone forgets it (as a new install would): the next visit reads it from the server
        IMUserCacheManager.refreshImUserRemarkCache("girl_" + muzi, "");
        // A second page instance: its name text must show the remark again, even though the local
        // cache entry was just overwritten.
        TextView again = open(muzi).findViewById(R.id.detail_name_text);
        HomeJobs.await(() -> "同乡木子".contentEquals(again.getText()));
    }

    @Test
    public void herProfileShowsHerVideoAndVoicePrices() throws Exception {
        String anran = HomeJobs.id("13800000002");
        HomeJobs.login(HomeJobs.USER_AJIE);
        TextView prices = open(anran).findViewById(R.id.detail_price_view);
        // The whole text is compared, so both rates and their order must match: 60 a minute for
        // video and 30 for voice.
        HomeJobs.await(() -> "视频通话:60金币/分钟 语音通话:30金币/分钟".contentEquals(prices.getText()));
    }

    @Test
    public void herProfileReadsTheConditionsSheSetUnderTheirHeading() throws Exception {
        String anran = HomeJobs.id("13800000002");
        // The 25, 35, 170 and 185 arguments are expected to show on the page as "25-35岁
        // 170-185cm".
        NetService.getInstance().girlUpdateMarriageCondition(0, 25, 35, 170, 185, -10, -10, -10, "", "").blockingFirst();
        HomeJobs.login(HomeJobs.USER_AJIE);
        GirlDetailActivity page = open(anran);
        // The view is null-checked inside the wait, since it may not exist until the page's data
        // has loaded.
        HomeJobs.await(() -> page.findViewById(R.id.detail_condition_view) != null
                && "25-35岁 170-185cm".contentEquals(((TextView) page.findViewById(R.id.detail_condition_view)).getText()));
        TextView condition = page.findViewById(R.id.detail_condition_view);
        ViewGroup block = (ViewGroup) condition.getParent();
        // The heading is read from the sibling just before the condition view, at its index minus
        // one, so the layout order of the block matters.
        assertEquals("择偶条件", ((TextView) block.getChildAt(block.indexOfChild(condition) - 1)).getText().toString());
    }

    @Test
    public void aRemarkChangedOnHerProfileIsTheOneKeptOnThisPhone() throws Exception {
        String anran = HomeJobs.id("13800000002");
        HomeJobs.login(HomeJobs.USER_AJIE);
        GirlDetailActivity page = open(anran);
        TextView name = page.findViewById(R.id.detail_name_text);
        HomeJobs.await(() -> "安然".contentEquals(name.getText()));
        page.mPresenter.updateRemark("老同学");
        HomeJobs.await(() -> "老同学".contentEquals(name.getText()));
        // A second change makes the final assert show that the later remark replaced the earlier
        // one in the cache.
        page.mPresenter.updateRemark("高中同桌");
        HomeJobs.await(() -> "高中同桌".contentEquals(name.getText()));
        // the chat lists read it from here when the IM's copy of her comes without it
        assertEquals("高中同桌", IMRemarkManager.getInstance().checkCacheExist("girl_" + anran));
    }
}
