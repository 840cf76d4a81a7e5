package com.luck.picture.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The app's picture chooser as its callers open it (extras image_limit / default_select_type). */
@RunWith(RobolectricTestRunner.class)
public class PictureChooseActivityTest {

    /** The device's media store: one table that the chooser's SQL runs on. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, media_type INTEGER, date_modified INTEGER)");
            row(1, "/sdcard/DCIM/a.jpg", "image/jpeg", 1, 0, 50);
            row(2, "/sdcard/DCIM/b.webp", "image/webp", 1, 0, 40);
            row(3, "/sdcard/DCIM/c.gif", "image/gif", 1, 0, 30);
            row(4, "/sdcard/DCIM/v.mp4", "video/mp4", 3, 10000, 20);
            row(5, "/sdcard/DCIM/long.mp4", "video/mp4", 3, 30000, 10);
            return true;
        }

        private void row(long id, String path, String mime, int type, long duration, long modified) {
            db.execSQL("INSERT INTO files VALUES (?,?,?,?,720,1280,?,1000,?,?)",
                    new Object[]{id, path, path.substring(path.lastIndexOf('/') + 1), mime, duration, type, modified});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static PictureChooseActivity open(int limit, int selectType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureChooseActivity.class);
        intent.putExtra("image_limit", limit);
        intent.putExtra("default_select_type", selectType);
        PictureChooseActivity activity = Robolectric.buildActivity(PictureChooseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ArrayList<LocalMedia> result(Activity activity) {
        return shadowOf(activity).getResultIntent().getParcelableArrayListExtra("data");
    }

    @Test
    public void singleImagePickReturnsAtOnceUnderData() {
        PictureChooseActivity activity = open(1, 0);
        RecyclerView grid = grid(activity.getWindow().getDecorView());
        // images only, newest first, gif kept, webp left out
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, result(activity).size());
        assertEquals("/sdcard/DCIM/a.jpg", result(activity).get(0).getRealPath());
    }

    @Test
    public void multiplePickKeepsImagesAndVideosApartAndReturnsOnDone() {
        PictureChooseActivity activity = open(9, 1);
        RecyclerView grid = grid(activity.getWindow().getDecorView());
        // images and videos; the 30 s video is past the 15 s limit
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(grid, 0);
        tap(grid, 2);
        assertEquals("不能同时选择图片和视频", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        ViewGroup bar = (ViewGroup) ((ViewGroup) grid.getParent().getParent()).getChildAt(0);
        bar.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, result(activity).size());
        assertEquals("image/jpeg", result(activity).get(0).getMimeType());
    }

    @Test
    public void backCancels() {
        PictureChooseActivity activity = open(1, 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
