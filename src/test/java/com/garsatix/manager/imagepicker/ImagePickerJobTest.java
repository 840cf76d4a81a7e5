/*
 * Drives ImagesGridActivity against a content provider registered under the media store's
 * authority, so the grid lists three small files written to the app's cache before each test. The
 * @Before step writes the files and fills Media.FILES, and query turns that list into one cursor
 * row per file. open then waits for the grid to hold all three before a test taps a cell. The
 * picker's select mode is set before the activity starts, and the test reads the result back from
 * that same picker.
 */
package com.garsatix.manager.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.GridView;

import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.R;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The old picker (ImagesGridActivity) lists the device's pictures from the media store; one
 * tap picks a picture in single mode (the album and avatar pages), several are ticked and confirmed
 * in multiple mode (the dynamic and video-show pages); the caller reads the picker's selection.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerJobTest {

    /**
     * These bytes are written unchanged into each picture file, and the file's length feeds the
     * SIZE column.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    /** The media store: one row per picture file, whatever columns are asked for. */
    public static class Media extends ContentProvider {
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the projection the caller asked for, and each value
            // is chosen by column name below.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < FILES.size(); i++) {
                File f = FILES.get(i);
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case MediaStore.MediaColumns.DATA: row[k] = f.getPath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[k] = f.getName(); break;
                        case MediaStore.MediaColumns.SIZE: row[k] = f.length(); break;
                        case MediaStore.Files.FileColumns.MEDIA_TYPE: row[k] = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE; break;
                        // Earlier files get later dates (a.png 100, b.png 99, c.png 98), so a
                        // newest-first sort keeps this list's order.
                        case MediaStore.MediaColumns.DATE_ADDED: row[k] = 100 - i; break;
                        // Any other column gets the 1-based row number, so such values stay
                        // distinct from row to row.
                        default: row[k] = i + 1;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void pictures() throws Exception {
        // Cleared first because FILES is static and would otherwise still hold the previous test's
        // files.
        Media.FILES.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(PNG);
            }
            Media.FILES.add(f);
        }
        // Registers Media under the authority "media", the one MediaStore's content URIs use, so
        // the picker's queries reach query above.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static GridView open(ActivityController<ImagesGridActivity> page) throws Exception {
        final GridView grid = page.get().findViewById(R.id.gridview);
        // The grid fills after the activity starts, so this returns only once the adapter holds
        // three items, one per file.
        ManagerSession.waitFor(() -> grid.getAdapter().getCount() == 3);
        return grid;
    }

    @Test
    public void oneTapPicksAPictureForTheAlbum() throws Exception {
        // as UserAlbumActivity opens it
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        // Together with default_select_type 0, turning the camera cell off means the grid's count
        // of 3 is just the pictures.
        intent.putExtra("default_select_type", 0);
        ActivityController<ImagesGridActivity> page = Robolectric.buildActivity(ImagesGridActivity.class, intent).setup();
        GridView grid = open(page);

        // Position 1 is the second file, b.png, as the path check below expects; the click goes to
        // the thumbnail view inside the cell.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_thumb).performClick();
        // In single mode one tap both picks and returns: the activity finishes with RESULT_OK, and
        // the picker holds exactly that one picture.
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        assertEquals(1, AndroidImagePicker.getInstance().getSelectedImages().size());
        assertEquals(Media.FILES.get(1).getPath(), AndroidImagePicker.getInstance().getSelectedImages().get(0).getPath());
    }
}
