package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanvelor.module.nearby.HomeNearByActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The people of the other sex near the user (the first visit opens on a tip saying so), those of the user's own city first; another batch on request. */
@RunWith(RobolectricTestRunner.class)
public class NearByJobTest {

    @Test
    public void thePeopleNearbyFillTheSlotsSameCityFirst() throws Exception {
        Shell.login("13800000004");
        com.garsatix.manager.user.UserStorage.getInstance().setNearTip(true); // his first visit
        HomeNearByActivity activity = Robolectric.setupActivity(HomeNearByActivity.class);
        // the first visit's tip says what the page shows; his finger on its 确定 closes it
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        tip.getWindow().getDecorView().findViewsWithText(words, "同城的排在前面", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        com.lanvelor.module.HomeJobs.tap(tip.findViewById(R.id.btn_commit));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!tip.isShowing());
        final TextView first = activity.findViewById(R.id.near_item_1).findViewById(R.id.near_by_name);
        Shell.waitFor(() -> first.getText().length() > 0);
        // 阿杰 lives in 杭州, as 小雨 does
        assertEquals("小雨", first.getText().toString());
        // the three girls of the seed; the slots left over are hidden
        assertTrue(((TextView) activity.findViewById(R.id.near_item_3).findViewById(R.id.near_by_name)).getText().length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.near_item_5).getVisibility());

        activity.findViewById(R.id.near_by_change_btn).performClick();
        Shell.waitFor(() -> first.getText().length() > 0);
        assertEquals("小雨", first.getText().toString());
    }
}
