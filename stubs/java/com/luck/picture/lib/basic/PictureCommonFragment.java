// Stand-in for PictureSelector's PictureCommonFragment: hands the gallery's result to the hosting
// activity (IBridgePictureBehavior), or else sets it as the activity's result and finishes it.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Closes the gallery; with no activity attached, the result is dropped. PictureSelector's own base
 * fragment also handles permissions, compression and more, which this stub lacks.
 */
public abstract class PictureCommonFragment extends Fragment {

    public static class SelectorResult {
        public int mResultCode;
        public Intent mResultData;

        public SelectorResult(int resultCode, Intent resultData) {
            this.mResultCode = resultCode;
            this.mResultData = resultData;
        }
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    protected void onResultOk(ArrayList<LocalMedia> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, result);
        finishWith(new SelectorResult(Activity.RESULT_OK, data));
    }

    protected void onCancel() {
        finishWith(new SelectorResult(Activity.RESULT_CANCELED, null));
    }

    private void finishWith(SelectorResult result) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof IBridgePictureBehavior) {
            ((IBridgePictureBehavior) activity).onSelectFinish(result);
        } else {
            activity.setResult(result.mResultCode, result.mResultData);
            activity.finish();
        }
    }
}
