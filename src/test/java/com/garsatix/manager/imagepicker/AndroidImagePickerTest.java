/*
 * Checks the shared AndroidImagePicker's selection state and the duration text of
 * ImagesPikerUtils. The first test sets the mode and clears the picker before use, so no earlier
 * selection counts. It then adds and removes items while a listener records each (count, limit)
 * pair it is told about, and finally clears the picker again.
 */
package com.garsatix.manager.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garsatix.manager.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The picker state that ImagesGridActivity/ImageGridAdapter rely on and callers read back. */
@RunWith(RobolectricTestRunner.class)
public class AndroidImagePickerTest {

    @Test
    public void selectionIsByPathAndListenersGetCountAndLimit() {
        AndroidImagePicker picker = AndroidImagePicker.getInstance();
        picker.setSelectMode(1);
        picker.clear();
        picker.setSelectLimit(3);
        final List<int[]> calls = new ArrayList<>();
        AndroidImagePicker.OnImageSelectedListener l = new AndroidImagePicker.OnImageSelectedListener() {
            @Override
            public void onImageSelected(int selectCount, int selectLimit) {
                calls.add(new int[]{selectCount, selectLimit});
            }
        };
        picker.addOnImageSelectedListener(l);
        // Four changes follow: two adds with the same path, one other add and one delete. The
        // asserts below expect three listener calls, with the second one reporting 2 of 3.
        picker.addSelectedImageItem(new ImageItem("/a.jpg", "a", 0, 1));
        picker.addSelectedImageItem(new ImageItem("/a.jpg", "a", 0, 1));
        ImageItem b = new ImageItem("/b.jpg", "b", 0, 1);
        picker.addSelectedImageItem(b);
        // The probe item shares only its path with b, so this match goes by path; the same holds
        // for the delete of /a.jpg below.
        assertTrue(picker.isSelect(0, new ImageItem("/b.jpg", "", 0, 0)));
        picker.deleteSelectedImageItem(new ImageItem("/a.jpg", "", 0, 0));
        picker.removeOnImageItemSelectedListener(l);

        assertEquals(1, picker.getSelectedImages().size());
        assertEquals("/b.jpg", picker.getSelectedImages().get(0).getPath());
        assertEquals(3, calls.size());
        assertEquals(2, calls.get(1)[0]);
        assertEquals(3, calls.get(1)[1]);
        // a new session clears the data but keeps the mode the caller chose before opening it
        picker.clear();
        assertEquals(0, picker.getSelectedImages().size());
        assertEquals(1, picker.getSelectMode());
    }

    @Test
    public void durationsShowAsMinutesAndSeconds() {
        // 65000 ms is 1 minute 5 seconds, with each part padded to two digits; 999 ms is under a
        // second and comes out as 00:00.
        assertEquals("01:05", ImagesPikerUtils.long2String(65000));
        assertEquals("00:00", ImagesPikerUtils.long2String(999));
    }
}
