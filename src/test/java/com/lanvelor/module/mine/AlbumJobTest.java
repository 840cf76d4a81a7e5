/*
 * Tests the album page with native graphics, so views truly draw and a picture can be checked for
 * covering a word. albumPage logs in, grants the storage permissions, opens the page by its route
 * and lays it out at 1080x1920; pick taps the first cell, chooses the phone album from the menu
 * and answers the chooser with one picked file. The page then either starts the crop screen for a
 * result or refuses the file with a toast. Photo counts come from the server through photos(), not
 * from the grid, which shows its places even when empty. Tap guards are cleared wherever two taps
 * fall close together.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.UserAlbumActivity;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * My album: a photo picked from the phone is cropped, uploaded and shown, then deleted. An empty place reads
 * 上传照片, which the photo covers; the photo's delete shows in edit mode and takes a finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobTest {

    /** The word of a cell's place, laid under its picture. */
    private static View word(View cell) {
        // The word must be the child placed just before img_view in its place; ViewGroup draws
        // children in index order, so that makes the word lie under the picture.
        ViewGroup place = cell.findViewById(R.id.img_view_bg);
        return place.getChildAt(place.indexOfChild(cell.findViewById(R.id.img_view)) - 1);
    }

    /** Whether the view is seen anywhere: the window, laid out at the display's size, draws otherwise without it. */
    private static boolean seen(View view) {
        com.lanvelor.module.HomeJobs.onScreen(view);
        // Renders the window twice, with the view shown and then hidden, and compares the two:
        // identical pixels mean the view adds nothing, such as a word fully covered by an opaque
        // photo.
        Bitmap shown = drawn(view.getRootView());
        view.setVisibility(View.INVISIBLE);
        Bitmap hidden = drawn(view.getRootView());
        // Visibility is put back to VISIBLE whatever it was before, so callers pass views that
        // were visible.
        view.setVisibility(View.VISIBLE);
        return !shown.sameAs(hidden);
    }

    private static Bitmap drawn(View window) {
        // The window must already be laid out: createBitmap throws on a width or height of 0,
        // which is why layout() runs before any seen() call.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    private static int photos() throws Exception {
        // Counts the photos the server holds, so uploads and deletes are checked where they land,
        // not in the grid's cells.
        return NetService.getInstance().getMyUserPhoto().blockingFirst().getData().getPhoto_infos().size();
    }

    /** The shown view under the root whose text is the given one. */
    private static View withText(View root, String text) {
        // Hidden subtrees are skipped, so menu items that are not shown never match; the search is
        // depth-first and the first match in child order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(Activity page) {
        View root = page.getWindow().getDecorView();
        // Exact 1080x1920 specs give every row a real size for drawing and tapping; idling the
        // main looper then runs any work the layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserAlbumActivity albumPage(String phone) throws Exception {
        login(phone, 0);
        // Granted before the page opens, so any permission check on the pick path finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_album_activity");
        UserAlbumActivity page = Robolectric.buildActivity(UserAlbumActivity.class, route).setup().get();
        RecyclerView grid = page.findViewById(R.id.album_recycler);
        // Four places before any photo is added; waiting for them makes sure the grid's adapter
        // has loaded.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        layout(page);
        return page;
    }

    /** Taps the first cell, picks the file from the phone's pictures in the chooser. */
    private static void pick(UserAlbumActivity page, File photo, String mime) throws Exception {
        ((RecyclerView) page.findViewById(R.id.album_recycler)).getChildAt(0).findViewById(R.id.img_view).performClick();
        // Lays out again so the menu the tap opened has a size and is found as shown.
        layout(page);
        // withText returns null if the menu entry is not shown, and the click then fails the test
        // with a NullPointerException.
        withText(page.getWindow().getDecorView(), "从手机相册中选取").performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The given mime type is what the page judges; the size, 120x80, matches the picture's
        // bitmap.
        picked.add(new LocalMedia(1, photo.getPath(), photo.getPath(), photo.getName(), mime, 120, 80, 0, photo.length()));
        // Returns the pick as the chooser would, the list of media under the "data" extra.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
    }

    private static File picture(String name) throws Exception {
        // The file is always written as PNG whatever its name; the gif and heic cases differ only
        // in name and mime type.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap lake = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            lake.eraseColor(0xFF3A7BD5);
            lake.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** My profile's album strip (opened as the mine page opens it) offers 上传照片, whose tap opens my album. */
    @Test
    public void myProfilesAlbumStripOpensMyAlbum() throws Exception {
        login("13900000303", 0);
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://userInfo/user_detail_activity?id="
                + com.garsatix.manager.user.UserStorage.getInstance().getUid());
        Activity profile = Robolectric.buildActivity(com.lanvelor.module.user.detail.UserDetailActivity.class, route).setup().get();
        // The profile loads the album strip after it opens, so the test waits until the add view
        // is on screen.
        waitFor(() -> profile.findViewById(R.id.add_view).isShown());
        View add = profile.findViewById(R.id.add_view);
        assertEquals("上传照片", com.lanvelor.module.HomeJobs.wordOver(add));
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(add);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the add view starts the album page from the profile.
        assertEquals(UserAlbumActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedShownAndDeleted() throws Exception {
        UserAlbumActivity page = albumPage("13900000301");
        RecyclerView grid = page.findViewById(R.id.album_recycler);
        assertEquals("上传照片", ((TextView) word(grid.getChildAt(0))).getText().toString());
        assertTrue(seen(word(grid.getChildAt(0))));
        pick(page, picture("lake.png"), "image/png");

        // After the pick the page starts the crop screen for a result; it is built from that
        // intent, committed, and its result is handed back to the album page.
        Intent cropping = shadowOf(page).getNextStartedActivityForResult().intent;
        ClipImageActivity crop = Robolectric.buildActivity(ClipImageActivity.class, cropping).setup().get();
        crop.findViewById(R.id.clip_commit_btn).performClick();
        shadowOf(page).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Both the server's count and the toast are polled together, so neither is checked before
        // the upload finishes.
        waitFor(() -> photos() == 1 && "你的图片已上传成功，快去交友展示你的魅力吧！".equals(toast()));
        // The edit entry in the title turns visible only once a photo is in the album.
        waitFor(() -> page.findViewById(R.id.title_right_text).getVisibility() == View.VISIBLE);

        layout(page);
        // With the photo loaded into the first cell, hiding the word changes no pixel: the photo
        // now covers it.
        assertFalse(seen(word(grid.getChildAt(0))));

        // Edit mode is what makes each photo's delete button show.
        page.findViewById(R.id.title_right_text).performClick();
        layout(page);
        com.android.baselibrary.widget.TapGuards.forget(); // the delete tap's guard (isFastDoubleClick, 500 ms) also counts the pick tap
        View delete = grid.getChildAt(0).findViewById(R.id.del_view);
        assertTrue(seen(delete));
        com.lanvelor.module.HomeJobs.tap(delete);
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is the newest dialog, shown after the main looper has run the tap's
        // work.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此图片吗？", ((TextView) confirm.findViewById(R.id.custom_message)).getText().toString());
        confirm.findViewById(R.id.custom_commit_btn).performClick();
        waitFor(() -> photos() == 0 && "删除成功".equals(toast()));
        // After the last photo is deleted, the edit entry turns INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.title_right_text).getVisibility());
    }

    /** A GIF or HEIC picture is refused before the crop screen; nothing is uploaded. */
    @Test
    public void gifAndHeicPicturesAreRefused() throws Exception {
        UserAlbumActivity page = albumPage("13900000302");
        pick(page, picture("dance.gif"), "image/gif");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不支持gif图片", toast());
        // Null means nothing was started for a result after the chooser, whose intent pick() has
        // already taken: the crop screen never opened.
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        com.android.baselibrary.widget.TapGuards.forget(); // the pick's guard would take this pick for a double tap
        pick(page, picture("shot.heic"), "image/heic");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不支持heic格式图片", toast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // Neither refused file reached the server.
        assertEquals(0, photos());
    }
}
