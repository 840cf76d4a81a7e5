/*
 * Checks ImageInfoActivity, which shows a list of picture addresses in a pager. The page opens at
 * the given position, and its indicator reads "index+1/size". The back button finishes the page,
 * and so does an intent with no pictures. A drawable set after layout is fitted to the view's
 * width and centred vertically. Each test logs in first through ManagerSession.login.
 */
package com.garsatix.manager.bigimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.R;
import com.garsatix.manager.bigimage.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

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
        // Position 1 is zero-based: the page opens on the second of three pictures, shown as
        // "2/3".
        intent.putExtra("current_position", 1);
        ImageInfoActivity page = Robolectric.buildActivity(ImageInfoActivity.class, intent).setup().get();
        HackyViewPager pager = page.findViewById(R.id.carinfo_img_viewpager);
        TextView indicator = page.findViewById(R.id.indicator_text);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        // Moving to index 2 updates the indicator to "3/3" as soon as the page changes, with no
        // wait.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutPicturesThePageCloses() {
        // An intent with no "imgURLList" extra makes the page finish during setup.
        ImageInfoActivity page = Robolectric.buildActivity(ImageInfoActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPictureSetAfterLayoutIsFittedToThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", new ArrayList<>(Collections.singletonList("http://127.0.0.1:1/a.gif")));
        ImageInfoActivity page = Robolectric.buildActivity(ImageInfoActivity.class, intent).setup().get();
        PhotoView photo = page.findViewById(R.id.image);
        // The page must be laid out before the picture is set; this test checks a fit done after
        // layout.
        assertTrue(photo.getWidth() > 0);

        // as Glide puts a picture into the laid-out page
        photo.setImageDrawable(new BitmapDrawable(page.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // Maps the bitmap's 100x50 bounds through the view's image matrix to see where the picture
        // is drawn.
        RectF shown = new RectF(0, 0, 100, 50);
        photo.getImageMatrix().mapRect(shown);
        // The picture fills the view's width. For a view W wide, the scale is W/100, the picture
        // is W/2 high, and its centre sits at half the view's height.
        assertEquals(photo.getWidth(), shown.width(), 0.01f);
        assertEquals(photo.getHeight() / 2f, shown.centerY(), 0.01f);
    }
}
