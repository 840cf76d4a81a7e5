package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.MineInfoActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B-3 basic info. */
@RunWith(RobolectricTestRunner.class)
public class DataJobTest {

    @Test
    public void ageIsPickedSavedAndShownInTheInfoList() throws Exception {
        login("13900000231", 0);
        UserStorage.getInstance().setAgreeRealPromise(true);
        MineInfoActivity page = start(MineInfoActivity.class);
        final RecyclerView rows = page.findViewById(R.id.m_recycle_view);
        waitFor(() -> rows.getChildCount() > 2 && texts(rows.getChildAt(1)).contains("26"));

        rows.getChildAt(1).findViewById(R.id.data_condition_item).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_left)).setValue(30);
        picker.findViewById(R.id.tip_commit).performClick();
        waitFor(() -> texts(rows.getChildAt(1)).contains("30"));
        assertEquals(30, NetService.getInstance().getBaseInfo().blockingFirst().getData().getBaseInfo().getAge());
    }
}
