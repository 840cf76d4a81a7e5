/*
 * Drives the SMS-code login, first registration and main page through Robolectric activities, with
 * Shell moving from one page to the next and UserStorage read for the outcome. Shell.codeLogin
 * gives the code page for a phone. A known number then reaches MainActivity, and a new number
 * reaches LoginSexActivity. On the sex page, the avatar path is replayed by hand: the picker's
 * started intent is answered with receiveResult, and the crop activity is built from the intent
 * the page started. Its result is then forwarded back to the page, and the final registration is
 * checked through the user type and head image.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.login.page.LoginCodeActivity;
import com.lanvelor.module.login.page.LoginSexActivity;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.main.ui.MainTabView;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.Backend;

/** The SMS-code login, the first registration's sex and avatar, the main page's tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /** A known phone logs in with its code; the main page's tabs switch by tap and by route. */
    @Test
    public void smsCodeLoginOpensTheMainPageWithItsTabs() throws Exception {
        // The second argument is true here and in the registration tests; with false, no login
        // follows.
        LoginCodeActivity code = Shell.codeLogin("13800000004", true);
        MainActivity page = Shell.open(code, MainActivity.class).get();
        assertTrue(UserStorage.getInstance().isLogin());
        assertEquals(UserType.NOMAL_USER, UserStorage.getInstance().getUserType());

        MainTabView tabs = page.findViewById(R.id.main_tab_view);
        assertEquals(0, tabs.getCurrSel());
        // Child 4 of the tab view is clicked.
        tabs.getChildAt(4).performClick();
        // The MineFragment tag showing up marks the switch as done before the selection is
        // checked.
        Shell.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("MineFragment") != null);
        assertEquals(4, tabs.getCurrSel());

        // Route navigation is checked by the selection reaching index 2 rather than by a tap.
        RouterEvent.routerOperationByEvent("duochat://tab/dynamic_list");
        Shell.waitFor(() -> tabs.getCurrSel() == 2);
    }

    /** A new phone chooses girl, uploads a cropped avatar and an age, and is registered with them. */
    @Test
    public void aNewPhoneRegistersAsAGirlWithAnAvatar() throws Exception {
        // A phone number not known to the backend lands on the sex page instead of the main page.
        LoginSexActivity sex = Shell.open(Shell.codeLogin("13900000301", true), LoginSexActivity.class).get();
        sex.findViewById(R.id.sex_girl_image_view).performClick();
        // Girl is confirmed in the tip dialog before the avatar step.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();

        sex.findViewById(R.id.rl_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Row 1 of the action sheet is the entry that opens the picture picker checked below.
        Shell.row(sex.findViewById(R.id.action_sheet_recycler), 1).findViewById(R.id.action_sheet_btn).performClick();
        // The intent is taken from the for-result queue so receiveResult can match it to its
        // request.
        Intent picker = shadowOf(sex).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // A real 120 by 160 JPEG is written to the cache directory so the picked path names an
        // existing file.
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Width, height and size match the written file: 120, 160 and the file's length.
        picked.add(new LocalMedia(1, photo.getPath(), photo.getPath(), "me.jpg", "image/jpeg", 120, 160, 0, photo.length()));
        // The picked list travels under the "data" extra.
        shadowOf(sex).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));

        Intent crop = shadowOf(sex).getNextStartedActivityForResult().intent;
        // Building the crop activity from the page's own intent gives it the extras the page set.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        clip.findViewById(R.id.clip_commit_btn).performClick();
        // The crop activity's result code and intent are passed back unchanged to the page that
        // asked for them.
        shadowOf(sex).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        Shell.waitFor(() -> sex.findViewById(R.id.iv_head).getVisibility() == View.VISIBLE);

        sex.findViewById(R.id.sex_login_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();
        Shell.open(sex, MainActivity.class);
        assertEquals(UserType.MARK_USER, UserStorage.getInstance().getUserType());
        // The stored girl's head image is expected to be a URL containing "/files/".
        assertTrue(UserStorage.getInstance().getUser().getData().getGirl().getHeadImg().contains("/files/"));
    }

    /** The picker, left with no picture chosen, brings the girl back to her sex page, which waits for another pick. */
    @Test
    public void thePickerComingBackWithNoPictureLeavesTheSexPageWaiting() throws Exception {
        LoginSexActivity sex = Shell.open(Shell.codeLogin("13900000304", true), LoginSexActivity.class).get();
        sex.findViewById(R.id.sex_girl_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();

        sex.findViewById(R.id.rl_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Shell.row(sex.findViewById(R.id.action_sheet_recycler), 1).findViewById(R.id.action_sheet_btn).performClick();
        Intent picker = shadowOf(sex).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), picker.getComponent().getClassName());
        // RESULT_OK with an intent that has no "data" list stands for leaving the picker without a
        // pick.
        shadowOf(sex).receiveResult(picker, Activity.RESULT_OK, new Intent());

        assertFalse(sex.isFinishing());
        // The avatar view staying GONE shows nothing was taken from the empty result.
        assertEquals(View.GONE, sex.findViewById(R.id.iv_head).getVisibility());
    }

    /** A code is sent only to an 11-digit number; a wrong code logs nobody in and leaves the page open. */
    @Test
    public void aShortNumberGetsNoCodeAndAWrongCodeNoLogin() throws Exception {
        LoginCodeActivity code = Shell.codeLogin("13800000003", false);
        // The condition passes only once a dialog exists and is no longer showing.
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserStorage.getInstance().isLogin());
        assertNull(shadowOf(code).getNextStartedActivity());

        // the code button ignores taps while the countdown of the code sent runs (60 s)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        ((EditText) code.findViewById(R.id.phone_edit_view)).setText("1380000000");
        code.findViewById(R.id.code_text_view).performClick();
        Shell.waitFor(() -> "请输入正确手机号码".equals(Shell.toast()));
        // The backend holds no code for the short number, so none was sent.
        assertNull(Backend.smsCode("1380000000"));

        // the page's back says 返回 beside its arrow, and a finger on it closes the page
        View arrow = ((ViewGroup) ((ViewGroup) code.findViewById(R.id.login_back_btn)).getChildAt(0)).getChildAt(0);
        // The arrow is the first child of the back button's first child.
        assertEquals("返回", HomeJobs.wordOver(arrow));
        HomeJobs.tap(code.findViewById(R.id.login_back_btn));
        Shell.waitFor(code::isFinishing);
    }

    /** A confirmed girl needs an avatar; answering boy in the girl's confirmation registers a boy, who needs none. */
    @Test
    public void aGirlNeedsAnAvatarAndTheConfirmationCanTurnHerBackIntoABoy() throws Exception {
        LoginSexActivity sex = Shell.open(Shell.codeLogin("13900000302", true), LoginSexActivity.class).get();
        // each sex's word sits on its tile, where the chosen one's white word reads on the tile's colour
        for (int choice : new int[] {R.id.sex_boy_image_view, R.id.sex_girl_image_view}) {
            View tile = sex.findViewById(choice).findViewById(R.id.select_view);
            Rect onTile = new Rect();
            Rect word = new Rect();
            // The tile is brought on screen before its visible rectangles are measured.
            HomeJobs.onScreen(tile);
            tile.getGlobalVisibleRect(onTile);
            sex.findViewById(choice).findViewById(R.id.sex_text_view).getGlobalVisibleRect(word);
            assertTrue(onTile.contains(word));
        }
        sex.findViewById(R.id.sex_girl_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();
        sex.findViewById(R.id.sex_login_button).performClick();
        assertEquals("请先上传头像", Shell.toast());
        // No page was started when the avatar was missing.
        assertNull(shadowOf(sex).getNextStartedActivity());

        com.android.baselibrary.widget.TapGuards.forget(); // the page's double-tap guard would take this tap for a second one
        sex.findViewById(R.id.sex_girl_image_view).performClick();
        // Cancelling the girl's confirmation registers a boy instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_cancel).performClick();
        sex.findViewById(R.id.sex_login_button).performClick();
        // A boy's registration goes on without an avatar once the tip is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_commit).performClick();
        Shell.open(sex, MainActivity.class);
        assertEquals(UserType.NOMAL_USER, UserStorage.getInstance().getUserType());
    }
}
