/*
 * Works on the city page of a seeded account whose saved city is 杭州. A city picked in the picker
 * dialog updates the page, the server and the same-city search. Without a network the pick is
 * refused and the page keeps the old city. The first test puts 杭州 back at its end, since the
 * second test and later ones start from it.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garsatix.manager.net.NetService;
import com.lanvelor.module.home.page.SetCityActivity;
import com.melrivel.common.entity.home.HomeSameGirlBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The city that the same-city list searches in, picked on the city page and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class SetCityJobTest {

    @Test
    public void aPickedCityIsShownKeptAndSearchedIn() throws Exception {
        Shell.login("13800000004");
        SetCityActivity activity = Robolectric.setupActivity(SetCityActivity.class);
        final TextView city = activity.findViewById(R.id.tv_city);
        // The saved city arrives from the server after the page starts, hence the wait.
        Shell.waitFor(() -> "杭州".equals(city.getText().toString()));

        activity.findViewById(R.id.ll_change).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker cities = picker.findViewById(R.id.picker_right);
        // Index 1 of the right-hand column is the city that the test expects next, 宁波.
        cities.setValue(1);
        picker.findViewById(R.id.tip_commit).performClick();
        Shell.waitFor(() -> "宁波".equals(city.getText().toString()));

        // The server keeps the pick and reports it as from_city in its province and city answer.
        // This is checked with waitFor because the save may still be in flight.
        Shell.waitFor(() -> "宁波".equals(NetService.getInstance().getProvinceAndCityList().blockingFirst().getData().getFrom_city()));
        // A new page instance loads the city from the server, not from the old page.
        SetCityActivity again = Robolectric.setupActivity(SetCityActivity.class);
        final TextView shown = again.findViewById(R.id.tv_city);
        Shell.waitFor(() -> "宁波".equals(shown.getText().toString()));
        // nobody of the seed lives in 宁波
        HomeSameGirlBean sameCity = NetService.getInstance().getSameCityGirl(1).blockingFirst();
        assertEquals("宁波", sameCity.getData().getGirl_from_city());
        // Page 1 of the same-city list comes back empty.
        assertEquals(0, sameCity.getData().getGirl_list().getList().size());
        // back to the account's own city for the tests after this one
        NetService.getInstance().userUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, "浙江", "杭州").blockingFirst();
    }

    /** A city picked with no connection is not saved, so the page keeps showing the saved one. */
    @Test
    public void aCityPickedWithoutAConnectionIsNotShown() throws Exception {
        Shell.login("13800000004");
        SetCityActivity activity = Robolectric.setupActivity(SetCityActivity.class);
        final TextView city = activity.findViewById(R.id.tv_city);
        Shell.waitFor(() -> "杭州".equals(city.getText().toString()));

        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ll_change).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_right)).setValue(1);
        picker.findViewById(R.id.tip_commit).performClick();
        // The pick is refused at once with this toast, so the shown city is checked without
        // waiting.
        assertEquals("网络连接失败,请检查网络", Shell.toast());
        assertEquals("杭州", city.getText().toString());
    }
}
