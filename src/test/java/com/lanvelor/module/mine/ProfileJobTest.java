/*
 * Edits the own profile through MineDataActivity and checks that each change is kept by the
 * backend and shown back on the page. Nickname and signature are typed on editor pages opened with
 * MineSession.next, and the test waits on the views of the profile page that opened them, so the
 * change must reach that page. The avatar test writes a real PNG, hands it to the crop page,
 * passes the crop result back to the profile page by hand as the system would, and then checks a
 * newly built page and getUserMydata for the image awaiting review.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.next;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.MineDataActivity;
import com.lanvelor.module.mine.page.NickNameActivity;
import com.lanvelor.module.mine.page.SignInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The own page's nickname, signature and new avatar (in review), kept by the backend and shown back on the page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void nicknameAndSignatureAreSavedAndShownOnTheProfilePage() throws Exception {
        login("13900000201", 0);
        MineDataActivity page = start(MineDataActivity.class);

        page.findViewById(R.id.nick_name_back_view).performClick();
        NickNameActivity nick = next(page, NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.nick_name)).setText("晚风");
        nick.findViewById(R.id.title_right_text).performClick();
        // Waits on the profile page, not on the editor, since the saved name must come back to the
        // page that opened it.
        waitFor(() -> text(page, R.id.nick_name).equals("晚风"));
        // Read from the backend, which shows the name was saved there and not only set on the
        // page.
        assertEquals("晚风", NetService.getInstance().getUserMydata().blockingFirst().getData().getUsername());

        page.findViewById(R.id.sign_back_view).performClick();
        SignInfoActivity sign = next(page, SignInfoActivity.class);
        ((EditText) sign.findViewById(R.id.sign_name)).setText("慢慢来");
        sign.findViewById(R.id.sign_save_btn).performClick();
        waitFor(() -> text(page, R.id.sign_name).equals("慢慢来"));
        // no avatar of his waits for review: the camera badge offers a new one
        assertEquals(View.VISIBLE, page.findViewById(R.id.head_camera_img).getVisibility());
    }

    @Test
    public void aNewAvatarIsKeptInReviewAndShownSoOnTheNextVisit() throws Exception {
        login("13900000202", 0);
        MineDataActivity page = start(MineDataActivity.class);
        // A 120 by 120 PNG is written to the app cache so that the crop page has an image file it
        // can decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Called directly in place of a gallery pick; it starts the crop page for a result.
        page.gotoClipActivity(Uri.fromFile(photo)); // the photo picked from the phone goes to the crop page
        Intent cropping = shadowOf(page).getNextStartedActivityForResult().intent;
        ClipImageActivity crop = Robolectric.buildActivity(ClipImageActivity.class, cropping).setup().get();
        crop.findViewById(R.id.clip_commit_btn).performClick();
        // The request intent is passed back unchanged so Robolectric can match it to the request
        // code the page used, and the page's result handler then uploads the cropped image.
        shadowOf(page).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> page.findViewById(R.id.head_camera_text).getVisibility() == View.VISIBLE);

        // A newly built page shows the review label too, so the state comes from the backend and
        // not from the first page's memory.
        MineDataActivity again = start(MineDataActivity.class);
        waitFor(() -> again.findViewById(R.id.head_camera_text).getVisibility() == View.VISIBLE);
        assertEquals("审核中", text(again, R.id.head_camera_text)); // what a tap on it says too
        assertTrue(NetService.getInstance().getUserMydata().blockingFirst().getData().getAudit_head_img().contains("/files/"));
    }
}
