package com.garsatix.manager.bigimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A profile's album opens the big image pages at the tapped picture; paging moves "n/N". */
@RunWith(RobolectricTestRunner.class)
public class BigImageJobTest {

    @Before
    public void loggedIn() throws Exception {
        ManagerSession.login("13800000005");
    }

    @Test
    public void opensAtTheTappedPictureAndCountsThePages() {
        // as MineDataActivity.gotoBigImage opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.gif")));
        intent.putExtra("current_position", 1);
        ImageInfoActivity page = Robolectric.buildActivity(ImageInfoActivity.class, intent).setup().get();
        HackyViewPager pager = page.findViewById(R.id.carinfo_img_viewpager);
        TextView indicator = page.findViewById(R.id.indicator_text);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutPicturesThePageCloses() {
        ImageInfoActivity page = Robolectric.buildActivity(ImageInfoActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }
}
